package com.sylenia.kscontrol.addproduct.vsionbarcode

import timber.log.Timber

/**
 * Posted on EBus when a scanned label gives a model and serial: the raw value holds the model,
 * then a comma and the serial; without a comma the whole value is the model.
 */
class ModelSerial(code: String, scanned: Boolean = true) {

    var model: String? = null
    var serial: String? = null
    var scanned = scanned

    init {
        Timber.i("New modelSerial $code")
        val ss = code.split(",")
        model = ss[0].trim()
        if (ss.size >= 2) {
            serial = ss[1].trim()
        }
    }

    override fun toString(): String {
        return "ModelSerial{model='$model', serial='$serial'}"
    }
}
