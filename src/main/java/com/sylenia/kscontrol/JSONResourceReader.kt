package com.sylenia.kscontrol

import android.content.res.Resources
import com.google.common.collect.BiMap
import com.google.common.collect.HashBiMap
import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator

/**
 * Reads a raw JSON resource whole, to build an object from it with Gson (its BiMap fields as
 * Guava's HashBiMap).
 */
class JSONResourceReader(resources: Resources, id: Int) {
    private val jsonString: String = resources.openRawResource(id).bufferedReader().use { it.readText() }

    fun <T> constructUsingGson(type: Class<T>): T = GsonBuilder()
        .registerTypeAdapter(BiMap::class.java, InstanceCreator<BiMap<*, *>> { HashBiMap.create<Any, Any>() })
        .create().fromJson(jsonString, type)
}
