// Stand-in for the kotlinx.android.synthetic view accessors of layout activity_not_smart_ooops (the compiler plugin is gone from
// Kotlin 1.8 on): see README.md.
package kotlinx.android.synthetic.main.activity_not_smart_ooops

import android.app.Activity
import android.widget.Button
import com.sylenia.kscontrol.R

val Activity.checkSmart get() = findViewById<Button>(R.id.checkSmart)
val Activity.exit get() = findViewById<Button>(R.id.exit)
