/*
 * Returns the fragment it was built with, unchanged, each time it is invoked.
 */
package com.sylenia.kscontrol.products.rac

import androidx.fragment.app.Fragment

class RACPDPFragmentViewModelsDefault1(private val fragment: Fragment) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
