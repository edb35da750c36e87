/*
 * Mutable data class whose type defaults to attribute_write; the annotation has Moshi codegen
 * generate its JSON adapter.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostActionBody(var type: String? = "attribute_write",
                          var attrId: Int = 0,
                          var value: String? = null,
                          var data: String? = null,
                          var error: String? = null)
