/*
 * After every edit, strips the EditText's text down to digits and formats ten digits as a phone
 * number, then moves the cursor to the end.
 */
package com.sylenia.kscontrol

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class PhoneNumberFormattingTextWatchers(private val editText: EditText) : TextWatcher {
	private var isFormatting = false

	override fun afterTextChanged(s: Editable?) {
		// setText below calls afterTextChanged again, and this flag makes that nested call return
		// at once.
		if (isFormatting) return

		isFormatting = true
		var formatted = s.toString().replace(Regex("[^\\d]"), "")
		if(formatted.isNotEmpty())
			// Only exactly ten digits match, so 5551234567 becomes (555) 123-4567. Any other count
			// stays as bare digits.
			formatted = formatted.replace(Regex(FORMAT_REGEX), FORMAT_REPLACE)
		editText.setText(formatted)
		editText.setSelection(formatted.length)
		isFormatting = false
	}

	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
	}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
	}

	companion object {
		private const val FORMAT_REGEX = "^(\\d{3})(\\d{3})(\\d{4})$"
		private const val FORMAT_REPLACE = "($1) $2-$3"
	}
}
