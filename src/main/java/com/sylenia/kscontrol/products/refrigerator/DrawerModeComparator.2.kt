package com.sylenia.kscontrol.products.refrigerator

import com.sylenia.kscontrol.apis.smartcloud.obj.DrawerMode
import kotlin.comparisons.compareValues

class DrawerModeComparator<T> : Comparator<Pair<*, DrawerMode>> {
    override fun compare(a: Pair<*, DrawerMode>, b: Pair<*, DrawerMode>): Int {
        val firstVal = a.second
        val secondVal = b.second
        // Orders pairs by their DrawerMode only; compareValues sorts null before non-null.
        return compareValues(firstVal, secondVal)
    }
}
