/*
 * Wraps one JSON value with an optional timestamp and name; the secondary constructors turn any
 * object into a Gson tree, and the Joda one converts its DateTime to a Date.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.squareup.moshi.JsonClass
import java.util.Date
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class Property(var value: JsonElement? = null, var timestamp: Date? = null, var name: String? = null) {
    constructor(timestamp: Date, value: Any?) : this() {
        this.value = Gson().toJsonTree(value)
        this.timestamp = timestamp
    }

    constructor(timestamp: DateTime, value: Any?) : this() {
        this.value = Gson().toJsonTree(value)
        this.timestamp = timestamp.toDate()
    }

    /**
     * Only the name and value are set here; timestamp stays null.
     */
    constructor(name: String?, value: Any?) : this(null, null, name) {
        this.value = Gson().toJsonTree(value)
    }
}
