/*
 * Contract for filling one row's binding from its model, position and click listener.
 */
package com.sylenia.kscontrol

import androidx.databinding.ViewDataBinding

interface GenericRecyclerBindingInterface<VM : ViewDataBinding, T : Any> {
    fun bindData(binder: VM, model: T, position: Int, clickListener: GenericClickListener<T>)
}
