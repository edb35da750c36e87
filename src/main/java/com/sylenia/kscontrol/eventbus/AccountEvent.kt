package com.sylenia.kscontrol.eventbus

/**
 * An account event by its code (1 signed in, 3 retry the sign-in, 4 signed out, 6 Drarino
 * signed in), with an optional value such as the first name.
 */
data class AccountEvent @JvmOverloads constructor(val id: Int, val data: String? = null)
