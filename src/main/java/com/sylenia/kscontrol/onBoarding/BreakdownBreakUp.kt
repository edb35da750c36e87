/*
 * One titled, described cost item inside an annual maintenance breakdown entry.
 */
package com.sylenia.kscontrol.onBoarding

data class BreakdownBreakUp(val title : String,val description : String,val cost : Double)
