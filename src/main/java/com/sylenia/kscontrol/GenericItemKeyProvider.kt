/*
 * Maps RecyclerView selection keys to positions using the adapter's stable item ids; a position
 * resolves only for an item with a bound view holder, otherwise NO_POSITION.
 */
package com.sylenia.kscontrol

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.RecyclerView

open class GenericItemKeyProvider
(private val recyclerView: RecyclerView) : ItemKeyProvider<Any>(SCOPE_CACHED) {

    // Keys arrive as Any, so any Number is widened to Long before the lookup.
    override fun getPosition(key: Any): Int = getPosition((key as Number).toLong())

    override fun getKey(position: Int): Long? =
            recyclerView.adapter?.getItemId(position)

    open fun getPosition(key: Long): Int =
            recyclerView.findViewHolderForItemId(key)?.layoutPosition ?: RecyclerView.NO_POSITION
}
