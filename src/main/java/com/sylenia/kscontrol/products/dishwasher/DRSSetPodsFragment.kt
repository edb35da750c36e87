/*
 * Shows one number picker for either pod count or rinse aid quantity, chosen by the type passed to
 * newInstance, and reports each change to the host activity. newInstance stores type and starting
 * value in the arguments, onCreate copies them into fields, and onActivityCreated uses them to set
 * labels, range and initial value. The host must implement OnFragmentInteractionListener; onAttach
 * enforces this and onDetach drops the reference.
 */
package com.sylenia.kscontrol.products.dishwasher

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sylenia.kscontrol.R
import timber.log.Timber

private const val ARG_TYPE = "type"
private const val ARG_VALUE = "value"

class DRSSetPodsFragment : Fragment() {
    companion object {
        /**
         * Same numbers as the host activity's PODS and RINSE_AID, which it passes in; if the two
         * sets differ, neither setup branch below matches.
         */
        const val PODS = 1
        const val RINSE_AID = 2
        @JvmStatic
        fun newInstance(type: Int, value: Int) =
                DRSSetPodsFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ARG_TYPE, type)
                        putInt(ARG_VALUE, value)
                    }
                }
    }
    private var listener: OnFragmentInteractionListener? = null
    private var type: Int? = null
    /**
     * Null only when the fragment was built without arguments; the picker then starts at 20.
     */
    private var value: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt(ARG_TYPE)
            value = it.getInt(ARG_VALUE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dish_drs_pod_inventory, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (type == PODS) {
            requireView().findViewById<TextView>(R.id.title).text = getString(R.string.pods_remaining)
            requireView().findViewById<TextView>(R.id.description).text = getString(R.string.pods_dish_description)
            requireView().findViewById<TextView>(R.id.type_text).text = getString(R.string.pods)
            // Min and max are set before value because NumberPicker keeps its value inside the
            // current range.
            requireView().findViewById<NumberPicker>(R.id.number_picker).minValue = 0
            requireView().findViewById<NumberPicker>(R.id.number_picker).maxValue = 150
            requireView().findViewById<NumberPicker>(R.id.number_picker).value = value ?: 20
        }
        else if (type == RINSE_AID) {
            requireView().findViewById<TextView>(R.id.title).text = getString(R.string.rinse_aid_remaining)
            requireView().findViewById<TextView>(R.id.description).text = getString(R.string.rinse_aid_description)
            requireView().findViewById<TextView>(R.id.type_text).text = getString(R.string.flozs)
            requireView().findViewById<NumberPicker>(R.id.number_picker).minValue = 0
            requireView().findViewById<NumberPicker>(R.id.number_picker).maxValue = 150
            requireView().findViewById<NumberPicker>(R.id.number_picker).value = value ?: 20
        }
        // Fires only on changes, so an untouched picker sends nothing and the activity keeps the
        // value it passed in; type!! requires creation through newInstance, and without arguments
        // it throws on the first change.
        requireView().findViewById<NumberPicker>(R.id.number_picker).setOnValueChangedListener { _, _, newVal ->
            if (Timber.treeCount > 0) {
                Timber.d("New val $newVal")
            }
            listener?.onRemainingCanged(type!!, newVal)
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a listener fails at attach time rather than at the first picker
        // change.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so picker events after detach reach no activity.
        listener = null
    }

    interface OnFragmentInteractionListener {
        /**
         * Receives the fragment's type constant and the new picker value.
         */
        fun onRemainingCanged(type: Int, value: Int)
    }
}
