/*
 * Shows HouseInfo addresses in a RecyclerView, one formatted line per row, and reports taps to an
 * AddressClickListener. bindViewModel replaces the whole list and redraws it. onBindViewHolder
 * then takes the item at each position and passes it, the listener and the position to the holder,
 * which sets the text and the click handler.
 */
package com.sylenia.kscontrol.onBoarding

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.R

class SearchAddressAdapter(private val onActionInterface: AddressClickListener) :
    RecyclerView.Adapter<SearchAddressAdapter.HouseInfoHolder>() {

    class HouseInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val view = itemView
        private val nameTextView = itemView.findViewById(R.id.addressTv) as TextView
        fun updateViewHolder(
            houseInfo: HouseInfo,
            mainOnActionInterface: AddressClickListener,
            position: Int
        ) {
            var addressLine2 = "";
            // A null or empty addressLine2 becomes "", so "12 Main St", Springfield, IL, 62701
            // reads "12 Main St , Springfield, IL, 62701".
            if(houseInfo.addressLine2 != null && houseInfo.addressLine2!!.count() > 0)
                addressLine2 = houseInfo.addressLine2!!;
            nameTextView.text = houseInfo.addressLine1 + " " + addressLine2+
                    ", ${houseInfo.city}, ${houseInfo.state}, ${houseInfo.zipcode}"
            // Each bind replaces the handler, so a recycled row reports the item and position it
            // was last bound to.
            view.setOnClickListener {
                mainOnActionInterface.onAddressClick(houseInfo, position)
            }
        }
    }

    private var houseInfo: ArrayList<HouseInfo> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HouseInfoHolder {
        val inflatedView = parent.inflate(R.layout.recycler_view_dialog_item, false)
        return HouseInfoHolder(inflatedView)
    }

    override fun getItemCount(): Int = houseInfo.size

    override fun onBindViewHolder(holder: HouseInfoHolder, position: Int) {
        val houseInfoItem = houseInfo[position]
        holder.updateViewHolder(houseInfoItem, onActionInterface ,position)
    }

    public fun bindViewModel(houseInfoList:ArrayList<HouseInfo>){
        // Stores the caller's list itself, so later changes to that list show only after another
        // notify.
        houseInfo = houseInfoList;
        notifyDataSetChanged();
    }
}
