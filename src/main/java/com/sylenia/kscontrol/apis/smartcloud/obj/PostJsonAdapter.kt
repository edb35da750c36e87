/*
 * Converts JSON objects to and from `Post` with Moshi, mapping snake_case keys such as
 * comment_count and title_plain onto Post's properties. The constructor gets one delegate adapter
 * per value type from the given Moshi instance, and both fromJson and toJson route every field
 * through those delegates. fromJson accepts keys in any order and skips unknown ones. It tracks in
 * mask0 which defaultable parameters were seen, then calls Post's constructor directly or, when
 * some were missing, a reflective defaults constructor cached in constructorRef. toJson writes all
 * nineteen keys in a fixed order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PostJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Post>() {
  /**
   * selectName returns the position of the matched key in this list, so this order must stay in
   * step with the branch numbers in fromJson; for example "comment_count" is index 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "comments", "categories",
      "comment_count", "excerpt", "author", "modified", "title_plain", "tags", "type", "title",
      "url", "date", "comment_status", "slug", "attachments", "custom_fields", "status", "content")

  /**
   * Shared by id and comment_count; unlike the nullable adapters below, a JSON null read through
   * it is turned into an error in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Shared by comments, tags and attachments, which all hold lists of strings.
   */
  private val nullableArrayListOfStringAdapter: JsonAdapter<ArrayList<String>?> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java),
      emptySet(), "comments")

  private val nullableArrayListOfCategoriesAdapter: JsonAdapter<ArrayList<Categories>?> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Categories::class.java),
      emptySet(), "categories")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "excerpt")

  private val nullableAuthorAdapter: JsonAdapter<Author?> = moshi.adapter(Author::class.java,
      emptySet(), "author")

  /**
   * Used only for comment_status, the one string that fromJson rejects when null or absent.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "commentStatus")

  /**
   * custom_fields must be present and non-null; fromJson throws otherwise.
   */
  private val customFieldsAdapter: JsonAdapter<CustomFields> = moshi.adapter(CustomFields::class.java,
      emptySet(), "customFields")

  /**
   * Caches the reflective defaults constructor after its first lookup, so later reads with missing
   * keys skip getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<Post>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Post").append(')') }

  override fun fromJson(reader: JsonReader): Post {
    // id and commentCount start at 0 only as placeholders; when their keys are missing, the mask
    // makes the constructor use Post's own defaults instead.
    var id: Int = 0
    var comments: ArrayList<String>? = null
    var categories: ArrayList<Categories>? = null
    var commentCount: Int = 0
    var excerpt: String? = null
    var author: Author? = null
    var modified: String? = null
    var titlePlain: String? = null
    var tags: ArrayList<String>? = null
    var type: String? = null
    var title: String? = null
    var url: String? = null
    var date: String? = null
    var commentStatus: String? = null
    var slug: String? = null
    var attachments: ArrayList<String>? = null
    var customFields: CustomFields? = null
    var status: String? = null
    var content: String? = null
    // Starts with every bit set; clearing bit 0 records that id was read and clearing bit 3
    // records comment_count, matching those parameters' positions in Post's constructor.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for id is an error rather than a fall back to the default.
            id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            mask0 = mask0 and (1.inv())
        }
        1 -> comments = nullableArrayListOfStringAdapter.fromJson(reader)
        2 -> categories = nullableArrayListOfCategoriesAdapter.fromJson(reader)
        3 -> {
            commentCount = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("commentCount", "comment_count", reader)
            mask0 = mask0 and (8.inv())
        }
        4 -> excerpt = nullableStringAdapter.fromJson(reader)
        5 -> author = nullableAuthorAdapter.fromJson(reader)
        6 -> modified = nullableStringAdapter.fromJson(reader)
        7 -> titlePlain = nullableStringAdapter.fromJson(reader)
        8 -> tags = nullableArrayListOfStringAdapter.fromJson(reader)
        9 -> type = nullableStringAdapter.fromJson(reader)
        10 -> title = nullableStringAdapter.fromJson(reader)
        11 -> url = nullableStringAdapter.fromJson(reader)
        12 -> date = nullableStringAdapter.fromJson(reader)
        13 -> {
            // A null comment_status fails here; a missing one fails later with missingProperty
            // when Post is built.
            commentStatus = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("commentStatus", "comment_status", reader)
        }
        14 -> slug = nullableStringAdapter.fromJson(reader)
        15 -> attachments = nullableArrayListOfStringAdapter.fromJson(reader)
        16 -> {
            customFields = customFieldsAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("customFields", "custom_fields", reader)
        }
        17 -> status = nullableStringAdapter.fromJson(reader)
        18 -> content = nullableStringAdapter.fromJson(reader)
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff6 has only bits 0 and 3 cleared, so this branch runs only when both id and
    // comment_count were read. Example: if only id came in, mask0 is 0xfffffffe and the reflective
    // path runs.
    if (mask0 == 0xfffffff6.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return Post(
            id = id,
            comments = comments,
            categories = categories,
            commentCount = commentCount,
            excerpt = excerpt,
            author = author,
            modified = modified,
            titlePlain = titlePlain,
            tags = tags,
            type = type,
            title = title,
            url = url,
            date = date,
            commentStatus = commentStatus ?: throw Util.missingProperty("commentStatus",
                    "comment_status", reader),
            slug = slug,
            attachments = attachments,
            customFields = customFields ?: throw Util.missingProperty("customFields", "custom_fields",
                    reader),
            status = status,
            content = content
        )
    } else {
        // Reflectively invoke the synthetic defaults constructor marked with DefaultConstructorMarker
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Post> = this.constructorRef ?:
            Post::class.java.getDeclaredConstructor(Integer.TYPE, ArrayList::class.java,
            ArrayList::class.java, Integer.TYPE, String::class.java, Author::class.java,
            String::class.java, String::class.java, ArrayList::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, ArrayList::class.java, CustomFields::class.java, String::class.java,
            String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        // The extra Int argument is mask0, whose set bits tell the defaults constructor which
        // parameters to replace with their defaults; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            id,
            comments,
            categories,
            commentCount,
            excerpt,
            author,
            modified,
            titlePlain,
            tags,
            type,
            title,
            url,
            date,
            commentStatus ?: throw Util.missingProperty("commentStatus", "comment_status", reader),
            slug,
            attachments,
            customFields ?: throw Util.missingProperty("customFields", "custom_fields", reader),
            status,
            content,
            mask0,
            null
        )
    }
  }

  /**
   * Every key is written, in the same order as options, whatever its value; the writer's own
   * settings decide how null values come out.
   */
  override fun toJson(writer: JsonWriter, value_: Post?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("comments")
    nullableArrayListOfStringAdapter.toJson(writer, value_.comments)
    writer.name("categories")
    nullableArrayListOfCategoriesAdapter.toJson(writer, value_.categories)
    writer.name("comment_count")
    intAdapter.toJson(writer, value_.commentCount)
    writer.name("excerpt")
    nullableStringAdapter.toJson(writer, value_.excerpt)
    writer.name("author")
    nullableAuthorAdapter.toJson(writer, value_.author)
    writer.name("modified")
    nullableStringAdapter.toJson(writer, value_.modified)
    writer.name("title_plain")
    nullableStringAdapter.toJson(writer, value_.titlePlain)
    writer.name("tags")
    nullableArrayListOfStringAdapter.toJson(writer, value_.tags)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("comment_status")
    stringAdapter.toJson(writer, value_.commentStatus)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value_.slug)
    writer.name("attachments")
    nullableArrayListOfStringAdapter.toJson(writer, value_.attachments)
    writer.name("custom_fields")
    customFieldsAdapter.toJson(writer, value_.customFields)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
