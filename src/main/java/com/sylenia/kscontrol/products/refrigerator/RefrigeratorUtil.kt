/*
 * Turns refrigerator values into short display strings, and returns "--" for a missing date or for
 * a duration that is null or outside the handled ranges.
 */
package com.sylenia.kscontrol.products.refrigerator

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

object RefrigeratorUtil {
    /**
     * 0 gives "Expired" and 1–4 give weeks. Larger values become weeks/4+1 months, capped at 6: 14
     * gives "4 mos" and 30 gives "6 mos". A negative value falls through to the months branch.
     */
    fun convertToMonthsOrWeekString(weeks: Int): String {

        return if (weeks == 0 ) {
            "Expired"
        } else if (weeks in 1..4) {
            "$weeks weeks(s)"
        } else {
            var months = ((weeks / 4) + 1)
            if(months >= 7)
            {
                months = 6
            }
            "$months mos"
        }

    }
    fun convertSecondsToString(seconds:Int?): String {
        return if(seconds!=null && seconds in 0..59)
        {
            "${seconds}s"
        }
        else if(seconds!=null && seconds in 60..3599){
            val minutes = seconds/60
            val remainingSeconds = seconds%60
            "${minutes}m ${remainingSeconds}s"
        }
        else if (seconds!=null && seconds in 3600..86400){
            var remainingSeconds = seconds
            val hours = remainingSeconds/3600
            remainingSeconds -= hours*3600
            val minutes = remainingSeconds/60
            remainingSeconds -= minutes*60
            "${hours}h ${minutes}m ${remainingSeconds}s"
        }
        else"--"
    }

    fun convertDateToString(date:DateTime?): String {
        val timeformatter = org.joda.time.format.DateTimeFormat.forPattern("hh:mm a MMM dd")
        if(date == null) return "--"
        // A timestamp from today in the default time zone shows only the 12-hour time; older ones
        // also show the month and day.
        return if(DateTime(date).toLocalDate()==LocalDate()) {DateTimeFormat.forPattern("hh:mm a").print(date)}
        else timeformatter.print(date)
    }
}
