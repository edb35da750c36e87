/*
 * Keeps annual maintenance cost, its breakdown list, carbon footprint and energy consumption as
 * separate LiveData streams. Each setter writes one private MutableLiveData, and observers read
 * only the read-only LiveData view exposed beside it.
 */
package com.sylenia.kscontrol.onBoarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AnnualMaintenanceCostViewModel : ViewModel() {
    /**
     * Each stream holds null until its setter is first called.
     */
    private val _annualMaintenanceBreakdown = MutableLiveData<List<AnnualMaintenanceBreakdown>>()
    val annualMaintenanceBreakdown : LiveData<List<AnnualMaintenanceBreakdown>> = _annualMaintenanceBreakdown

    private val _annualMaintenanceCost = MutableLiveData<Double>()
    val annualMaintenanceCost : LiveData<Double> = _annualMaintenanceCost

    private val _carbonFootprint = MutableLiveData<Double>()
    val carbonFootprint : LiveData<Double> = _carbonFootprint

    private val _energyConsumption = MutableLiveData<Double>()
    val energyConsumption : LiveData<Double> = _energyConsumption

    /**
     * Setters assign value directly, so they must be called on the main thread; LiveData throws
     * otherwise.
     */
    fun setCarbonFootprint(carbonFootPrint: Double) {
        _carbonFootprint.value = carbonFootPrint
    }
    fun setEnergyConsumption(energyConsumption: Double) {
        _energyConsumption.value = energyConsumption
    }
    fun setAnnualCost(annualCost: Double) {
        _annualMaintenanceCost.value = annualCost
    }
    fun setAnnualMaintenance(annualMaintenanceBreakdown: List<AnnualMaintenanceBreakdown>) {
        _annualMaintenanceBreakdown.value = annualMaintenanceBreakdown
    }
}
