/*
 * Orders pairs by their DrawerMode alone, ignoring the first component, so pairs with equal modes
 * compare as 0.
 */
package com.sylenia.kscontrol.products.refrigerator

import com.sylenia.kscontrol.apis.smartcloud.obj.DrawerMode

class DrawerModeComparator : Comparator<Pair<*, DrawerMode>> {
    override fun compare(o: Pair<*, DrawerMode>, o1: Pair<*, DrawerMode>) = compareValuesBy(o, o1) {
        it.second
    }
}
