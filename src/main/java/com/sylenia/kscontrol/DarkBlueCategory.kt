/*
 * Category singleton pairing the name "darkBlue" with color dark_blue.
 */
package com.sylenia.kscontrol

object DarkBlueCategory : DataCategory("darkBlue", R.color.dark_blue) {

}
