/*
 * Converts PostList to and from a JSON object with Moshi, using one delegate adapter per property
 * type for the keys status, pages, count_total, count, posts and query. Reading stores each value
 * in a local and records in a bit mask which of the three integer keys appeared. It then builds
 * the object with the ordinary constructor when all three are present, or otherwise with a
 * reflected default-filling constructor that is cached in a volatile field. Writing emits all six
 * keys in a fixed order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PostListJsonAdapter(moshi: Moshi) : JsonAdapter<PostList>() {
  /**
   * The position of each name here is the index selectName returns in fromJson, so this order must
   * match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "pages", "count_total",
      "count", "posts", "query")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  /**
   * This one adapter serves pages, count_total and count, and a JSON null for any of them is
   * rejected in fromJson rather than read as zero.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pages")

  private val arrayListOfPostAdapter: JsonAdapter<ArrayList<Post>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Post::class.java), emptySet(),
      "posts")

  private val nullableQueryAdapter: JsonAdapter<Query?> = moshi.adapter(Query::class.java,
      emptySet(), "query")

  /**
   * Looked up on the first read that lacks an integer key and reused afterwards; two threads
   * racing here only repeat the lookup.
   */
  @Volatile private var constructorRef:
      Constructor<PostList>? = null

  override fun toString(): String {
    return buildString(30) {
      append("GeneratedJsonAdapter(").append("PostList").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): PostList {
    var pages: Int = 0
    var countTotal: Int = 0
    var count: Int = 0
    var posts: ArrayList<Post>? = null
    var query: Query? = null
    var status: String? = null
    // Each cleared bit marks a defaulted property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = nullableStringAdapter.fromJson(reader)
        1 -> {
          pages =
              intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pages", "pages", reader)
          // Clears bit 1 for pages, while count_total and count below clear bits 2 and 3.
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          countTotal =
              intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countTotal", "count_total",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          count =
              intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        // posts has no default, so a JSON null fails here and an absent key fails when the object
        // is built below.
        4 -> posts = arrayListOfPostAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posts",
            "posts", reader)

        5 -> {
          query = nullableQueryAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<PostList>? = constructorRef
    // 0xfffffff1 is -1 with bits 1 to 3 cleared, meaning every integer key was present. For
    // example, JSON with only pages leaves the mask at 0xfffffffd, so bits 2 and 3 stay set and
    // this test fails.
    if (mask0 == 0xfffffff1.toInt()) {
      return PostList(
          status = status,
          pages = pages,
          countTotal = countTotal,
          count = count,
          posts = posts ?: throw Util.missingProperty("posts", "posts", reader),
          query = query
        )
    }
    // The reflected constructor takes the six values plus the mask and a marker, and Kotlin fills
    // each parameter whose bit is still set with its declared default.
    return if (localConstructor == null) {
      val localConstructor1: Constructor<PostList> = PostList::class.java.getDeclaredConstructor(
          String::class.java,
          Int::class.java,
          Int::class.java,
          Int::class.java,
          ArrayList::class.java,
          Query::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      localConstructor1.newInstance(
          status,
          pages,
          countTotal,
          count,
          posts ?: throw Util.missingProperty("posts", "posts", reader),
          query,
          mask0,
          null
      )
    } else {
      localConstructor.newInstance(
          status,
          pages,
          countTotal,
          count,
          posts ?: throw Util.missingProperty("posts", "posts", reader),
          query,
          mask0,
          null
      )
    }
  }

  /**
   * Null is rejected instead of written; wrapping this adapter with nullSafe() lets null values
   * through.
   */
  override fun toJson(writer: JsonWriter, value_: PostList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("pages")
    intAdapter.toJson(writer, value_.pages)
    writer.name("count_total")
    intAdapter.toJson(writer, value_.countTotal)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("posts")
    arrayListOfPostAdapter.toJson(writer, value_.posts)
    writer.name("query")
    nullableQueryAdapter.toJson(writer, value_.query)
    writer.endObject()
  }
}
