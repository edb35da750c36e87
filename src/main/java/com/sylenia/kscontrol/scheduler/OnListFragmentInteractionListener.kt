/*
 * Single-method callback that hands one OrderHistoryModel to its implementer.
 */
package com.sylenia.kscontrol.scheduler

import com.sylenia.kscontrol.apis.scheduler.model.OrderHistoryModel

interface OnListFragmentInteractionListener {
    fun onListFragmentInteraction(item: OrderHistoryModel)
}
