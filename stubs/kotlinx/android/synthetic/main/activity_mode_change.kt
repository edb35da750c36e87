// Stand-in for the kotlinx.android.synthetic view accessors of layout activity_mode_change (the compiler plugin is gone from
// Kotlin 1.8 on): see README.md.
package kotlinx.android.synthetic.main.activity_mode_change

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.R

val Activity.settings get() = findViewById<RecyclerView>(R.id.settings)
