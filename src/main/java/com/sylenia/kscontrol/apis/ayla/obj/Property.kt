/*
 * Holds one property record as a mutable data class in which every field has a default, so decoded
 * JSON may omit any of them.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Property(
  @JvmField var name: String? = null,
  @JvmField var key: Int = 0,
  var baseType: String? = null,
  var value: String? = null,
  var dataUpdatedAt: String? = null,
  var displayName: String? = null,
  var direction: String? = null,
  var isReadOnly: Boolean = false,
  var metadata: Map<String, String>? = null,
  var type: String? = null,
  var product_name: String? = null
)
