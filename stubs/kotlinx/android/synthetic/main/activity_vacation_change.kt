// Stand-in for the kotlinx.android.synthetic view accessors of layout activity_vacation_change (the compiler plugin is gone from
// Kotlin 1.8 on): see README.md.
package kotlinx.android.synthetic.main.activity_vacation_change

import android.app.Activity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.R

val Activity.coordinatorlayout get() = findViewById<CoordinatorLayout>(R.id.coordinatorlayout)
val Activity.settings get() = findViewById<RecyclerView>(R.id.settings)
