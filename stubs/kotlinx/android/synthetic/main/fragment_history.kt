// Stand-in for the kotlinx.android.synthetic view accessors of layout fragment_history (the compiler plugin is gone from
// Kotlin 1.8 on): see README.md.
package kotlinx.android.synthetic.main.fragment_history

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.BarChart
import com.sylenia.kscontrol.R
import kotlinx.android.synthetic.SyntheticViews

/**
 * Each access looks the view up again with findViewById in this stub, unlike the
 * kotlinx.android.synthetic plugin, which caches the views it finds for each fragment.
 */
val Fragment.avContainer get() = SyntheticViews.find<LinearLayout>(this, R.id.avContainer)
val Fragment.averageHeader get() = SyntheticViews.find<TextView>(this, R.id.averageHeader)
val Fragment.averageValue get() = SyntheticViews.find<TextView>(this, R.id.averageValue)
val Fragment.chart get() = SyntheticViews.find<BarChart>(this, R.id.chart)
val Fragment.dateRange get() = SyntheticViews.find<TextView>(this, R.id.dateRange)
val Fragment.monthButton get() = SyntheticViews.find<TextView>(this, R.id.monthButton)
val Fragment.scale get() = SyntheticViews.find<TextView>(this, R.id.scale)
val Fragment.summaryHeader get() = SyntheticViews.find<TextView>(this, R.id.summaryHeader)
val Fragment.totalValue get() = SyntheticViews.find<TextView>(this, R.id.totalValue)
val Fragment.weekButton get() = SyntheticViews.find<TextView>(this, R.id.weekButton)
val Fragment.yearButton get() = SyntheticViews.find<TextView>(this, R.id.yearButton)
