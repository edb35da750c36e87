/*
 * Maps ConfigVersion to and from a JSON object with the keys configVersion and configFile. Both
 * properties are nullable, so fromJson never throws over a missing key or a JSON null: either case
 * leaves the property null. Unknown keys are skipped, and toJson writes both keys in a fixed
 * order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigVersionJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigVersion>() {

  private val options: JsonReader.Options = JsonReader.Options.of("configVersion", "configFile")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null reads as null instead of
   * failing as a primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "configVersion")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "configFile")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ConfigVersion").append(')')
      }

  override fun fromJson(reader: JsonReader): ConfigVersion {
    var configVersion: Int? = null
    var configFile: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        0 -> configVersion = nullableIntAdapter.fromJson(reader)
        1 -> configFile = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConfigVersion(
        configVersion = configVersion,
        configFile = configFile
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConfigVersion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("configVersion")
    // Whether a null field appears in the output as JSON null depends on the writer's
    // serializeNulls setting.
    nullableIntAdapter.toJson(writer, value_.configVersion)
    writer.name("configFile")
    nullableStringAdapter.toJson(writer, value_.configFile)
    writer.endObject()
  }
}
