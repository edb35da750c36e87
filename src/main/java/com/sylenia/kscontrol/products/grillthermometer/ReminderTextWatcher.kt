/*
 * Copies the reminder input's current text into a shared string holder on each change, so other
 * code holding the same reference can read it.
 */
package com.sylenia.kscontrol.products.grillthermometer

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref

class ReminderTextWatcher(
    private val reminderText: Ref.ObjectRef<String>,
    private val reminderIL: TextInputLayout
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Reads the layout's edit field, not s. A missing edit field stores the text "null".
        reminderText.element = reminderIL.editText?.text.toString()
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
