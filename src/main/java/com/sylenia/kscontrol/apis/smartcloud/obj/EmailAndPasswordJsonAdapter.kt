/*
 * Converts EmailAndPassword to and from a JSON object for Moshi. email and password are required
 * non-null strings, while recaptchaToken may be null or absent. fromJson records in a bit mask
 * whether the defaulted token was present. If it was, fromJson calls the constructor directly; if
 * not, it calls the default-argument constructor through reflection so the class's own default
 * applies. toJson always writes all three names, including a null token.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EmailAndPasswordJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EmailAndPassword>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "password",
      "recaptchaToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  /**
   * A separate nullable adapter lets recaptchaToken accept JSON null instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "recaptchaToken")

  @Volatile
  private var constructorRef: Constructor<EmailAndPassword>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("EmailAndPassword").append(')') }

  public override fun fromJson(reader: JsonReader): EmailAndPassword {
    var email: String? = null
    var password: String? = null
    var recaptchaToken: String? = null
    // With all bits set, every defaulted parameter still needs its default; bit 2 (value 4) stands
    // for recaptchaToken, the third parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            email = stringAdapter.fromJson(reader)
            if (email == null) {
                throw Util.unexpectedNull("email", "email", reader)
            }
        }
        1 -> {
            password = stringAdapter.fromJson(reader)
            if (password == null) {
                throw Util.unexpectedNull("password", "password", reader)
            }
        }
        2 -> {
            recaptchaToken = nullableStringAdapter.fromJson(reader)
            // Bit 2 is cleared even when the token is JSON null, so an explicit null counts as
            // supplied and is kept rather than replaced by the default.
            mask0 = mask0 and 4.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bit 2 from -1 gives -5, which happens only when the token key was present.
    if (mask0 == -5) {
        // Every parameter with a default value was read, so the plain constructor can be used.
        if (email == null) {
            throw Util.missingProperty("email", "email", reader)
        }
        if (password == null) {
            throw Util.missingProperty("password", "password", reader)
        }
        return EmailAndPassword(
            email = email,
            password = password,
            recaptchaToken = recaptchaToken
        )
    }
    // Reflection instantiation is required because the constructor has default parameter values.
    var localConstructor: Constructor<EmailAndPassword>? = this.constructorRef
    if (localConstructor == null) {
        // The signature is the three properties, then the int mask, then the default-constructor
        // marker type from Util; the trailing null passed to newInstance fills that marker slot.
        localConstructor =
            EmailAndPassword::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
    }
    if (email == null) {
        throw Util.missingProperty("email", "email", reader)
    }
    if (password == null) {
        throw Util.missingProperty("password", "password", reader)
    }
    // For example, a body with only email and password leaves mask0 at -1, so bit 2 is still set
    // and the constructor gives recaptchaToken its default of null.
    return localConstructor.newInstance(email, password, recaptchaToken, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: EmailAndPassword?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("recaptchaToken")
    nullableStringAdapter.toJson(writer, value_.recaptchaToken)
    writer.endObject()
  }
}
