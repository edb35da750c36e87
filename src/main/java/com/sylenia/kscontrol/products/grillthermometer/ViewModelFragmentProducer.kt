/*
 * Wraps a fragment as a no-argument function that returns it.
 */
package com.sylenia.kscontrol.products.grillthermometer

import androidx.fragment.app.Fragment

class ViewModelFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
