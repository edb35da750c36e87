package com.sylenia.kscontrol.onBoarding

/*
* Data class for the annual maintenance cost with its breakdown
* */
data class AnnualMaintenanceCost(val total : Double, val annualMaintenanceBreakdown: List<AnnualMaintenanceBreakdown>)
