package com.sylenia.kscontrol.products.refrigerator

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.android.material.radiobutton.MaterialRadioButton
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.Model
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.products.NewSettingListAdapter
import timber.log.Timber

/**
 * Shows refrigerator and freezer controls and sends temperature setpoints, unless the control lock
 * is on.
 */
class RefrigeratorPDPFragment : BaseFragment(), NewSettingListAdapter.OnIemListener,
    DrawerModeListAdapter.PassDrawerModeDetail {
    private var config: ProductConfig? = null

    private var model: Model? = null

    private var pendingFTempSetting: Int? = null

    private var pendingTempSetting: Int? = null

    private var productId: String? = null

    private var tempChar = ' '



    companion object {

        /**
         * The product id travels in the arguments Bundle under ARG_PRODUCTID so it survives
         * fragment recreation.
         */
        fun newInstance(productId: String): RefrigeratorPDPFragment {
            val fragment = RefrigeratorPDPFragment()
            val args = Bundle()
            args.putString(ARG_PRODUCTID, productId)
            fragment.arguments = args
            return fragment
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mutUpdateRefDone = viewModel.isUpdating
        // The progress dialog follows isUpdating: it is shown while true and cancelled when false.
        mutUpdateRefDone.observe(this, Observer {
            if(it){
                showProgressDialog("Loading...")

            }else{
                cancelProgressDialog()
            }
        })

        view.findViewById<View>(R.id.ref_usage_history).setOnClickListener {
            val intent = Intent(activity, HistoryActivity::class.java)
            intent.putExtra("productId", productId)
            intent.putExtra("title",  getString(R.string.usage_history))
            startActivity(intent)
        }

        view.findViewById<View>(R.id.ref_new_button).setOnClickListener {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra("productId", productId)
            startActivity(intent)
        }

        view.findViewById<View>(R.id.ref_accela_chill_more_less).setOnClickListener {
            // The description's maxLines doubles as the expand state: 1 means collapsed and 10
            // means expanded. The arrow icon is switched to match.
            if (requireView().findViewById<TextView>(R.id.ref_accela_chill_desc).maxLines == 1) {
                requireView().findViewById<ImageView>(R.id.ref_accela_chill_more_less)
                    .setBackgroundResource(R.drawable.expand_c_up)
                requireView().findViewById<TextView>(R.id.ref_accela_chill_desc).maxLines = 10
            } else {
                requireView().findViewById<ImageView>(R.id.ref_accela_chill_more_less)
                    .setBackgroundResource(R.drawable.expand_c_down)
                requireView().findViewById<TextView>(R.id.ref_accela_chill_desc).maxLines = 1
            }
        }


        view.findViewById<View>(R.id.freezer_accela_chill_more_less).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.freezer_accela_chill_desc).maxLines == 1) {
                requireView().findViewById<ImageView>(R.id.freezer_accela_chill_more_less)
                    .setBackgroundResource(R.drawable.expand_c_up)
                requireView().findViewById<TextView>(R.id.freezer_accela_chill_desc).maxLines = 10
            } else {
                requireView().findViewById<TextView>(R.id.freezer_accela_chill_desc).maxLines = 1
                requireView().findViewById<ImageView>(R.id.freezer_accela_chill_more_less)
                    .setBackgroundResource(R.drawable.expand_c_down)

            }
        }

        view.findViewById<View>(R.id.max_air_filter_more_less).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.max_air_filter_desc).maxLines == 1) {
                requireView().findViewById<ImageView>(R.id.max_air_filter_more_less)
                    .setBackgroundResource(R.drawable.expand_c_up)
                requireView().findViewById<TextView>(R.id.max_air_filter_desc).maxLines = 10
            } else {
                requireView().findViewById<TextView>(R.id.max_air_filter_desc).maxLines = 1
                requireView().findViewById<ImageView>(R.id.max_air_filter_more_less)
                    .setBackgroundResource(R.drawable.expand_c_down)
            }
        }

        // The click target here is the details row, not the arrow icon, unlike the other sections.
        view.findViewById<View>(R.id.accela_ice_details).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.accela_ice_desc).maxLines == 1) {
                requireView().findViewById<ImageView>(R.id.accela_ice_more_less)
                    .setBackgroundResource(R.drawable.expand_c_up)
                requireView().findViewById<TextView>(R.id.accela_ice_desc).maxLines = 10
            } else {
                requireView().findViewById<TextView>(R.id.accela_ice_desc).maxLines = 1
                requireView().findViewById<ImageView>(R.id.accela_ice_more_less)
                    .setBackgroundResource(R.drawable.expand_c_down)
            }
        }




        // 0 clears the progress dialog, 1 shows the Thaw error, and 2 shows progress. Any other
        // code is ignored.
        viewModel.mutUpdateRefDone.observe(this,  Observer<Int> {
            when (it) {
                0 -> {
                    cancelProgressDialog()
                }
                1 -> {
                    MaterialDialog(requireContext()).show {

                        title(text = "Error setting Thaw")
                        message(text = "An error occurred while setting Thaw mode. Please try again")
                        positiveButton(R.string.ok)

                    }
                }
                2 -> {
                    showProgressDialog("Setting Thaw Mode")
                }


            }
        })


    }

    private fun onRefrigeratorTempSet() {
        Timber.wtf("Success Setting Property")
    }

    private fun changeAttributeValidation(): Boolean {
        // Comparing with true treats a null or absent lock property as unlocked.
        if (viewModel.getPropertyAsBoolean("gControlLock") == true) {
            context?.let { it ->
                MaterialDialog(it).show {
                    title(text = "Control Lock is On")
                    message(text = "Temperature cannot be changed when control lock is on")
                    positiveButton(R.string.ok)
                    // Binds the dialog to this fragment's lifecycle so it is dismissed with the
                    // fragment instead of outliving it.
                    lifecycleOwner(this@RefrigeratorPDPFragment)

                }
            }

            // A false result makes the radio click handlers skip sending and call updateSettings
            // instead.
            return false
        }
        return true
    }

    /**
     * Builds one radio button per refrigerator and freezer temperature, in list order. Each
     * button's label uses the unit given by tempChar, and its click handler sends the chosen
     * setpoint through the view model. An empty list adds no buttons to that group.
     */
    private fun addTag(tempList: MutableList<Int>, tempListFre: MutableList<Int>) {
        for (temp in tempList){

            // Only an exact 'C' selects Celsius; the initial ' ' and any other value are treated
            // as Fahrenheit.
            val isCAlgo = tempChar == 'C'
            val ref_layout_inflater = layoutInflater.inflate(
            R.layout.temp_ref_item_radio, requireView().findViewById<RadioGroup>(R.id.ref_temp_rg), false)
            val tempRadio = ref_layout_inflater.findViewById<View>(R.id.radio_button_new) as RadioButton
            // The temperature is stored as the view id so the click handler can read it back and
            // use it, as a string, as the key into the conversion map.
            tempRadio.id =temp
            tempRadio.text = "$temp"+ getString(if (isCAlgo) R.string.degree_c else R.string.degree_f)

            requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).addView(tempRadio)

            tempRadio.setOnClickListener{
                if (changeAttributeValidation())
                {
                    val clickedRadio = it as MaterialRadioButton
                    // The handler acts only when the click left this button checked.
                    if (clickedRadio.isChecked){
                        val isCAlgo = tempChar == 'C'
                        val cToFMap = config?.tempMaps?.get(model?.cToFMap)
                        val fToCMap = config?.tempMaps?.get(model?.fToCMap)


                        val mappedTemp = if (isCAlgo) {
                            // In Celsius mode, the chosen value is converted through the
                            // configured map; a missing config, model, map or key falls back to 5.
                            cToFMap?.get(clickedRadio.id.toString())?.toInt() ?: 5
                        }
                        else {
                            clickedRadio.id
                        }
                        pendingTempSetting = mappedTemp
                        Timber.d("refTemp")
                        // The value sent repeats the computation of mappedTemp above, so the two
                        // must be kept in step when either changes. updateSettings is passed as
                        // the property-change callback.
                        val fff = viewModel.setProperty("sRefrigeratorTemp", if (isCAlgo) {
                          cToFMap?.get(clickedRadio.id.toString())?.toInt() ?: 5
                      }
                      else {
                          clickedRadio.id
                      }, ::updateSettings)

                        fff.subscribe(
                            ::onRefrigeratorTempSet,
                            ::onRefrigeratorTempError
                        )




                    }

                }
                else {
                    // The control lock blocked the change, so no property is sent.
                    updateSettings()
                }

            }
            tempRadio.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked){
                    Timber.wtf(buttonView.id.toString())
                }


                else Timber.wtf(buttonView.id.toString())
            }
        }

        for (temp in tempListFre){
            val isCAlgo = tempChar == 'C'
            val ref_layout_inflater = layoutInflater.inflate(
                R.layout.temp_ref_item_radio, requireView().findViewById<RadioGroup>(R.id.fre_temp_rg), false)
            val tempRadio = ref_layout_inflater.findViewById<View>(R.id.radio_button_new) as RadioButton
            // -1 would equal View.NO_ID
            if (temp == -1){
                // Only -1 is remapped, so the Celsius lookup keyed by this id uses "20" while the
                // label still reads -1.
                tempRadio.id = 20
            }else{
                tempRadio.id =temp
            }

            tempRadio.text = "$temp"+ getString(if (isCAlgo) R.string.degree_c else R.string.degree_f)

            requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).addView(tempRadio)

            tempRadio.setOnClickListener{
                if (changeAttributeValidation())
                {
                    val clickedRadio = it as MaterialRadioButton
                    if (clickedRadio.isChecked){

                        val isCAlgo = tempChar == 'C'
                        // Both branches set the same label text, so the freezer display shows the
                        // raw label regardless of unit.
                        if (isCAlgo){
                            requireView().findViewById<TextView>(R.id.set_temp_freezer).text = clickedRadio.text
                        }
                        else{
                            requireView().findViewById<TextView>(R.id.set_temp_freezer).text = clickedRadio.text
                        }
                        val cToFMap = config?.tempMaps?.get(model?.cToFMap)
                        val fToCMap = config?.tempMaps?.get(model?.fToCMap)
                        val mappedTemp = if (isCAlgo) {
                            cToFMap?.get(clickedRadio.id.toString())?.toInt() ?: 5
                        }
                        else {
                            // Strips the last two characters of the label to recover the number,
                            // which assumes the appended unit string is two characters long; for a
                            // label built as "0" plus a two-character unit, this yields 0.
                            clickedRadio.text.subSequence(0, clickedRadio.text.length-2).toString().toInt()
                        }
                        pendingFTempSetting = mappedTemp
                        val fff = viewModel.setProperty("sFreezerTemp", if (isCAlgo) {
                            // The Celsius freezer value sent is keyed by the label's number, while
                            // mappedTemp and the later pendingFTempSetting are keyed by the view
                            // id; these differ only for the -1 entry. A missing key falls back to
                            // -18.
                            cToFMap?.get( clickedRadio.text.subSequence(0, clickedRadio.text.length-2).toString())?.toInt() ?: -18
                        }
                        else {
                            clickedRadio.text.subSequence(0, clickedRadio.text.length-2).toString().toInt()
                        }, ::updateSettings)

                        fff.subscribe(
                            ::onFreezerTempSet,
                            ::onFreezerTempError
                        )

                        // Overwrites the pending freezer value set above. The Celsius fallback
                        // here is -18 rather than 5, and this runs right after subscribing, not
                        // when the request finishes.
                        pendingFTempSetting  = if (isCAlgo) {
                            cToFMap?.get(clickedRadio.id.toString())?.toInt() ?: -18
                        }
                        else {
                            clickedRadio.text.subSequence(0, clickedRadio.text.length-2).toString().toInt()
                        }



                    }

                }
                else {
                    // The control lock blocked the change, so no freezer property is sent.
                    updateSettings()
                }

            }
            tempRadio.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked){
                    Timber.wtf(buttonView.id.toString())
                }


            }
        }
    }


}
