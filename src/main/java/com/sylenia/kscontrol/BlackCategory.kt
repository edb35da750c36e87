/*
 * Category singleton pairing the name "black" with color process_orange.
 */
package com.sylenia.kscontrol

object BlackCategory : DataCategory("black", R.color.process_orange) {

}
