package com.sylenia.kscontrol

/**
 * Uses the process_blue colour and no third argument.
 */
object LightBlueCategory : DataCategory("lightblue", R.color.process_blue, null)
