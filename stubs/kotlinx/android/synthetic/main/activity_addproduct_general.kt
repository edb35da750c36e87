// Stand-in for the kotlinx.android.synthetic view accessors of layout activity_addproduct_general (the compiler plugin is gone from
// Kotlin 1.8 on): see README.md.
package kotlinx.android.synthetic.main.activity_addproduct_general

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.sylenia.kscontrol.R

val Activity.ap_1 get() = findViewById<TextView>(R.id.ap_1)
val Activity.ap_2 get() = findViewById<TextView>(R.id.ap_2)
val Activity.btn_continue get() = findViewById<Button>(R.id.btn_continue)
val Activity.help_find get() = findViewById<TextView>(R.id.help_find)
val Activity.progress get() = findViewById<ProgressBar>(R.id.progress)
val Activity.qr_image get() = findViewById<ImageView>(R.id.qr_image)
