/*
 * Carries a text string from pager fragments to their host activity's button.
 */
package com.sylenia.kscontrol.whtsnew

public interface OnCallbackReceived {
    fun Update(str: String)
}
