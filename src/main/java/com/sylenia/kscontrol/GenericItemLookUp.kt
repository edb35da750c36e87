/*
 * Finds the item under a touch for the selection library by asking the view holder beneath it for
 * its details, and returns null over empty space. Every child must be a GenericRecyclerViewHolder,
 * or the cast fails.
 */
package com.sylenia.kscontrol

import android.view.MotionEvent

import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

open class GenericItemLookUp
(private val recyclerView: RecyclerView) : ItemDetailsLookup<Long>() {

    override fun getItemDetails(e: MotionEvent): ItemDetails<Long>? {
        val view = recyclerView.findChildViewUnder(e.x, e.y)
        if (view != null) {
            return (recyclerView.getChildViewHolder(view) as GenericRecyclerViewAdapter.GenericRecyclerViewHolder).getItemDetails()
        }
        return null
    }
}
