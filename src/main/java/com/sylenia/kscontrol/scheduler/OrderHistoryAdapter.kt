/*
 * Turns a list of order-history models into RecyclerView rows. Each row is inflated from its view
 * binding and filled from the model at its position: the appliance, the service text, the date and
 * time range, and the order id. The row is also tagged with that model. One shared click listener
 * reads the tag back from the tapped row and passes the model to the optional listener, so a click
 * needs no position lookup.
 */
package com.sylenia.kscontrol.scheduler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.apis.scheduler.model.OrderHistoryModel
import com.sylenia.kscontrol.databinding.ItemOrderHistoryBinding

/**
 * [RecyclerView.Adapter] that can display a [OrderHistoryModel] and makes a call to the
 * specified [OnListFragmentInteractionListener].
 */
class OrderHistoryAdapter(
    private val mValues: List<OrderHistoryModel>,
    private val mListener: OnListFragmentInteractionListener?
) : RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder>() {

    private val mOnClickListener: View.OnClickListener
    private lateinit var binding:ItemOrderHistoryBinding

    init {
        // The listener is built once and shared by every row. It depends on onBindViewHolder
        // having set the row's tag to its model, because the cast fails on any other tag.
        mOnClickListener = View.OnClickListener { v ->
            val item = v.tag as OrderHistoryModel
            mListener?.onListFragmentInteraction(item)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ItemOrderHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.applianceName.text = item.applianceName
        holder.serviceType.text = item.svcRequestedText
        // The date and the time window are joined into one line, for example "date | start - end".
        holder.orderDate.text = item?.requestedDate + " | " + item?.requestedStartTime + " - " + item?.requestedEndTime
        holder.status.text=item.orderId
        with(holder.mView.root) {
            tag = item
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: ItemOrderHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        val applianceName: TextView = mView.orderHistoryAppliance
        val serviceType: TextView = mView.serviceOrderRepairType
        val orderDate: TextView = mView.serviceOrderDate
        val status: TextView = mView.orderHistoryStatus//orderId

    }
}
