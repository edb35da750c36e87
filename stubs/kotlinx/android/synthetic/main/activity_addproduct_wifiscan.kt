// Stand-in for the kotlinx.android.synthetic view accessors of layout activity_addproduct_wifiscan (the compiler plugin is gone from
// Kotlin 1.8 on): see README.md.
package kotlinx.android.synthetic.main.activity_addproduct_wifiscan

import android.app.Activity
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import com.sylenia.kscontrol.R

val Activity.ap_1 get() = findViewById<TextView>(R.id.ap_1)
val Activity.ap_2 get() = findViewById<TextView>(R.id.ap_2)
val Activity.ap_host_list get() = findViewById<ListView>(R.id.ap_host_list)
val Activity.progress get() = findViewById<ProgressBar>(R.id.progress)
