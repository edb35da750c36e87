/*
 * Returns the washer's current stayFresh value and ignores the string key it receives.
 */
package com.sylenia.kscontrol.products.washer

internal class StayFreshLookup(private val fragment: WasherPDPFragment)  : (String) -> Any? {
    override fun invoke(it: String): Any? {
        return fragment.washer.stayFresh
    }
}
