package com.sylenia.kscontrol.onBoarding

/* Data class for the energy consumption total
* */
data class EnergyConsumption(val total : Double?)
