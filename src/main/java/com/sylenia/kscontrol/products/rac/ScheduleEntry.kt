/*
 * Represents one schedule event and converts it between a hex string and its fields. The string
 * constructor reads a flag byte, then day, hour and minute, then a run of attributes whose value
 * length depends on the attribute name. toScheduleString writes these back in the same byte order.
 * A shared GMT offset, refreshed on every construction from the default time zone, lets events
 * stored in GMT be shifted to local time. Entries order by day, hour and minute so that lists of
 * them can be sorted.
 */
package com.sylenia.kscontrol.products.rac

import com.sylenia.kscontrol.Utils
import com.sylenia.kscontrol.apis.drarino.obj.Attribute
import com.sylenia.kscontrol.products.providers.drarino.Drarino
import okhttp3.internal.and
import timber.log.Timber
import java.math.BigInteger
import java.util.Date
import java.util.GregorianCalendar

class ScheduleEntry : Comparable<ScheduleEntry> {
     /**
      * Holds the slot key once RACViewModel stores the entry, and stays "NotSet" until then.
      */
     var attId="NotSet"
    var attributes: MutableList<Attribute> = ArrayList()
    var isRepeats = true
    private var usesDeviceTimeZone = true
    /**
     * Day runs from 1 for Sunday to 7 for Saturday, matching the companion constants. Hour and
     * minute are stored as read, with no range check.
     */
    var dayOfWeek:Byte = 0
    var hour:Byte = 0
    var minute:Byte = 0



    constructor()
    {
        val tz =  GregorianCalendar().timeZone

        // The offset is in minutes: the raw offset plus daylight saving when it is active. For
        // example, a raw offset of -18,000,000 ms outside daylight time gives -300. The value
        // lives in the companion, so every entry shares the last computed one.
        mGMTOffset = (tz.rawOffset + if (tz.inDaylightTime(Date())) tz.dstSavings else 0) / (60 * 1000)
        Timber.d("OFFSET " + mGMTOffset)
    }

    constructor(scheduleString: String, convertToLocal: Boolean) : this(scheduleString) {
        // Device events in GMT are shifted to the local time zone on request
        if (!usesDeviceTimeZone && convertToLocal) {
            setLocalDateTime()
        }
    }

    constructor(scheduleString: String) : this(){
        Timber.d("Schedule String " + scheduleString)
        // Byte 0 carries the flags (bit 0 for repeats, bit 1 for device time zone), bytes 1 to 3
        // hold the day, hour and minute, and the remaining bytes are attributes.
        val bytes = BigInteger(scheduleString,16).toByteArray()
        isRepeats = (bytes[0] and 0x01) == 1  //EVENT_FLAGS_REPEATS
        usesDeviceTimeZone = (bytes[0] and 0x02) == 2 // EVENT_FLAGS_USES_DEVICE_TIMEZONE
         dayOfWeek = bytes[1]
         hour = bytes[2]
         minute = bytes[3]

        attributes = ArrayList()
        var i = 4
        while (i < bytes.size) {
            val att = Attribute()
            attributes.add(att)
            Timber.d("ID bytes %X, %X", bytes[i+1], bytes[i])
            // The id is two bytes, low byte first, and masking with 0xff stops negative bytes from
            // being sign-extended.
            att.id = (0x000000ff and bytes[i+1].toInt() shl 8) or (0x000000ff and bytes[i].toInt())
            att.updatedTimestamp = Date().time
            Timber.d("Attr Id " + att.id)
            val attName: String? = Drarino.drarinoMap.mapToStringForProductType("" + att.id, "RAC-1")
            // Only power, mode, fan speed and temperature consume value bytes: one byte for each
            // of the first three and four for temperature.
            i += 2
            when (attName) {
                "gPowerON" -> {
                    att.value = if (bytes[i++] .toInt()== 1) "true" else "false"
                }
                "gMode", "gFanSpeed" -> {
                    att.value = "" + bytes[i++]
                }
                "gDesiredTemperature" -> {
                    Timber.d("Temp String %02X%02X%02X%02X",bytes[i],bytes[i+1],bytes[i+2],bytes[i+3])
                    // The four bytes are rebuilt as eight hex digits, converted by
                    // Utils.QLEStringToFloat and kept with one decimal place.
                    att.value = String.format("%.1f",
                            Utils.QLEStringToFloat(
                                    String.format("%02X%02X%02X%02X", bytes[i] ,
                                    bytes[i+1],bytes[i+2],bytes[i+3])))
                    i += 4
                }
            }
        }
    }

    private fun setLocalDateTime()
    {
        // The offset is split into whole hours and remaining minutes; for example, -330 gives
        // -5 hours and -30 minutes.
        var time = hour + (mGMTOffset/60)
        // For example, Sunday (1) at 02:10 with offset -330 gives time -3 and mins -20. Borrowing
        // an hour makes mins 40 and time -4, which wraps to time 20 on day 0, and day 0 becomes
        // Saturday (7).
        var mins = minute + (mGMTOffset % 60)
        if (mins < 0) {
             mins += 60
             time --
        } else if (mins > 59) {
             mins -= 60
             time ++
        }
        var day = dayOfWeek.toInt()
        if (time < 0 ) {
             time += 24
             day --
        } else if (time > 23) {
             time -= 24
             day ++
        }
        when(day)
        {
            0 -> {day = SATURDAY}
            8 -> {day = 1}
        }
        dayOfWeek=day.toByte()
        hour=time.toByte()
        minute=mins.toByte()
    }

    fun removeAllAttribute(){
        attributes = ArrayList()
    }

    fun addAttibute(att:Attribute)
    {
        attributes.add(att)
    }

    //TODO handle incorrect day/time values!!
    fun setDateTime(dayOfWeek:Byte, hr:Byte, min:Byte)
    {
         this.dayOfWeek = dayOfWeek
         hour = hr
         minute = min
    }

    /**
     * The flag byte comes from isRepeats and usesDeviceTimeZone, followed by day, hour and minute
     * as two hex digits each. For example, a repeating device-time event on day 2 at 07:30 starts
     * "0302071E".
     */
    fun toScheduleString():String
    {
        var start = if(isRepeats) {
            if(usesDeviceTimeZone)
                "03"
            else  "01"
        } else if(usesDeviceTimeZone){
                "02"
            } else "01"

        start = String.format("%s%02X%02X%02X",start,dayOfWeek,hour,minute)

        for(a in attributes){
            start += attributeToSchedString(a)
        }

        return start
    }

    /**
     * Each known id emits a fixed prefix and then its value: power writes 01 or 00, mode and fan
     * speed write one byte, and temperature uses Utils.floatToQLEString. Any other id yields an
     * empty string, so it is left out of the schedule string.
     */
    private fun attributeToSchedString(a:Attribute):String{
        var start = ""
        Timber.d("Sched att for " + a)
        when(a.id){
            ScheduleEntry.ATT_PWR_ON -> {
                start =  "50C3" + if (a.value == "true") "01"  else "00"
            }
            ScheduleEntry.ATT_MODE -> {
                start =  String.format("52C3%02X",a.value!!.toByte())
            }
            ScheduleEntry.ATT_FAN_SPEED -> {
                start =  String.format("51C3%02X",a.value!!.toByte())
            }

            ScheduleEntry.ATT_TEMP -> {
                start = "59C3" + Utils.floatToQLEString(a.value!!.toFloat())
            }
        }
        return start
    }

    override fun toString(): String {
        return ("ScheduleEntry{" +
                "attId= " + attId +
                ", repeats=" + isRepeats +
                ", usesDeviceTimeZone=" + usesDeviceTimeZone +
                ", dayOfWeek=" + dayOfWeek +
                ", hour=" + hour +
                ", minute=" + minute +
                ", attributes=" + attributes +
                '}')
    }

    /**
     * Orders by day, then hour, then minute, and returns 0 for entries at the same time even when
     * their attributes differ.
     */
    override fun compareTo(a: ScheduleEntry): Int {
        if (dayOfWeek > a.dayOfWeek) return 1 else if (dayOfWeek < a.dayOfWeek) return -1
        if (hour > a.hour) return 1 else if (hour < a.hour) return -1
        if (minute > a.minute) return 1 else if (minute < a.minute) return -1
        return 0
    }

    companion object {
        /**
         * Number of minutes offset from GMT
         */
        private var mGMTOffset:Int = -300;

        private const val SUNDAY = 1
    private const val MONDAY = 2
    private const val TUEDAY = 3
    private const val WEDDAY = 4
    private const val THUDAY = 5
    private const val FRIDAY = 6
    private const val SATURDAY = 7


        private const val EVENT_FLAGS_REPEATS: Byte = 0x01
        private const val EVENT_FLAGS_USES_DEVICE_TIMEZONE: Byte = 0x02

         const val ATT_PWR_ON = 50000
         const val ATT_MODE = 50002
         const val ATT_FAN_SPEED = 50001
         const val ATT_TEMP = 50009
    }
}
