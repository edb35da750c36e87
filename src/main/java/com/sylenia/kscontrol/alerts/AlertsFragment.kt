/*
 * Shows the alert history screen. When the view is created, a vertical list backed by
 * AlertContent.ITEMS is attached, and an empty-state text appears if that list has no entries.
 * Tapping an alert opens ShowAlertActivity with the alert definition and device type as extras. On
 * resume, the heading is set and the second bottom-navigation item is checked.
 */
package com.sylenia.kscontrol.alerts

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.R
import java.io.Serializable
import timber.log.Timber

class AlertsFragment : BaseFragment() ,
    OnListFragmentInteractionListener {

    companion object{
        @JvmStatic
        fun newInstance() = AlertsFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_alert_list, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is dismissed later in this same call, because the list is read straight from
        // AlertContent.ITEMS and nothing waits in between.
        showProgressDialog("please wait...", false)
         val recycler = requireView().findViewById<RecyclerView>(R.id.list)
        with(recycler) {
            recycler?.layoutManager = LinearLayoutManager(this@AlertsFragment.context)
        }
        Timber.d("Item Count " + AlertContent.ITEMS.size)
        requireView().findViewById<RecyclerView>(R.id.list)?.apply {
            // The adapter is given the ITEMS instance itself, not a copy, so it shows whatever
            // addItems last stored there.
            adapter = AlertRecyclerViewAdapter(AlertContent.ITEMS, this@AlertsFragment)
        }


        cancelProgressDialog()
        ( requireView().findViewById<TextView>(R.id.empty_view))?.apply {
            // Visibility is decided only here, when the view is created.
            visibility = if (AlertContent.ITEMS.size > 0) View.GONE else View.VISIBLE
        }

    }


    override fun onListFragmentInteraction(item: AlertContent.AlertListItem?) {
        startActivity(Intent(activity, ShowAlertActivity::class.java).apply {
            // The cast requires AlertCode to be Serializable; a non-null alert of another type
            // would throw ClassCastException.
            putExtra("alert", item?.alert as Serializable?)
            putExtra("product_name", item?.deviceType)

        })
    }

    override fun onResume() {
        // The next statement casts the host activity to MainActivity and throws if the host is any
        // other activity.
        super.onResume()
        (activity as MainActivity).setHeadingTitle(getString(R.string.notifications))
        // Index 1 is the second bottom-navigation item; checking it keeps the navigation bar in
        // step with this screen.
        MainActivity.binding.bottomNavigation.menu.getItem(1).isChecked = true
    }
}
