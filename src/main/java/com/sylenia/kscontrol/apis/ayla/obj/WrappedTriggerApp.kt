package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonClass

/**
 * The JSON form nests the object under a single "trigger_app" key.
 */
@JsonClass(generateAdapter = true)
class WrappedTriggerApp(var trigger_app: TriggerApp) {
    //simplified constructor allows caller to specify just a message w/o having
    // to explicitly create a TriggerApp object first:
    constructor(message: String) : this(TriggerApp(message))
}
