/*
 * Category singleton pairing the name "darkRed" with color process_red.
 */
package com.sylenia.kscontrol

object DarkRed : DataCategory("darkRed", R.color.process_red) {

}
