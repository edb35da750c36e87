/*
 * Callback through which a list reports a tapped alert item, which may be null.
 */
package com.sylenia.kscontrol.alerts

interface OnListFragmentInteractionListener {
    fun onListFragmentInteraction(item: AlertContent.AlertListItem?)
}
