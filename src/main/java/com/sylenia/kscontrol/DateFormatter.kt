/*
 * Static helpers that reparse date strings from one fixed pattern into another with
 * SimpleDateFormat in the device's default locale, creating new formatters on every call. The
 * first three let ParseException escape; convertTo24HourFormat catches any failure and returns the
 * text "Invalid input" instead.
 */
package com.sylenia.kscontrol

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class DateFormatter {

    companion object {
        private const val INPUT_FORMAT_MS = "yyyy-MM-dd'T'HH:mm:ss.SSS"
        private const val INPUT_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        private const val OUTPUT_FORMAT = "dd MMM yyyy"
        private const val OUTPUT_FORMAT_YYYY_MM_DD = "yyyy-MM-dd"
        private const val OUTPUT_FORMAT_TIME = "dd MMM yyyy | hh:mm a"
        private const val INPUT_FORMAT_EEE_MMM_DD = "EEE, MMM dd yyyy"
        @Throws(ParseException::class)
        fun formatDateString(inputDateString: String): String {
            val inputFormat = SimpleDateFormat(INPUT_FORMAT_MS, Locale.getDefault())
            val date = inputFormat.parse(inputDateString)

            val outputFormat = SimpleDateFormat(OUTPUT_FORMAT_TIME, Locale.getDefault())
            return outputFormat.format(date)
        }

        @Throws(ParseException::class)
        fun formatDateWithoutTime(inputDateString: String): String {
            val inputFormat = SimpleDateFormat(INPUT_FORMAT, Locale.getDefault())
            val date = inputFormat.parse(inputDateString)

            val outputFormat = SimpleDateFormat(OUTPUT_FORMAT, Locale.getDefault())
            return outputFormat.format(date)
        }

        /**
         * Day and month names are parsed in the default locale, so they must match the device
         * language.
         */
        fun formatDateEEEMMMDD(inputDateString: String): String {
            val inputFormat = SimpleDateFormat(INPUT_FORMAT_EEE_MMM_DD, Locale.getDefault())
            val date = inputFormat.parse(inputDateString)

            val outputFormat = SimpleDateFormat(OUTPUT_FORMAT_YYYY_MM_DD, Locale.getDefault())
            return outputFormat.format(date)
        }

        fun convertTo24HourFormat(time: String): String {
            // There is no space before the marker, so 02:30PM gives 14:30 and 12:15AM gives 00:15.
            val inputFormat = SimpleDateFormat("hh:mma", Locale.getDefault())
            val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            try {
                val date = inputFormat.parse(time)
                return outputFormat.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return "Invalid input"
        }

    }
}
