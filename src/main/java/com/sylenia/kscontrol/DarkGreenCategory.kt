/*
 * Category singleton pairing the name "orange" with color dark_green.
 */
package com.sylenia.kscontrol

object DarkGreenCategory : DataCategory("orange", R.color.dark_green) {

}
