package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonClass

/**
 * The JSON form nests the trigger under a single "trigger" key.
 */
@JsonClass(generateAdapter = true)
data class WrappedTrigger(var trigger: Trigger) {
    //simpler constructor allows caller to specify trigger components
    // without having to explicitly instantiate a Trigger object:
    constructor(nickname: String,
                trigger_type: String,
                compare_type: String?,
                value: String?
    ) : this(Trigger(
        propertyNickname = nickname,
        trigger_type = trigger_type,
        value = value,
        compare_type = compare_type))
}
