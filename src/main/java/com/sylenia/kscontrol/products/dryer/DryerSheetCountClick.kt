/*
 * Writes the chosen sheet count to the dryer's "sDryerSheetCount" property, logging any error.
 */
package com.sylenia.kscontrol.products.dryer

import timber.log.Timber

class DryerSheetCountClick(private val fragment: DryerPDPFragment) : (Int) -> Unit {
	override fun invoke(value: Int) {
		fragment.dryer?.setProperty("sDryerSheetCount", value)
			?.subscribe({ }, { Timber.e(it) })
	}
}
