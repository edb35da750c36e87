/*
 * Callback receiving a spinner's chosen string along with its issue list.
 */
package com.sylenia.kscontrol.scheduler

interface SpinnerClicked {
    fun onSpinnerClicked(data:String, issueList: List<String>)
}
