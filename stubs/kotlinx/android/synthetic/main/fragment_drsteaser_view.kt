// Stand-in for the kotlinx.android.synthetic view accessors of layout fragment_drsteaser (the compiler plugin is gone from
// Kotlin 1.8 on): see README.md.
package kotlinx.android.synthetic.main.fragment_drsteaser.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sylenia.kscontrol.R

val View.image get() = findViewById<ImageView>(R.id.image)
val View.main_text get() = findViewById<TextView>(R.id.main_text)
val View.sub_text get() = findViewById<TextView>(R.id.sub_text)
val View.tag_line get() = findViewById<TextView>(R.id.tag_line)
