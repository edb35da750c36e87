package com.sylenia.kscontrol

/**
 * Uses the process_blue colour.
 */
object LightBlueCategory : DataCategory("lightblue", R.color.process_blue)
