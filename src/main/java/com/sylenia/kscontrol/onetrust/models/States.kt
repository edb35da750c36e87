/*
 * Declares an empty type with no properties or behaviour.
 */
package com.sylenia.kscontrol.onetrust.models

class States
