/*
 * Base holder whose bind takes a whole adapter of type T, not one item.
 */
package com.sylenia.kscontrol.dashboard

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseConcatHolderDB<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(adapter: T)
}
