/*
 * Inflates a layout with the ViewGroup's context; by default the view is not attached.
 */
package com.sylenia.kscontrol.onBoarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}
