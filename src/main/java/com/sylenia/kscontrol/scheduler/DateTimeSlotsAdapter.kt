/*
 * Lists available dates, one row each, and under each date draws a horizontally scrolling strip of
 * tappable time labels that are created in code at bind time. Each row's times come from its
 * SlotData's slotTime map, using only the entry whose numeric key equals the row's position. The
 * chosen row and time index live in the companion object, which every instance shares, so the
 * highlight is decided during binding rather than kept in views. A tap stores that pair, rebinds
 * all rows to move the highlight, and passes the time text and the row's two date strings to the
 * registered callback.
 */
package com.sylenia.kscontrol.scheduler

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.R

class DateTimeSlotsAdapter(private val slotsList: ArrayList<SlotData>) : RecyclerView.Adapter<DateTimeSlotsAdapter.MyViewHolder>() {
    var isItemClicked = false
    var callback: CallbackInterface? = null
    fun setListener(listener: CallbackInterface) {
        callback = listener
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): MyViewHolder {
        // Create a new view.
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.date_time_slot_item, parent, false)
        return MyViewHolder(itemView)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: MyViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (position == 0) {
            val msg = SpannableStringBuilder()
                    .append(slotsList[position].slotDate)
            val start = msg.length
            msg.append(" :Earliest")
            msg.setSpan(
                    ForegroundColorSpan(Color.parseColor("#60C659")), start, msg.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            holder.textViewName.text = msg
        } else {
            holder.textViewName.text = slotsList[position].slotDate
        }

        // The holder may come recycled from another row, so its old time strip is dropped. A row
        // with no matching key keeps an empty strip.
        holder.scrollview.removeAllViews()
        for ((key, value) in slotsList[position].slotTime) {
            // Keys go through Number, so Int, Long and Double keys all match; for example, 2.0
            // becomes 2. If two keys convert to the same row, that row is drawn twice and the
            // later strip replaces the earlier one.
            val daysPosition = (key as Number).toInt()
            val daysArray = value as ArrayList<*>
            println("$daysPosition = $daysArray")

            if(daysPosition == position)
            {
                updateview(holder,slotsList[position],position,daysArray as ArrayList<String>)
            }
        }

    }

    @SuppressLint("ResourceAsColor")
    private fun updateview(holder: MyViewHolder, slotsList: SlotData, position: Int,list: ArrayList<String>) {
        val layouts = LinearLayout(holder.scrollview.context)
        layouts.orientation = LinearLayout.HORIZONTAL
        for ((i,day) in list.withIndex()){
            val btnTag = TextView(holder.scrollview.context)
            val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            // setMargins takes pixels, not dp.
            layoutParams.setMargins(10, 0, 10, 0)
            btnTag.text = day.toString()
            btnTag.layoutParams = layoutParams
            btnTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F)
            btnTag.setTextColor(holder.scrollview.resources.getColor(R.color.blue_text_new))
            // Only the button at (slotDateValue, slotTimee) is drawn solid blue with white text.
            // For example, after a tap on the third time in row 2 both values are 2, so that
            // button alone is solid and every other one is white with a blue border.
            if(slotDateValue == position) {
                if(slotTimee == i) {
                    btnTag.setTextColor(holder.scrollview.resources.getColor(R.color.white))
                    btnTag.setBackgroundDrawable(holder.scrollview.resources.getDrawable(R.drawable.blue_rect_solid_btn_drawable))
                } else
                    btnTag.setBackgroundDrawable(holder.scrollview.resources.getDrawable(R.drawable.blue_border_white_solid_btn_drawable))
            } else {
                btnTag.setBackgroundDrawable(holder.scrollview.resources.getDrawable(R.drawable.blue_border_white_solid_btn_drawable))
            }
            layouts.addView(btnTag)
            btnTag.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Selection is stored before the callback so that the next bind draws this
                    // button highlighted; the rows are then refreshed so the highlight moves
                    // at once.
                    slotDateValue = -1
                    slotTimee = -1
                    slotDateValue = position
                    slotTimee = i
                    // isItemClicked stays true once any time has been tapped, so this handler
                    // always passes true to the callback.
                    this@DateTimeSlotsAdapter.isItemClicked = true
                    this@DateTimeSlotsAdapter.notifyDataSetChanged()
                    // The callback gets the tapped time text, then the row's slotDate, then its
                    // slotAvalaibleDate.
                    if(callback!=null) {
                        callback?.passResultCallback(day.toString(),slotsList.slotDate,slotsList.slotAvalaibleDate,isItemClicked)
                    }
                }
            })
        }
        // A HorizontalScrollView holds a single child; drop the one from a previous bind
        holder.scrollview.removeAllViews()
        holder.scrollview.addView(layouts)
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        // One row per SlotData, whether or not its slotTime map has an entry for that position.
        return slotsList.size
    }

    /**
     * availSlotDateYear receives SlotData.slotAvalaibleDate.
     */
    interface CallbackInterface {
        fun passResultCallback(message: String,availSlotDate: String,availSlotDateYear:String,isItemClicked:Boolean)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewName: TextView = itemView.findViewById(R.id.slots_items_tv)
        val scrollview: HorizontalScrollView = itemView.findViewById(R.id.scrollView)
    }

    /**
     * Selection shared by the whole process, with -1 meaning none. This class writes these only in
     * the tap handler, and as public companion vars they outlive any one adapter instance.
     */
    companion object {
        var slotDateValue = -1
        var slotTimee = -1
    }
}
