/*
 * Category singleton pairing the name "darkOrange" with color process_orng.
 */
package com.sylenia.kscontrol

object DarkOrange: DataCategory("darkOrange", R.color.process_orng) {

}
