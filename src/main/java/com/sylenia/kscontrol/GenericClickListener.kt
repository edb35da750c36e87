/*
 * Wraps a lambda so bindings can call onClick with the clicked item.
 */
package com.sylenia.kscontrol

open class GenericClickListener<T : Any>(private val clickListener: (T) -> Unit) {

    fun onClick(data: T) = clickListener(data)
}
