/*
 * Converts Categories objects to and from JSON with Moshi, matching keys such as post_count to
 * properties by their index in a fixed options table. fromJson walks the object once, storing each
 * known value and clearing that property's bit in a mask, and skips unknown keys. If all six bits
 * end up cleared it calls the constructor directly; otherwise it looks up the Kotlin
 * default-arguments constructor by reflection and passes the mask so absent properties take their
 * defaults. That reflected constructor is cached in a field shared by all calls, and toJson always
 * writes the six keys in one fixed order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoriesJsonAdapter(moshi: Moshi) : JsonAdapter<Categories>() {

  /**
   * selectName returns the position of a key in this list, 0 to 5, or -1 for an unknown key, so
   * the when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("post_count", "id", "slug",
      "title", "description", "parent")

  /**
   * One non-null Int adapter serves post_count, id and parent, so a JSON null for any of them
   * throws unexpectedNull rather than being stored.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "postCount")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "slug")

  /**
   * Volatile lets a constructor found by one thread be seen by others; two threads racing only
   * repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Categories>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Categories").append(')') }

  override fun fromJson(reader: JsonReader): Categories {
    // These starting values are placeholders: on the defaults path the mask tells the constructor
    // to ignore them for absent keys.
    var postCount: Int? = 0
    var id: Int? = 0
    var slug: String? = null
    var title: String? = null
    var description: String? = null
    var parent: Int? = 0
    // One bit per property; a cleared bit means the property was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          postCount = intAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("postCount", "post_count", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          slug = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          parent = intAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("parent", "parent", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Six cleared low bits give 0xffffffc0; if description is missing, bit 4 stays set, the mask
    // is 0xffffffd0 and the defaults path runs.
    if (mask0 == 0xffffffc0.toInt()) {
      return Categories(
          postCount = postCount!!,
          id = id!!,
          slug = slug,
          title = title,
          description = description,
          parent = parent!!
      )
    } else {
      // Some properties are missing: use the synthetic defaults constructor with the mask.
      val localConstructor: Constructor<Categories> = this.constructorRef ?:
      Categories::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The argument order must match the parameter types given to getDeclaredConstructor, with
      // the mask next to last and null filling the marker slot.
      return localConstructor.newInstance(
          postCount,
          id,
          slug,
          title,
          description,
          parent,
          mask0, 
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Categories?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("post_count")
    intAdapter.toJson(writer, value_.postCount)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value_.slug)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("parent")
    intAdapter.toJson(writer, value_.parent)
    writer.endObject()
  }
}
