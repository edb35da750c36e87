/*
 * Holds an appliance's name, integer state and a replaceable drawable.
 */
package com.sylenia.kscontrol.onBoarding

import android.graphics.drawable.Drawable

data class AddAppliance(var imageView : Drawable, val smartDeviceName : String, val state : Int)
