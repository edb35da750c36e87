/*
 * Category singleton pairing the name "blue" with color light_red.
 */
package com.sylenia.kscontrol

object DarkCategory : DataCategory("blue", R.color.light_red) {

}
