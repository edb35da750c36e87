/*
 * Watches the schedule text field. It writes each positive whole number typed into a shared int
 * holder and switches the field's background between filled and empty styles.
 */
package com.sylenia.kscontrol.products.airpurifier

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.sylenia.kscontrol.R
import kotlin.jvm.internal.Ref

class ScheduleTextWatcher(
    private val scheduleValue: Ref.IntRef,
    private val view: View
): TextWatcher {

    override fun afterTextChanged(s: Editable) {
        val parsed = s.toString().toIntOrNull()
        // Empty, zero, negative or non-numeric text keeps the last good value. For example, "15"
        // stores 15, while "0" leaves it unchanged.
        if (parsed != null && parsed > 0) {
            scheduleValue.element = parsed
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        /* no-op */
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The field is looked up in the view on every change.
        val scheduleET = view.findViewById<EditText>(R.id.scheduleET)
        // Whitespace-only text counts as empty.
        if (s.toString().trim().isNotEmpty()) {
            scheduleET.setBackgroundResource(R.drawable.rect_ap_blue)
        } else {
            scheduleET.setBackgroundResource(R.drawable.rect_ap_shape)
        }
    }

}
