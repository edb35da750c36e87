/*
 * Converts MultisignInResp to and from a JSON object with Moshi. Its only key, "providerSignIns",
 * is handed to a List<ProviderSignIn> adapter that Moshi resolves once, at construction. On
 * reading, the key is required and must not be null, and any other keys are skipped.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MultisignInRespJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MultisignInResp>() {
    /**
     * selectName returns 0 for "providerSignIns" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("providerSignIns")

    private val listOfProviderSignInAdapter: JsonAdapter<List<ProviderSignIn>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ProviderSignIn::class.java), emptySet(), "providerSignIns")

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("MultisignInResp").append(')') }

    override fun fromJson(reader: JsonReader): MultisignInResp {
        var providerSignIns: List<ProviderSignIn>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails at once. If the key repeats, the later list replaces the
                // earlier one.
                0 -> providerSignIns = listOfProviderSignInAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("providerSignIns", "providerSignIns", reader)
                -1 -> {
                    // The unknown name and its whole value are consumed so the next hasNext sees
                    // the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves the local null, which raises a missing-property error rather than
        // yielding an empty list.
        return MultisignInResp(
            providerSignIns = providerSignIns ?: throw Util.missingProperty("providerSignIns",
                "providerSignIns", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MultisignInResp?) {
        // Null values are rejected; wrap the adapter with nullSafe() to allow them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("providerSignIns")
        listOfProviderSignInAdapter.toJson(writer, value_.providerSignIns)
        writer.endObject()
    }
}
