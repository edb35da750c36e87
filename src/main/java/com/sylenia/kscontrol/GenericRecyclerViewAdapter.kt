/*
 * Inflates one layout per row through DataBindingUtil and hands each row's binding, model,
 * position and the shared click listener to the binding interface. Ids equal positions, so the
 * selection keys that the holders report are row positions.
 */
package com.sylenia.kscontrol

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of models, each shown in the given layout and filled by the binding interface; items are
 * keyed by position for the selection library (GenericItemKeyProvider, GenericItemLookUp).
 */
open class GenericRecyclerViewAdapter<VM : ViewDataBinding, T : Any>(
    private val layoutId: Int,
    private val items: List<T>,
    private val bindingInterface: GenericRecyclerBindingInterface<VM, T>,
    private val clickListener: GenericClickListener<T>
) : RecyclerView.Adapter<GenericRecyclerViewAdapter.GenericRecyclerViewHolder>() {

    init {
        // With ids equal to positions, removing the first item gives the former second item key 0,
        // so a selection follows the slot, not the model.
        setHasStableIds(true)
    }

    class GenericRecyclerViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getItemDetails(): ItemDetailsLookup.ItemDetails<Long> = object : ItemDetailsLookup.ItemDetails<Long>() {
            // NO_POSITION (-1) while the holder is not bound to an adapter.
            override fun getPosition(): Int = bindingAdapterPosition
            override fun getSelectionKey(): Long = itemId
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericRecyclerViewHolder =
        GenericRecyclerViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: GenericRecyclerViewHolder, position: Int) {
        // VM is erased, so a layoutId whose binding is not VM fails with a ClassCastException only
        // once bindData uses the binding.
        bindingInterface.bindData(holder.binding as VM, items[position], position, clickListener)
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemCount(): Int = items.size
}
