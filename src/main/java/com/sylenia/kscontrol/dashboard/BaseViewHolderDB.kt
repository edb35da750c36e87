/*
 * Base holder that binds one item of type T together with its adapter position.
 */
package com.sylenia.kscontrol.dashboard

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolderDB<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T, position: Int)
}
