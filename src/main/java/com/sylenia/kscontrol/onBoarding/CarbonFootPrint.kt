package com.sylenia.kscontrol.onBoarding

/* Data class for the carbon footprint total
* */
data class CarbonFootPrint(val total : Double?)
