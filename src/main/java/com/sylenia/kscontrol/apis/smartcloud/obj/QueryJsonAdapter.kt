/*
 * Converts a Query to and from a JSON object with the single key ignore_sticky_posts, skipping any
 * other keys on read. fromJson records in a bit mask whether that key was seen. If it was,
 * fromJson calls Query's constructor directly. If not, it calls through reflection the constructor
 * that also takes the mask, so Query fills in its own default for that parameter.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QueryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Query>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ignore_sticky_posts")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "ignoreStickyPosts")

    @Volatile
    private var constructorRef: Constructor<Query>? = null

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Query").append(')')
    }

    override fun fromJson(reader: JsonReader): Query {
        var ignoreStickyPosts: Boolean? = null
        // All bits start set; bit 0 stays set while ignore_sticky_posts has not been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ignoreStickyPosts = nullableBooleanAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the JSON value is null, so an explicit null
                    // reaches Query instead of its default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe as Int is -2, so -1 and -2 gives -2 once the key was read. An absent key
        // leaves -1 and takes the else branch.
        if (mask0 == 0xfffffffe.toInt()) {
            return Query(
                ignoreStickyPosts = ignoreStickyPosts)
        } else {
            // The reflected constructor is cached in the volatile field. Two threads may both do
            // the lookup, and each stores an equal constructor.
            val localConstructor: Constructor<Query> = this.constructorRef ?:
                    Query::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                ignoreStickyPosts,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Query?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ignore_sticky_posts")
        nullableBooleanAdapter.toJson(writer, value_.ignoreStickyPosts)
        writer.endObject()
    }
}
