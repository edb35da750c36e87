/*
 * Collects a smart code typed by the user, inserting dashes between groups of four characters, and
 * returns it as the "smartcode" result extra. The TextWatcher splits the work. beforeTextChanged
 * records the length before each edit, and afterTextChanged compares it with the new length to
 * tell typing from deleting.
 */
package com.sylenia.kscontrol.addproduct

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import kotlinx.android.synthetic.main.activity_manual_smart_code_entry.*

class   ManualSmartCodeEntryActivity : BaseActivity() {
    internal var productType: Int = 0
    private var showAsModal: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manual_smart_code_entry)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        showAsModal = intent.getBooleanExtra("modal", false)
        productType = intent.getIntExtra("productType", 0)

        smart_code.addTextChangedListener(object : TextWatcher {
            internal var prevL = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // The length has to be captured here because afterTextChanged only sees the text
                // after the edit.
                prevL = smart_code.getText().toString().length
            }

            // Adds a dash after each group of four characters while typing;
            // when shrinking onto a group boundary, the character before it is removed too.
            override fun afterTextChanged(s: Editable) {
                val l = s.length
                // Example: typing the fourth character of "ABC" gives prevL 3 and l 4, so the text
                // becomes "ABCD-" with the cursor at 5. The setText call fires the watcher again
                // with prevL 4 and l 5, which is not a boundary, so it does not recurse.
                if (prevL < l && (l == 4 || l == 9 || l == 14 || l == 19 || l == 24)) {
                    val str = smart_code.getText().toString()
                    smart_code.setText("$str-")
                    smart_code.setSelection(l + 1)
                } else if (prevL > l && (l == 4 || l == 9 || l == 14 || l == 19 || l == 24)) {
                    val str = smart_code.getText().toString()
                    // Example: backspacing the dash of "ABCD-" gives prevL 5 and l 4, so the text
                    // becomes "ABC" with the cursor at 3.
                    smart_code.setText(str.substring(0, l - 1))
                    smart_code.setSelection(l - 1)
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })

        save.setOnClickListener {
            val viewIntent = Intent()
            // Only surrounding whitespace is trimmed; the inserted dashes stay in the returned
            // code.
            viewIntent.putExtra("smartcode", smart_code.getText().toString().trim())
            setResult(Activity.RESULT_OK, viewIntent)
            finish()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
    }
}
