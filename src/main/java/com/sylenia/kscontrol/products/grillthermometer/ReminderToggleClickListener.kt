/*
 * Flips a shared reminder flag on each click and keeps the input layout matched to it. The value 1
 * shows the on icon and allows text selection. The value 0 shows the off icon and blocks
 * selection.
 */
package com.sylenia.kscontrol.products.grillthermometer

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.sylenia.kscontrol.R
import kotlin.jvm.internal.Ref

class ReminderToggleClickListener(
    private val reminder: Ref.IntRef,
    private val reminderIL: TextInputLayout
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only 0 counts as off, so any other value turns it off and resets it to 0.
        if (reminder.element == 0) {
            reminderIL.setEndIconDrawable(R.drawable.ic_toggle_on)
            reminderIL.editText?.setTextIsSelectable(true)
            reminder.element = 1
        } else {
            // Puts the cursor at the start before selection is turned off.
            reminderIL.editText?.setSelection(0)
            reminderIL.setEndIconDrawable(R.drawable.ic_toggle_off)
            reminderIL.editText?.setTextIsSelectable(false)
            reminder.element = 0
        }
    }
}
