/*
 * Converts Property to and from JSON with Moshi, handing each field to a per-type adapter fetched
 * once when this adapter is built. Decoding matches names by index against options and clears one
 * mask bit per field seen. When all eleven fields are present, it calls the primary constructor;
 * otherwise it calls Kotlin's synthetic defaults constructor, so absent fields keep their declared
 * defaults. Encoding writes all eleven names in one fixed order.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PropertyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Property>() {
  /**
   * Index order must match the when branches in fromJson and the mask bits: name is index 0 and
   * bit 0x1, and so on up to product_name at index 10 and bit 0x400.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "key", "baseType",
      "value", "dataUpdatedAt", "displayName", "direction", "isReadOnly", "metadata", "type",
      "product_name")

  /**
   * One adapter serves all eight nullable String fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "key")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isReadOnly")

  /**
   * Built for a Map with String keys and values, so metadata decodes only as a string-to-string
   * object.
   */
  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      String::class.java), emptySet(), "metadata")

  @Volatile
  private var constructorRef: Constructor<Property>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Property").append(')')
  }
  override fun fromJson(reader: JsonReader): Property {
    var name: String? = null
    var key: Int? = 0
    var baseType: String? = null
    var value_: String? = null
    var dataUpdatedAt: String? = null
    var displayName: String? = null
    var direction: String? = null
    var isReadOnly: Boolean? = false
    var metadata: Map<String, String>? = null
    var type: String? = null
    var productName: String? = null
    // Every bit starts set. Each field read clears its own bit, so a bit still set in the low
    // eleven means that field was absent. Example: JSON with only name and key gives -1 & ~0x1 &
    // ~0x2 = 0xFFFFFFFC.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // A JSON null for key fails here instead of falling back to 0, because only absence
          // selects the default.
          key = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          baseType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          value_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          dataUpdatedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          displayName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          direction = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          isReadOnly = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isReadOnly", "isReadOnly", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          metadata = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          productName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value 0xfffff800 means all eleven low bits were cleared, so every field was present. A
    // duplicate name clears the same bit again, and the later value wins.
    if (mask0 == 0xfffff800.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return Property(
        name = name,
        key = key!!,
        baseType = baseType,
        value = value_,
        dataUpdatedAt = dataUpdatedAt,
        displayName = displayName,
        direction = direction,
        isReadOnly = isReadOnly!!,
        metadata = metadata,
        type = type,
        product_name = productName
      )
    }
    // The synthetic constructor takes the eleven fields, then the int mask, then a marker. These
    // parameter types must match Property's declared types, or the lookup throws.
    val localConstructor: Constructor<Property> = this.constructorRef ?: Property::class.java.
        getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Boolean::class.javaPrimitiveType, Map::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // For each set bit in mask0, the constructor uses the declared default instead of the local
    // passed in; the trailing null fills the marker slot.
    return localConstructor.newInstance(
      name,
      key,
      baseType,
      value_,
      dataUpdatedAt,
      displayName,
      direction,
      isReadOnly,
      metadata,
      type,
      productName,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Property?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is passed to its adapter, null or not. Whether null values appear in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("key")
    intAdapter.toJson(writer, value_.key)
    writer.name("baseType")
    nullableStringAdapter.toJson(writer, value_.baseType)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("dataUpdatedAt")
    nullableStringAdapter.toJson(writer, value_.dataUpdatedAt)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.name("direction")
    nullableStringAdapter.toJson(writer, value_.direction)
    writer.name("isReadOnly")
    booleanAdapter.toJson(writer, value_.isReadOnly)
    writer.name("metadata")
    nullableMapOfStringStringAdapter.toJson(writer, value_.metadata)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("product_name")
    nullableStringAdapter.toJson(writer, value_.product_name)
    writer.endObject()
  }
}
