package com.sylenia.kscontrol

import android.util.Patterns

/**
 * Checks the form of an e-mail address, e.g. "name@example.com".
 */
class EmailValidator {
    fun validate(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
