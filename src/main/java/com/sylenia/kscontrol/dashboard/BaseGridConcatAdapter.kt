/*
 * Wraps a ProductListAdapterDB in an outer adapter with a single row, and that row is a nested
 * RecyclerView laid out as a grid. onCreateViewHolder inflates the generic recycler layout and
 * gives its nested list a GridLayoutManager with spanCount columns. onBindViewHolder then passes
 * the product adapter to that nested list through ConcatViewHolder, so every product is laid out
 * inside the one row.
 */
package com.sylenia.kscontrol.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.R

class BaseGridConcatAdapter(private val context: Context, private val productListAdapter: ProductListAdapterDB, private val spanCount: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // Always one row, because the nested grid holds all the products.
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.recycler_view_generic, parent, false)
        // The layout manager is set once at creation, so a rebound holder keeps it and bind only
        // sets the adapter.
        view.findViewById<RecyclerView>(R.id.rvConcat).layoutManager = GridLayoutManager(context, spanCount)
        return ConcatViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ConcatViewHolder) {
            holder.bind(productListAdapter)
        } else {
            // onCreateViewHolder only ever creates ConcatViewHolder, so this branch is reached
            // only if a second holder type is added there.
            throw IllegalArgumentException("No viewholder to show this data, did you forgot to add it to the onBindViewHolder?")
        }
    }

    inner class ConcatViewHolder(itemView: View) : BaseConcatHolderDB<ProductListAdapterDB>(itemView) {
        override fun bind(adapter: ProductListAdapterDB) {
            val rvConcat = itemView.findViewById<RecyclerView>(R.id.rvConcat)
            rvConcat.adapter = adapter
        }
    }
}
