// Stand-in for the kotlinx.android.synthetic view accessors of layout activity_washer_drsinventory (the compiler plugin is gone from
// Kotlin 1.8 on): see README.md.
package kotlinx.android.synthetic.main.activity_washer_drsinventory

import android.app.Activity
import android.widget.Button
import android.widget.NumberPicker
import com.sylenia.kscontrol.R

val Activity.next get() = findViewById<Button>(R.id.next)
val Activity.number_picker get() = findViewById<NumberPicker>(R.id.number_picker)
