/*
 * Splits a scanned code into an association code and an optional device id. A colon-separated code
 * such as "x:abc:d1" gives associationCode "abc" and deviceId "d1". A code without a colon has its
 * dashes removed to form the association code, and its deviceId stays null.
 */
package com.sylenia.kscontrol.addproduct.vsionbarcode

import timber.log.Timber

class SmartCode(code: String, scanned: Boolean = true) {

    var deviceId: String? = null
    var associationCode: String? = null
    var scanned = true
    var code: String? = null
        set(value) {
            field = value
        }

    init {
        if (code.contains(":")) {
            Timber.i("New smartCode $code")

            this.code = code
            val ss = code.split(":")
            // With fewer than three parts, such as "a:b", both associationCode and deviceId stay
            // null.
            if (ss.size >= 3) {
                this.associationCode = ss[1]
                this.deviceId = ss[2]
            }
        } else {
            this.code = code

            associationCode = code.replace("-", "")

        }
    }


    override fun toString(): String {
        return "SmartCode{" +
                "code='" + code + '\''.toString() +
                ", associationCode='" + associationCode + '\''.toString() +
                ", deviceId='" + deviceId + '\''.toString() +
                '}'.toString()
    }

}
