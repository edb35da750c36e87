/*
 * Single-method contract for handling back presses, returning a Boolean.
 */
package com.sylenia.kscontrol

interface IOnBackPressed {
    fun onBackPressed(): Boolean
}
