// Stand-in for the kotlinx.android.synthetic view accessors of layout activity_login_type (the compiler plugin is gone from
// Kotlin 1.8 on): see README.md.
package kotlinx.android.synthetic.main.activity_login_type

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.sylenia.kscontrol.R

val Activity.create_a_new_account get() = findViewById<TextView>(R.id.create_a_new_account)
val Activity.lwa_btn get() = findViewById<Button>(R.id.lwa_btn)
val Activity.shopLoginTv get() = findViewById<TextView>(R.id.shopLoginTv)
