// Stand-in for the kotlinx.android.synthetic view accessors of layout activity_set_timer (the compiler plugin is gone from
// Kotlin 1.8 on): see README.md.
package kotlinx.android.synthetic.main.activity_set_timer

import android.app.Activity
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.sylenia.kscontrol.R

val Activity.header get() = findViewById<TextView>(R.id.header)
val Activity.pickerContainer get() = findViewById<View>(R.id.pickerContainer)
val Activity.switchTitle get() = findViewById<TextView>(R.id.switchTitle)
val Activity.time get() = findViewById<NumberPicker>(R.id.time)
val Activity.timer_on get() = findViewById<SwitchCompat>(R.id.timer_on)
