// Stand-in for the kotlinx.android.synthetic view accessors of layout activity_settings (the compiler plugin is gone from
// Kotlin 1.8 on): see README.md.
package kotlinx.android.synthetic.main.activity_settings

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.R

val Activity.main_toolbar get() = findViewById<Toolbar>(R.id.main_toolbar)
val Activity.settingList get() = findViewById<RecyclerView>(R.id.settingList)
