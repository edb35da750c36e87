/*
 * Shows a list of contacts, one inflated row each, with name, a two- or three-line address, phone,
 * a radio button for the primary contact, and edit and delete buttons. The ContactData objects
 * hold the selection themselves. A tap on a row's radio button clears primary on every item, sets
 * it on that one and refreshes all rows, so binding then draws at most one checked button. The
 * listener given to setListener hears about the primary contact on that tap and also each time a
 * primary row is bound, so it may get the same contact many times. Edit and delete taps go to the
 * second listener along with an action string.
 */
package com.sylenia.kscontrol.scheduler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.R

class ContactListAdapter(private val slotsList: ArrayList<ContactData>?) : RecyclerView.Adapter<ContactListAdapter.MyViewHolder>() {
    var isItemClicked = false
    private var mCheckedPostion = -1
    private var lastChecked: CheckBox? = null
    private var lastCheckedPos = 0
    var callback: ContactDetailListner? = null
    var editOrDeleteCallback: EditOrDeleteListner? = null
    fun setListener(listener: ContactDetailListner) {
        callback = listener
    }

    fun setInfoListener(listener: EditOrDeleteListner) {
        editOrDeleteCallback = listener
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): MyViewHolder {
        // Create a new view.
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.conatct_details_view, parent, false)
        return MyViewHolder(itemView)
    }
    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (slotsList?.size != 0) {
            // getItemCount returns 0 for a null list, so binding only runs when the list has rows,
            // and the list is non-null by the time !! is reached.
            holder.textViewName.text = slotsList!![position].firstname
            holder.textViewLastName.text = slotsList[position].lastname
            if (!slotsList[position].addressLine2.isNullOrEmpty()) {
                val address = "${slotsList[position].addressLine2}" + "\n"
                holder.textViewAddress.text = address.plus("${slotsList[position].city}" + "\n" + "${slotsList[position].state}" + "," + " " + "${slotsList[position].zipcode}")
            } else {
                holder.textViewAddress.text = "${slotsList[position].city}" + "\n" + "${slotsList[position].state}" + "," + " " + "${slotsList[position].zipcode}"
            }
            holder.textViewPhone.text = slotsList[position].phone

            // Every bind of a primary row reports it, so rebinds after notifyDataSetChanged or
            // after scrolling repeat the report.
            if(slotsList[position].primary) {
                holder.checkBoxBtn.isChecked = true
                if(callback!=null) {
                    callback?.passContactDetail(slotsList[position])
                }
            } else {
                holder.checkBoxBtn.isChecked = false
            }
            // Clearing every flag before setting this one leaves exactly one primary contact. The
            // full refresh is needed to uncheck the button that was checked before, which sits in
            // another holder.
            holder.checkBoxBtn.setOnClickListener {
                slotsList.forEach { i ->
                    i.primary = false
                }
                slotsList[position].primary = true
                if(callback!=null) {
                    callback?.passContactDetail(slotsList[position])
                }
                notifyDataSetChanged()
            }

            holder.editButton.setOnClickListener {
                // "edit" and "delete" are the only action strings this adapter sends, and the
                // listener tells the two taps apart by them.
                editOrDeleteCallback?.passEditOrDeleteDetail(contactData = slotsList[position], "edit")
            }
            holder.deleteButton.setOnClickListener {
                // Both list sizes send the same delete request. This adapter never removes the
                // item from its list itself.
                if(slotsList.size == 1) {
                    editOrDeleteCallback?.passEditOrDeleteDetail(contactData = slotsList[position], "delete")
                } else {
                    editOrDeleteCallback?.passEditOrDeleteDetail(contactData = slotsList[position], "delete")
                }
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        // A null list counts as empty.
        return slotsList?.size ?: 0
    }

    /**
     * Views are looked up once per inflated row and reused when the holder is recycled for another
     * position.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewName: TextView = itemView.findViewById(R.id.userName)
        val textViewLastName: TextView = itemView.findViewById(R.id.lastName)
        val textViewAddress: TextView = itemView.findViewById(R.id.address)
        val textViewPhone: TextView = itemView.findViewById(R.id.phone_num)
        val checkBoxBtn: RadioButton = itemView.findViewById(R.id.selectionRadioButton)
        val editButton: Button = itemView.findViewById(R.id.button_edit)
        val deleteButton: Button = itemView.findViewById(R.id.button_delete)
    }

    /**
     * Receives the contact that is currently marked primary.
     */
    interface ContactDetailListner {
        fun passContactDetail(contactData: ContactData)
    }

    /**
     * Receives the tapped row's contact plus "edit" or "delete".
     */
    interface EditOrDeleteListner {
        fun passEditOrDeleteDetail(contactData: ContactData, info: String)
    }

    companion object {
        var slotDateValue = -1
        var slotTimee = -1
    }
}
