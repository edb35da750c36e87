// Stand-in for the kotlinx.android.synthetic view accessors of layout activity_manual_serial_model_entry (the compiler plugin is gone from
// Kotlin 1.8 on): see README.md.
package kotlinx.android.synthetic.main.activity_manual_serial_model_entry

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.sylenia.kscontrol.R

val Activity.closeBtn get() = findViewById<ImageView>(R.id.closeBtn)
val Activity.save get() = findViewById<Button>(R.id.save)
val Activity.smart_code get() = findViewById<EditText>(R.id.smart_code)
val Activity.serial_number get() = findViewById<EditText>(R.id.serial_number)
