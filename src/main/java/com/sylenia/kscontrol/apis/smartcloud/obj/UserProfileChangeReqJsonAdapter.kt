/*
 * Converts UserProfileChangeReq to and from JSON with five nullable string keys. fromJson accepts
 * JSON null for any key, skips unknown keys, and records in a bitmask which keys it read. If all
 * five appeared, it calls the primary constructor directly. Otherwise it reflectively calls
 * Kotlin's default-argument constructor and passes the mask, so absent properties take their
 * declared defaults; that constructor is cached after first use. toJson writes the five properties
 * in a fixed order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class UserProfileChangeReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserProfileChangeReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("authToken", "firstName",
      "lastName", "phone", "zipcode")

  /**
   * A single String adapter serves all five keys; because nulls are allowed, no unexpectedNull
   * check is made.
   */
  private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "authToken")

  @Volatile
  private var constructorRef: Constructor<UserProfileChangeReq>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("UserProfileChangeReq").append(')') }

  override fun fromJson(reader: JsonReader): UserProfileChangeReq {
    var authToken: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var zipcode: String? = null
    // Starts with every bit set, and each key read clears its own bit (authToken 0x1, firstName
    // 0x2, lastName 0x4, phone 0x8, zipcode 0x10), so a bit still set means the key was absent.
    // Example: reading only firstName and phone gives 0xfffffff5.
    var constructorMask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still counts as present and clears the bit; a duplicate key
          // overwrites the earlier value.
          authToken = nullableStringAdapter.fromJson(reader)
          constructorMask = constructorMask and 0x1.inv()
        }
        1 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          constructorMask = constructorMask and 0x2.inv()
        }
        2 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          constructorMask = constructorMask and 0x4.inv()
        }
        3 -> {
          phone = nullableStringAdapter.fromJson(reader)
          constructorMask = constructorMask and 0x8.inv()
        }
        4 -> {
          zipcode = nullableStringAdapter.fromJson(reader)
          constructorMask = constructorMask and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All five properties present: no defaults needed
    return if (constructorMask == 0xffffffe0.toInt()) {
      UserProfileChangeReq(
          authToken = authToken,
          firstName = firstName,
          lastName = lastName,
          phone = phone,
          zipcode = zipcode
      )
    } else {
      // The constructor is looked up once and stored in the volatile field so other threads see
      // it; two threads racing here would each find the same constructor.
      val localConstructor: Constructor<UserProfileChangeReq> = this.constructorRef ?:
          UserProfileChangeReq::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow the looked-up signature: the five values, the mask whose set bits mean
      // "use the default", and null for the marker parameter.
      localConstructor.newInstance(
          authToken,
          firstName,
          lastName,
          phone,
          zipcode,
          constructorMask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserProfileChangeReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authToken")
    nullableStringAdapter.toJson(writer, value_.authToken)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("zipcode")
    nullableStringAdapter.toJson(writer, value_.zipcode)
    writer.endObject()
  }
}
