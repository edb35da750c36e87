/*
 * Sends the requested pod count to the washer as sPodCount, and only logs errors.
 */
package com.sylenia.kscontrol.products.washer

import timber.log.Timber

class PodCountListener(private val fragment: WasherPDPFragment): (Int) -> Unit {
    override fun invoke(reqPods: Int) {
        fragment.washer.setProperty("sPodCount", reqPods)?.subscribe(
            {},
            { Timber.e(it) }
        )
    }

}
