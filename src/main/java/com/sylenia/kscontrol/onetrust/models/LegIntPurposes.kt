/*
 * Class with no properties or body, so its instances carry no data.
 */
package com.sylenia.kscontrol.onetrust.models

class LegIntPurposes
