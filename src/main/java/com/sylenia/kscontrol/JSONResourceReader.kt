package com.sylenia.kscontrol

import android.content.res.Resources
import com.google.gson.Gson

/**
 * Reads a raw JSON resource whole, to build an object from it with Gson.
 */
class JSONResourceReader(resources: Resources, id: Int) {
    private val jsonString: String = resources.openRawResource(id).bufferedReader().use { it.readText() }

    fun <T> constructUsingGson(type: Class<T>): T = Gson().fromJson(jsonString, type)
}
