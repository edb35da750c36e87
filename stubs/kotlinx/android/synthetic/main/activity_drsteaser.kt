// Stand-in for the kotlinx.android.synthetic view accessors of layout activity_drsteaser (the compiler plugin is gone from
// Kotlin 1.8 on): see README.md.
package kotlinx.android.synthetic.main.activity_drsteaser

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.sylenia.kscontrol.R
import me.relex.circleindicator.CircleIndicator

val Activity.cover get() = findViewById<View>(R.id.cover)
val Activity.get_started get() = findViewById<Button>(R.id.get_started)
val Activity.indicator get() = findViewById<CircleIndicator>(R.id.indicator)
val Activity.left get() = findViewById<ImageView>(R.id.left)
val Activity.pager get() = findViewById<ViewPager>(R.id.pager)
val Activity.right get() = findViewById<ImageView>(R.id.right)
val Activity.skip get() = findViewById<TextView>(R.id.skip)
