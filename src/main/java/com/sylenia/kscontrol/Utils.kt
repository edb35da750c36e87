/*
 * Static helpers held in a companion object. They cover URL base names, checking for a PDF viewer,
 * rounding, ISO date parsing, and 16.16 fixed-point values written as little-endian hex. Also
 * included are HTML conversion, random strings from one shared SecureRandom, quoting, byte-to-hex
 * output and temperature conversion.
 */
package com.sylenia.kscontrol

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.Html
import android.text.Spanned
import org.joda.time.DateTime
import timber.log.Timber
import java.security.SecureRandom
import java.text.ParseException
import java.util.Date
import java.util.Random
import java.util.regex.Pattern

class Utils {
    companion object {
        private val TAG = "Utils"
        val MIME_TYPE_PDF = "application/pdf"
        /**
         * The lazy prefix leaves everything after the last '/' to the group, so "a/b/c.pdf" gives
         * "c.pdf" and "a/b/" gives "". Because '.' does not match a line break, a string that
         * contains a newline fails to match and throws.
         */
        private val BASENAME: Pattern = Pattern.compile(".*?([^/]*)$")
        /**
         * 65536, which gives the fixed-point format 16 fractional bits.
         */
        private const val TWO_POWER_OF_16 = 1 shl 16
        /**
         * 66 characters: digits, both letter cases, and "-_.~", all unreserved in URIs.
         */
        private const val DATA = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_.~"
        private val RANDOM: Random = SecureRandom()
        private val hexArray = "0123456789ABCDEF".toCharArray()
        private fun basename(url: String): String {
            val m = BASENAME.matcher(url)
            if (!m.matches()) {
                throw IllegalArgumentException("Can't parse $url")
            }
            Timber.d("BASENAME: " + url + " " + m.group(1))
            return m.group(1)
        }

        fun canDisplayPdf(ctx: Context): Boolean {
            val packageManager = ctx.packageManager
            val testIntent = Intent(Intent.ACTION_VIEW)
            testIntent.type = MIME_TYPE_PDF
            val list = packageManager.queryIntentActivities(
                testIntent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            // True when at least one activity accepts ACTION_VIEW for application/pdf with the
            // default category.
            return list.size > 0
        }

        fun roundToHalf(d: Double): Double {
            // Example: 2.3 doubles to 4.6, rounds to 5 and gives 2.5. Halves round toward positive
            // infinity, so -2.25 doubles to -4.5, rounds to -4 and gives -2.0.
            return Math.round(d * 2).toDouble() / 2
        }

        @Throws(ParseException::class, IndexOutOfBoundsException::class)
        fun parseRFC3339Date(datestring: String): Date {
            // Joda parses the ISO 8601 string, including any offset, and toDate keeps only the
            // resulting instant.
            val d = DateTime(datestring).toDate()
            Timber.d("Date $d")
            return d
        }

        /**
         * Converts a Float number to its Hex string in Quad Little Endian format.
         */
        fun floatToQLEString(number: Float): String {
            // Example: 1.5 × 65536 = 98304 = 0x00018000; reversing the bytes gives 0x00800100,
            // printed as "00800100". -1.0 gives 0xFFFF0000, which reverses to "0000FFFF".
            // Math.round clamps to the Int range, so values beyond about ±32768 saturate.
            return String.format("%08X", Integer.reverseBytes(Math.round(number * TWO_POWER_OF_16)))
        }

        fun floatToQLEString(number: String): String {
            // Input that is not a number throws NumberFormatException from toFloat.
            return floatToQLEString(number.toFloat())
        }

        /**
         * Converts a Hex string in Quad Little Endian format to Float.
         */
        fun QLEStringToFloat(q: String): Float {
            // The string is parsed as an unsigned 32-bit value, so strings whose first byte is 80
            // or higher are accepted as well, including every negative number produced above.
            return Integer.reverseBytes(q.toLong(16).toInt()).toFloat() / TWO_POWER_OF_16
        }

        fun fromHtml(html: String): Spanned {
            val result: Spanned
            // API 24 and later take the explicit legacy-mode overload; older versions use the
            // single-argument form.
            result = if (Build.VERSION.SDK_INT >= 24) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(html)
            }
            return result
        }

        fun randomString(len: Int): String {
            val sb = StringBuilder(len)
            // Each character is drawn uniformly from the 66 in DATA. A len of 0 gives "".
            for (i in 0 until len) sb.append(DATA[RANDOM.nextInt(DATA.length)])
            return sb.toString()
        }

        fun randomHexToken(length: Int): String {
            var result = ""
            // Lowercase hex with each digit drawn uniformly; every step builds a new string.
            for (i in 0 until length) result += "abcdef0123456789"[RANDOM.nextInt(16)]
            return result
        }

        fun convertToQuotedString(string: String): String {
            // An empty input returns "" rather than a pair of quotes.
            if (android.text.TextUtils.isEmpty(string)) {
                return ""
            }
            val lastPos = string.length - 1
            // lastPos > 0 requires at least two characters, so a lone '"' still gets wrapped.
            // Example: abc becomes "abc", while "abc" is returned unchanged.
            return if (lastPos > 0 && string[0] == '"' && string[lastPos] == '"') {
                string
            } else "\"$string\""
        }

        fun bytesToHex(bytes: ByteArray): String {
            val hexChars = CharArray(bytes.size * 2)
            var v: Int
            for (j in bytes.indices) {
                // Masking with 0xFF undoes sign extension, so byte -1 becomes 255 and prints as
                // "FF". Output is uppercase, two characters per byte.
                v = bytes[j].toInt() and 0xFF
                hexChars[j * 2] = hexArray[v ushr 4]
                hexChars[j * 2 + 1] = hexArray[v and 0x0F]
            }
            return String(hexChars)
        }

        fun ctof(c: Number): Double {
            // Example: 100 °C gives 212.0 °F; ftoc reverses it, so 212 gives 100.0.
            return c.toDouble() * 9 / 5 + 32
        }

        fun ftoc(f: Number): Double {
            return (f.toDouble() - 32) * 5 / 9
        }
    }
}
