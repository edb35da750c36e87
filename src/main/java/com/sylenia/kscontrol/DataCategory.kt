/*
 * Sealed base, so each category is a fixed name plus a color resource id.
 */
package com.sylenia.kscontrol

sealed class DataCategory(val name: String, val colorRes: Int) {
}
