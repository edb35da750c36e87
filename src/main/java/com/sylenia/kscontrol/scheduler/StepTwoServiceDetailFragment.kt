/*
 * Runs the second step of a scheduling flow. It reads the location, product, slot and availability
 * values from its arguments and shows a diagnostic fee taken from the availability data. When the
 * confirm button is pressed, it copies those values into a new bundle, together with a brand and a
 * nature of problem, and gives that bundle to StepThreeContactDetailFragment. That fragment is
 * added on top in slots_activity_fragment_container and put on the back stack.
 */
package com.sylenia.kscontrol.scheduler

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.scheduler.model.ProductModel
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityModel
import com.sylenia.kscontrol.databinding.FragmentSecondStepBinding

class StepTwoServiceDetailFragment: BaseFragment() {
    var productService: String? = null

    /**
     * Set in onCreateView. Every access uses a safe call, so while the view does not exist, view
     * updates do nothing.
     */
    private var binding: FragmentSecondStepBinding? = null

    var isBrandSelected: Boolean = false
    var isNatureOfProblemSelected: Boolean = false
    lateinit var brands: List<String>
    lateinit var brandSelected: String
    var natureOfProbSelected: String? = null
    lateinit var natureOfProblem: List<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same key is read again in onViewCreated. The click listener reads whatever this
        // field holds when the button is pressed.
        productService = arguments?.getString("productService")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSecondStepBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fee views are hidden here and then shown again below, so after this block all three
        // are visible and confirm is enabled.
        binding?.diagnosticFeeTv?.visibility = View.GONE
        binding?.diagnosticTv?.visibility = View.GONE
        binding?.diagnosticDescTv?.visibility = View.GONE

        binding?.confirmButton?.isEnabled = false

        // Read only for logging in the code shown.
        var productmodel = getArguments()?.getParcelable<ProductModel.Product>("valueOfKey")
        Log.d("Second Frgament Products",productmodel.toString())

        binding?.confirmButton?.backgroundTintList = android.content.res.ColorStateList.valueOf(resources.getColor(R.color.blue))
        binding?.confirmButton?.setTextColor(resources.getColor(R.color.white))
        binding?.diagnosticFeeTv?.visibility = View.VISIBLE
        binding?.diagnosticTv?.visibility = View.VISIBLE
        binding?.diagnosticDescTv?.visibility = View.VISIBLE
        binding?.confirmButton?.isEnabled = true

        if(productService == "Repair") {
        }

        var data = getArguments()?.getParcelable<SchedulerAvailabilityModel>("availabilityData")
        Log.d("Second Frgament Availability Model", data.toString())
        // If the availabilityData argument or its nested data is missing, this is null and the !!
        // in the loop throws a NullPointerException.
        val availability = data?.data?.availability

        // Stays 0F when the list is empty, which is then shown as 0.00.
        var diagnosticFee = 0F

        // The fee of the last availability entry is the one shown
        for (index in 0 until availability!!.size) {
            // Each pass overwrites the previous value. For example, fees 40 and 55 leave 55.
            diagnosticFee =  availability[index].diagnosticFee.toFloat()
            Log.d("Second Frgament Availability diagnosticFee", diagnosticFee.toString())
        }

        // Uses the default locale and rounds to two places, so 49.5 becomes "49.50".
        val formatedDiagnosticFee = String.format("%.2f", diagnosticFee)
        // Joining the Spanned to a String calls toString, so the label is the plain text "$
        // 49.50*".
        binding?.diagnosticFeeTv?.text = "$ " + Html.fromHtml(formatedDiagnosticFee + "<sup>*</sup>")

        // Read once when the view is created and captured by the click listener below.
        val city = getArguments()?.getString("city")
        val zipCode = getArguments()?.getString("zipCode")
        val productName = getArguments()?.getString("productName")
        productService = getArguments()?.getString("productService")
        val slotsTime = getArguments()?.getString("slotsTime")
        val dateSelectedForSlot = getArguments()?.getString("dateSelectedForSlot")
        val productMerchCode = getArguments()?.getString("productMerchCode")
        val serviceTypeNeeded = getArguments()?.getString("serviceTypeNeeded")
        val providerOfSlot = getArguments()?.getString("providerOfSlot")
        val state = getArguments()?.getString("state")

        binding?.confirmButton?.setOnClickListener {

            val productOptFrag = StepThreeContactDetailFragment.newInstance()
            val bundle = Bundle()

            bundle.putString("city", city)
            bundle.putString("zipCode", zipCode)
            bundle.putString("productName", productName)
            bundle.putString("productService", productService)
            bundle.putString("slotsTime", slotsTime)
            // The brand is a fixed value. The nature of problem is one of two fixed strings:
            // "Repair" selects the first, and any other service, null included, selects the
            // second.
            bundle.putString("brandSelected", "Kenmore")
            if (productService == "Repair") {
                bundle.putString("natureOfProblemSelected", "Er E9")
            } else {
                bundle.putString("natureOfProblemSelected", "Routine Maintenance")
            }
            // Passes the formatted string, not the float, so step three gets the same two-decimal
            // text.
            bundle.putString("diagnosticFee", formatedDiagnosticFee)
            bundle.putString("dateSelectedForSlot", dateSelectedForSlot)
            bundle.putString("productMerchCode", productMerchCode)
            bundle.putString("serviceTypeNeeded", serviceTypeNeeded)
            bundle.putString("providerOfSlot", providerOfSlot)
            bundle.putParcelable("availabilityData", data)
            bundle.putString("state", state)

            productOptFrag.arguments = bundle

            val transaction: FragmentTransaction = parentFragmentManager.beginTransaction()
            // add keeps this fragment underneath rather than replacing it, and addToBackStack lets
            // Back return to this step.
            transaction.add(R.id.slots_activity_fragment_container, productOptFrag)
            transaction.addToBackStack(StepThreeContactDetailFragment.toString())
            transaction.commit()


        }
    }
    companion object {
        /**
         * Returns an instance with no arguments. Callers must set the bundle keys read above, or
         * the availability lookup throws.
         */
        @JvmStatic
        fun newInstance(): StepTwoServiceDetailFragment {
            return StepTwoServiceDetailFragment()
        }

    }

}
