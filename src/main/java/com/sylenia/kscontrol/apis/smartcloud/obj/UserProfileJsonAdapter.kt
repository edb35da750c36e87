package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN") /* @generated */ class UserProfileJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfile>() {
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName",
      "phone", "zipcode", "email", "status")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "firstName")

  @Volatile
  private var constructorRef: Constructor<UserProfile>? = null

  override fun toString() : String {
    val sb = StringBuilder(33)
    sb.append("GeneratedJsonAdapter(").append("UserProfile").append(')')
    return sb.toString()
  }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader) : UserProfile {
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var zipcode: String? = null
    var email: String? = null
    var status: String? = null
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          mask = mask and -2
        }
        1 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          mask = mask and -3
        }
        2 -> {
          phone = nullableStringAdapter.fromJson(reader)
          mask = mask and -5
        }
        3 -> {
          zipcode = nullableStringAdapter.fromJson(reader)
          mask = mask and -9
        }
        4 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask = mask and -17
        }
        5 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask = mask and -33
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == -64) {
      return UserProfile(
          firstName = firstName,
          lastName = lastName,
          phone = phone,
          zipcode = zipcode,
          email = email,
          status = status
      )
    } else {
      val localConstructor: Constructor<UserProfile> = this.constructorRef ?:
          UserProfile::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          firstName,
          lastName,
          phone,
          zipcode,
          email,
          status,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserProfile?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("zipcode")
    nullableStringAdapter.toJson(writer, value_.zipcode)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
