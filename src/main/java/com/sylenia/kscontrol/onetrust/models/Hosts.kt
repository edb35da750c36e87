/*
 * Declares a type with no members, used as the element type of the Hosts list in Groups.
 */
package com.sylenia.kscontrol.onetrust.models

class Hosts {
}
