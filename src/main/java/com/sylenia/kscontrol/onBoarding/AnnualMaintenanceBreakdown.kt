package com.sylenia.kscontrol.onBoarding

/*
* Data class for one entry of the annual maintenance cost breakdown
* */
data class AnnualMaintenanceBreakdown(
        val title : String,
        val total : Double,
        val breakdown : List<BreakdownBreakUp>?)
