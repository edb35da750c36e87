/*
 * Keeps a shared string holder in step with the grill temperature input on every edit. Once that
 * text is non-empty, it enables the confirm button and gives it the cold blue background with
 * white text. This class only ever switches the button on.
 */
package com.sylenia.kscontrol.products.grillthermometer

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import com.google.android.material.textfield.TextInputLayout
import com.sylenia.kscontrol.R
import kotlin.jvm.internal.Ref

class GrillTempTextWatcher(
    val text: Ref.ObjectRef<String>,
    private val grillTempIL: TextInputLayout,
    private val btnOkay: Button
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Reads the layout's edit field rather than the callback argument. If the layout has no
        // edit field, null.toString() stores the text "null".
        text.element = grillTempIL.editText?.text.toString()

        if (text.element != null && text.element!!.isEmpty().not() ) {
            btnOkay.apply {

                isEnabled = true
                backgroundTintList =
                    ColorStateList.valueOf(btnOkay.resources.getColor(R.color.cold_blue))


                setTextColor(btnOkay.resources.getColor(R.color.white))

            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }


}
