/*
 * Function object that returns the same fragment it was built with, unchanged.
 */
package com.sylenia.kscontrol.products.refrigerator

import androidx.fragment.app.Fragment

class FragmentProvider2(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
