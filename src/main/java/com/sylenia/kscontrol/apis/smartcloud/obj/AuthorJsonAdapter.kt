/*
 * Maps JSON objects to Author and back with Moshi, translating the keys last_name and first_name
 * to camelCase properties. fromJson reads seven nullable strings and one Int, skips unknown keys
 * and rejects a null id. A bitmask records whether id was present. If it was, the plain
 * constructor is used; if not, a reflective constructor that applies Author's own default is
 * looked up once and cached. toJson writes all eight keys in a fixed order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AuthorJsonAdapter(moshi: Moshi) : JsonAdapter<Author>() {
  /**
   * The index order here must match the when cases in fromJson; for example "id" is index 2, which
   * is also the mask bit cleared when it is read.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slug", "url", "id", "nickname",
      "last_name", "description", "name", "first_name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "slug")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  /**
   * Holds the reflective constructor, filled the first time an object lacks "id"; concurrent first
   * calls may each look it up, and the volatile write makes the stored reference visible to other
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<Author>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Author").append(')') }

  override fun fromJson(reader: JsonReader): Author {
    var slug: String? = null
    var url: String? = null
    var id: Int = 0
    var nickname: String? = null
    var lastName: String? = null
    var description: String? = null
    var name: String? = null
    var firstName: String? = null
    // Bit 2 stays set while "id" is absent, so its default value is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> slug = nullableStringAdapter.fromJson(reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        2 -> {
          // A JSON null for id raises an error rather than falling back to 0.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> nickname = nullableStringAdapter.fromJson(reader)
        4 -> lastName = nullableStringAdapter.fromJson(reader)
        5 -> description = nullableStringAdapter.fromJson(reader)
        6 -> name = nullableStringAdapter.fromJson(reader)
        7 -> firstName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -5 is -1 with only bit 2 cleared (binary ...11111011), meaning id was read; no other
    // property has a bit of its own, so only a missing id forces the reflective path.
    if (mask0 == -5) {
      return Author(
          slug = slug,
          url = url,
          id = id,
          nickname = nickname,
          lastName = lastName,
          description = description,
          name = name,
          firstName = firstName
      )
    }
    // Invoke the synthetic defaults constructor so the missing "id" gets its default.
    val localConstructor: Constructor<Author> = this.constructorRef
        ?: Author::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask tells the constructor which arguments to replace with defaults, and the final null
    // fills the marker parameter; the id passed here is just the unused 0 placeholder.
    return localConstructor.newInstance(slug, url, id, nickname, lastName, description, name,
        firstName, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: Author?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value_.slug)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, value_.nickname)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.endObject()
  }
}
