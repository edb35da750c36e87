/*
 * Holds a usage reply, where maintenance cost is required but footprint and consumption may be
 * null.
 */
package com.sylenia.kscontrol.onBoarding

data class UsageResponse(
    val responseCode: String,
    val responseMessage:String = "",
    val annualMaintenanceCost: AnnualMaintenanceCost,
    val carbonFootPrint: CarbonFootPrint?,
    val energyConsumption: EnergyConsumption?,
)
