/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.sylenia.kscontrol.products.walloven

import androidx.fragment.app.Fragment

class WallOvenPDPFragmentFragmentProducer(private val fragment:Fragment) :Function0<Fragment> {
    override fun invoke():Fragment { 
return fragment
    }
}
