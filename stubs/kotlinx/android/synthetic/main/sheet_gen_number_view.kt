// Stand-in for the kotlinx.android.synthetic view accessors of layout sheet_gen_number (the compiler plugin is gone from
// Kotlin 1.8 on): see README.md.
package kotlinx.android.synthetic.main.sheet_gen_number.view

import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import com.sylenia.kscontrol.R

val View.numScale get() = findViewById<TextView>(R.id.numScale)
val View.number_picker get() = findViewById<NumberPicker>(R.id.number_picker)
val View.number_set get() = findViewById<Button>(R.id.number_set)
