/*
 * Checks that the app's JSON model classes read and write through Moshi in the shapes the services
 * use. It covers wrapper types that hold their object under one key, defaults for absent keys, and
 * a trigger built from its parts. Every test shares one Moshi instance with an added Date adapter;
 * read and write look up the adapter for the reified class.
 */
package com.sylenia.kscontrol.apis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.sylenia.kscontrol.apis.ayla.obj.AyDevice
import com.sylenia.kscontrol.apis.ayla.obj.AyProperty
import com.sylenia.kscontrol.apis.ayla.obj.WrappedTrigger
import com.sylenia.kscontrol.apis.smartcloud.obj.Author
import com.sylenia.kscontrol.apis.smartcloud.obj.Email
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.Drs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.Date

/** Plain JUnit: the adapters involve no Android. */
class MoshiAdaptersTest {
    // Ayla's Device carries a date, for which Moshi has no adapter of its own.
    private val moshi = Moshi.Builder().add(Date::class.java, object : JsonAdapter<Date>() {
        // Dates travel as a single number of milliseconds; nullSafe handles JSON null before these
        // methods are reached.
        override fun fromJson(reader: JsonReader) = Date(reader.nextLong())
        override fun toJson(writer: JsonWriter, value: Date?) { writer.value(value!!.time) }
    }.nullSafe()).build()

    /**
     * fromJson gives null for a JSON null, which the !! turns into an exception.
     */
    private inline fun <reified T> read(json: String): T = moshi.adapter(T::class.java).fromJson(json)!!
    private inline fun <reified T> write(value: T): String = moshi.adapter(T::class.java).toJson(value)

    @Test
    fun wrappersReadAndWriteTheirObject() {
        // The device's fields sit under the "device" key but are read as the wrapper's own dsn,
        // key and lanIp.
        val device = read<AyDevice>("""{"device":{"dsn":"AC1","key":7,"lanIp":"10.0.0.2"}}""")
        assertEquals(listOf("AC1", 7, "10.0.0.2"), listOf(device.dsn, device.key, device.lanIp))
        // Writing a device built from a DSN and a setup token, then reading it back, keeps the
        // token on the inner device.
        assertEquals("t1", read<AyDevice>(write(AyDevice("AC2", "t1"))).device.setup_token)

        // The property is read, written and read again, so both directions must agree on the
        // wrapper shape.
        val property = read<AyProperty>(write(read<AyProperty>("""{"property":{"name":"t_temp","key":9}}""")))
        assertEquals(listOf("t_temp", 9), listOf(property.name, property.key))

        // Email is written flat; reading {} without its email key throws JsonDataException, as
        // does a null device.
        assertEquals("""{"email":"a@b.example"}""", write(Email("a@b.example")))
        assertThrows(JsonDataException::class.java) { read<Email>("{}") }
        assertThrows(JsonDataException::class.java) { read<AyDevice>("""{"device":null}""") }
    }

    @Test
    fun absentKeysTakeTheModelDefaults() {
        val author = read<Author>("""{"first_name":"Ann","last_name":"Lee","nickname":"al"}""")
        // id is absent from the JSON, so it takes the model's default of 0.
        assertEquals(listOf(0, "Ann", "Lee", "al"), listOf(author.id, author.firstName, author.lastName, author.nickname))

        val trigger = read<WrappedTrigger>("""{"trigger":{"propertyNickname":"p","trigger_type":"always","key":5,
            "trigger_apps":[{"param3":"x","key":1,"param1":"fb1","param2":"id","name":"push_android_fcm"}]}}""").trigger
        // compare_type is absent and reads as null, while the nested trigger_apps list is read
        // with its param1.
        assertEquals(listOf("p", 5, null, "fb1"), listOf(trigger.propertyNickname, trigger.key, trigger.compare_type,
            trigger.trigger_apps!!.single().param1))

        val slot = read<Drs>("""{"registered":true,"slots":{"RinseAid":{"subscribed":true,"productInfoList":[{"asin":"B1","unit":"oz"}]}}}""")
            .slots!!.getValue("RinseAid")
        // orderedQty and quantity are absent and read as 0 and 0.0.
        assertEquals(listOf(true, 0, "B1", 0.0), listOf(slot.subscribed, slot.orderedQty, slot.productInfoList!!.single().asin,
            slot.productInfoList!!.single().quantity))
    }

    @Test
    fun triggerBuiltFromItsPartsIsWrittenUnderThePropertyNickname() {
        // The four arguments go to propertyNickname, trigger_type, compare_type and value, and a
        // round trip must keep each.
        val json = write(WrappedTrigger("t_temp", "compare_absolute", ">", "80"))
        val trigger = read<WrappedTrigger>(json).trigger
        assertEquals(listOf("t_temp", "compare_absolute", ">", "80"),
            listOf(trigger.propertyNickname, trigger.trigger_type, trigger.compare_type, trigger.value))
    }
}
