// Stand-in for the kotlinx.android.synthetic view accessors of layout activity_manual_smart_code_entry (the compiler plugin is gone from
// Kotlin 1.8 on): see README.md.
package kotlinx.android.synthetic.main.activity_manual_smart_code_entry

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import com.sylenia.kscontrol.R

val Activity.save get() = findViewById<Button>(R.id.save)
val Activity.smart_code get() = findViewById<EditText>(R.id.smart_code)
