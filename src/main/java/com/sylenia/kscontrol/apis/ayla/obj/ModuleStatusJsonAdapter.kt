/*
 * Converts ModuleStatus to and from a JSON object keyed by its ten field names. fromJson reads
 * each known key through one of three shared adapters (String, Long, List of String), skips
 * unknown keys, and clears one bit in mask0 for each key seen. When all ten keys appeared, it
 * builds the object directly. Otherwise it uses a cached reflective constructor that defaults
 * every field whose bit remains set. toJson writes all ten keys in declaration order.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModuleStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ModuleStatus>() {
  /**
   * The index order here must match the when branches 0 to 9. DSN and dsn are distinct keys that
   * fill distinct fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DSN", "dsn", "model",
      "api_version", "device_service", "mac", "last_connect_mtime", "mtime", "version",
      "features")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "DSN")

  /**
   * Non-null Long adapter, shared by both timestamps.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "last_connect_mtime")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "features")

  @Volatile
  private var constructorRef: Constructor<ModuleStatus>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ModuleStatus").append(')')
  }

  override fun fromJson(reader: JsonReader): ModuleStatus {
    var DSN: String? = null
    var dsn: String? = null
    var model: String? = null
    var api_version: String? = null
    var device_service: String? = null
    var mac: String? = null
    // The timestamp locals start at 0, so a missing timestamp key still leaves a non-null value
    // for the direct constructor call.
    var last_connect_mtime: Long? = 0
    var mtime: Long? = 0
    var version: String? = null
    var features: List<String>? = null
    // Holds ten field bits (1 through 512). A bit left set means the key was absent, so the field
    // takes its declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          DSN = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          dsn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          model = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          api_version = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          device_service = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          mac = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          last_connect_mtime = longAdapter.fromJson(reader)
          if (last_connect_mtime == null) {
            // An explicit JSON null for a timestamp fails here rather than falling back to 0.
            throw Util.unexpectedNull("last_connect_mtime", "last_connect_mtime", reader)
          }
          mask0 = mask0 and (64.inv())
        }
        7 -> {
          mtime = longAdapter.fromJson(reader)
          if (mtime == null) {
            throw Util.unexpectedNull("mtime", "mtime", reader)
          }
          mask0 = mask0 and (128.inv())
        }
        8 -> {
          version = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (256.inv())
        }
        9 -> {
          features = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (512.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 has only its low ten bits cleared, meaning every key was read. Example: JSON with
    // just dsn and mtime gives -1 with bits 2 and 128 cleared, which is 0xffffff7d. The reflective
    // path then runs and defaults the other eight fields.
    if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ModuleStatus(
          DSN,
          dsn,
          model,
          api_version,
          device_service,
          mac,
          last_connect_mtime!!,
          mtime!!,
          version,
          features
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    val localConstructor: Constructor<ModuleStatus> = this.constructorRef ?:
        ModuleStatus::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
        List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Absent timestamps are passed here as 0. Their set bits make the constructor apply the
    // declared default, which is also 0.
    return localConstructor.newInstance(
        DSN,
        dsn,
        model,
        api_version,
        device_service,
        mac,
        last_connect_mtime,
        mtime,
        version,
        features,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ModuleStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("DSN")
    nullableStringAdapter.toJson(writer, value_.DSN)
    writer.name("dsn")
    nullableStringAdapter.toJson(writer, value_.dsn)
    writer.name("model")
    nullableStringAdapter.toJson(writer, value_.model)
    writer.name("api_version")
    nullableStringAdapter.toJson(writer, value_.api_version)
    writer.name("device_service")
    nullableStringAdapter.toJson(writer, value_.device_service)
    writer.name("mac")
    nullableStringAdapter.toJson(writer, value_.mac)
    writer.name("last_connect_mtime")
    // Timestamps are always written as numbers, because the fields cannot be null.
    longAdapter.toJson(writer, value_.last_connect_mtime)
    writer.name("mtime")
    longAdapter.toJson(writer, value_.mtime)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.name("features")
    // A null features list is written as JSON null, which the writer may omit depending on its
    // serializeNulls setting.
    nullableListOfStringAdapter.toJson(writer, value_.features)
    writer.endObject()
  }
}
