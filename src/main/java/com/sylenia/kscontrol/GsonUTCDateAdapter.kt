package com.sylenia.kscontrol

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.lang.reflect.Type
import java.util.Date

/**
 * Reads and writes dates as ISO 8601 text in UTC, e.g. "2021-03-04T05:06:07Z"; a date read
 * without a zone is taken as UTC.
 */
class GsonUTCDateAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(DateTime(src, DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss'Z'"))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date =
        DateTime(json.asString, DateTimeZone.UTC).toDate()
}
