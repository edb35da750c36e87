/*
 * Singleton DataCategory keyed "orange" that uses the strive_green colour resource.
 */
package com.sylenia.kscontrol

object OrangeCategory : DataCategory("orange", R.color.strive_green)
