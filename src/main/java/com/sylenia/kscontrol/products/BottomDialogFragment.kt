/*
 * Shows a bottom sheet where the user enters a doneness temperature and an optional reminder
 * temperature, checks them against bounds read from the grill thermometer's probe alarm data, and
 * passes the accepted values to a caller's callback. newInstance stores the data, the starting
 * temperature and the callback in companion fields shared by every instance, then returns a new
 * fragment. onCreateView looks up the input views, and onStart fills the hint and starting text
 * and wires the listeners. When the set button is pressed, the reminder switch decides whether the
 * reminder field is checked too; accepted input fires the callback and dismisses the sheet, while
 * rejected input is cleared or reset and the sheet stays open.
 */
package com.sylenia.kscontrol.products

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.GrillThermometerData

class BottomDialogFragment : BottomSheetDialogFragment() {
    private var donenessTemp: EditText? = null
    private var reminderEditText: EditText? = null
    private var toggle: Switch? = null
    /**
     * Mirrors the toggle and stays true until the toggle's listener changes it; the set button
     * uses it to choose which check to run.
     */
    private var reminderSwitch = true


    interface FragmentCallback {
        /**
         * reminderTemp keeps its default of 0 when only the doneness temperature is passed, as in
         * the switch-off and empty-reminder paths.
         */
        fun onClickButton(donenessTemp: Int = 0, reminderTemp: Int = 0)
    }

    companion object {
        /**
         * These fields live in the companion, so they are shared by all instances, and a later
         * call to newInstance overwrites them; newInstance must run before the sheet is shown.
         */
        private var grillThermoData: GrillThermometerData? = null
        private var mCallback: FragmentCallback? = null
        private var tempData: Int? = null
        private var donenessMinHint: String = ""
        private var donenessMaxHint: String = ""
        const val TAG: String = ""
        fun newInstance(
            grillThermometerData: GrillThermometerData?,
            temp: Int?, listner: FragmentCallback
        ): BottomDialogFragment {
            grillThermoData = grillThermometerData
            tempData = temp
            mCallback = listner
            // If the alarm map or the key is missing, the chain yields null and the hint becomes
            // the text "null"; otherwise it is the whole-number value as text.
            donenessMinHint = (grillThermoData?.probeTempAlarm?.get("minTempF")?.toInt()).toString()
            donenessMaxHint = (grillThermoData?.probeTempAlarm?.get("maxTempF")?.toInt()).toString()
            return BottomDialogFragment()
        }
    }

    override fun getTheme(): Int = R.style.CustomBottomSheetDialog

    /** The listener belongs to the host that opened this sheet; it is let go with the sheet. */
    override fun onDestroy() {
        super.onDestroy()
        mCallback = null
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val contentView: View = inflater.inflate(R.layout.layout_set_temp, container, false)
        // Keeps the soft keyboard up as soon as the sheet opens, so the focused doneness field can
        // be typed into at once.
        if (dialog!!.window != null)
            dialog!!.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        donenessTemp = contentView.findViewById(R.id.done_temp_et)
        reminderEditText = contentView.findViewById(R.id.reminder_temp_et)
        toggle = contentView.findViewById(R.id.toggle_button)
        return contentView
    }

    override fun onStart() {
        super.onStart()

        // With bounds 150 and 200 the hint reads "150..200".
        donenessTemp?.hint = "$donenessMinHint..$donenessMaxHint"
        donenessTemp?.requestFocus()

        toggle?.setOnCheckedChangeListener { _, isChecked ->
            reminderSwitch = isChecked
        }
        // Suggest a reminder temperature one degree below the doneness temperature
        donenessTemp?.addTextChangedListener(object : TextWatcher {
            // Typing "165" sets the reminder hint to "164"; clearing the field leaves the previous
            // hint in place.
            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int)
            {
                if (s.toString().isNotEmpty()) {
                    val leng: Int = s.toString().toInt() - 1
                    reminderEditText?.hint = leng.toString()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(s: Editable) {

            }
        })
        // The text watcher is added before this prefill, so a starting temperature also sets the
        // reminder hint.
        tempData?.let { donenessTemp?.setText(tempData.toString()) }
        requireView().findViewById<TextView>(R.id.set_temp_tv).setOnClickListener {

           if (reminderSwitch) {
               // Doneness is accepted only when it is non-empty and within the min and max bounds,
               // both inclusive.
               if (donenessTemp?.text != null && donenessTemp?.text?.isNotEmpty()!! && donenessTemp?.text.toString()
                       .toInt()
                       >= donenessMinHint.toInt() && donenessTemp?.text.toString()
                       .toInt() <= donenessMaxHint.toInt()
               ) {
                   // True only when the reminder field holds text; an empty reminder means
                   // doneness is sent on its own.
                   val formatReminder = reminderEditText != null && reminderEditText?.text != null && reminderEditText?.text!!.isNotEmpty()

                   if (formatReminder) {
                       // A reminder above the max, or at or above the doneness value, is cleared
                       // and the sheet stays open; with doneness 165, a reminder of 165 is cleared
                       // and 164 is accepted.
                       if (reminderEditText?.text.toString().toInt() > donenessMaxHint.toInt()) {
                           reminderEditText?.setText("")
                       } else if (reminderEditText?.text.toString().toInt() >= donenessTemp?.text.toString()
                               .toInt()
                       ) {
                           reminderEditText?.setText("")
                       } else {
                           // Both values are sent before the sheet closes.
                           mCallback?.onClickButton(
                               donenessTemp?.text.toString().toInt(),
                               reminderEditText?.text.toString().toInt()
                           )
                           dismiss()
                       }
                   } else {
                       mCallback?.onClickButton(donenessTemp?.text.toString().toInt())
                       dismiss()
                   }

               } else {
                   if (!TextUtils.isEmpty(donenessTemp?.text.toString())) {
                       // Out-of-range doneness is replaced by the max: with bounds 150..200, both
                       // 210 and 100 become "200". An empty field is left untouched.
                       if (donenessTemp?.editableText.toString().toInt() > donenessMaxHint.toInt() || donenessTemp?.editableText.toString().toInt() < donenessMinHint.toInt()
                       ) {
                           donenessTemp?.setText(donenessMaxHint)
                       }
                   }

               }
           } else {
               // With the switch off, the reminder field is ignored and only the doneness value is
               // checked and sent.
               if (donenessTemp?.text.toString().isNotEmpty() && donenessTemp?.text.toString().toInt() >= donenessMinHint.toInt() && donenessTemp?.text.toString().toInt() <= donenessMaxHint.toInt())
               {
                   mCallback?.onClickButton(donenessTemp?.text.toString().toInt())
                   dismiss()
               }
               else if (donenessTemp?.text.toString().trim().isNotEmpty())
               {
                   if (donenessTemp?.text.toString().toInt() > donenessMaxHint.toInt() || donenessTemp?.text.toString().toInt() < donenessMinHint.toInt())
                   {
                       donenessTemp?.setText(donenessMaxHint)
                   }
               }
           }

        }


    }

}
