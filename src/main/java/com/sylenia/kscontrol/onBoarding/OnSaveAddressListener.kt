/*
 * Callback for a saved HouseAddress; OnboardingActivity implements it to store it.
 */
package com.sylenia.kscontrol.onBoarding

interface OnSaveAddressListener{
    fun onAddressPass(data:HouseAddress)
}
