/*
 * Caches the child views of the two-line dashboard card layout, each found by id once when the
 * holder is built from root view v. It keeps the same card, drag handle and three-slot error
 * references as SingleViewHolder. It adds a second line, door-open text, large title and
 * bottom-right text, and has no scale, weather, time or calendar views.
 */
package com.sylenia.kscontrol.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.R

class TwoLineViewHolder(v: View)
    :  RecyclerView.ViewHolder(v) {
    val icon: ImageView = v.findViewById(R.id.appIcon)
    val name: TextView = v.findViewById(R.id.appName)
    val topView: TextView = v.findViewById(R.id.topLine)
    val centerSmall: TextView = v.findViewById(R.id.centerSmall)
    val secondLine: TextView = v.findViewById(R.id.secondLine)
    val centerLarge: TextView = v.findViewById(R.id.centerLarge)
    val doorOpenText: TextView = v.findViewById(R.id.door_open_text)
    val largeTitle: TextView = v.findViewById(R.id.largeTitle)
    val bottomLeft: TextView = v.findViewById(R.id.bottomLeft)
    val bottomRight: TextView = v.findViewById(R.id.bottomRight)
    val container: RelativeLayout = v.findViewById(R.id.container)
    val cardView: androidx.cardview.widget.CardView = v.findViewById(R.id.cv)
    val dragHandle: ImageView = v.findViewById(R.id.dragHandle)
    /**
     * The three numbered error rows, each with its matching text view, share one error icon, as in
     * SingleViewHolder.
     */
    val errorContainer: LinearLayout = v.findViewById(R.id.errorContainer)
    val error1: RelativeLayout = v.findViewById(R.id.error1)
    val error2: RelativeLayout = v.findViewById(R.id.error2)
    val error3: RelativeLayout = v.findViewById(R.id.error3)
    val errorText1: TextView = v.findViewById(R.id.errorText1)
    val errorText2: TextView = v.findViewById(R.id.errorText2)
    val errorText3: TextView = v.findViewById(R.id.errorText3)
    val errorIcon: ImageView = v.findViewById(R.id.card_error_icon)
    val refOnlineView: LinearLayout = v.findViewById(R.id.ref_online_view)
    /**
     * offlineText and offlineViewText are looked up by different ids, so setting one does not
     * change the other.
     */
    val offlineText: TextView = v.findViewById(R.id.offline_text)
    val offlineView: LinearLayout = v.findViewById(R.id.offline_view)
    val offlineViewText: TextView = v.findViewById(R.id.offline_view_text)
}
