/*
 * Represents an authorization failure as an AuthError-type AylaError whose message depends on the
 * wrapped cause.
 */
package com.sylenia.kscontrol.apis.ayla.lan

import com.android.volley.VolleyError

class AuthError(val detailMessage: String, cause: Throwable) : AylaError(AylaError.ErrorType.AuthError, detailMessage, cause) {
    override val message: String
        get() {
            if (cause!! is VolleyError) {
                // Only a Volley error that carries a response gives text like "Received HTTP
                // status 401"; other causes fall back to "Unauthorized".
                if ((cause as VolleyError).networkResponse != null) {
                    return "Received HTTP status " + (cause as VolleyError).networkResponse.statusCode.toString()
                }

            }
            return "Unauthorized"
        }
}
