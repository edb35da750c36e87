/*
 * Onboarding page for bedrooms, bathrooms, year built, square footage and property type, all held
 * in the shared OnBoardingViewModel. Each field is drawn by an observer, and the buttons write
 * back to the view model, which then triggers the redraw. Square footage is edited in a panel that
 * opens on its edit button and closes on OK. The year is read from its text field only when Next
 * is pressed, which also moves the pager to index 2.
 */
package com.sylenia.kscontrol.onBoarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.databinding.FragmentOnBoardingHouseInfo1Binding

/**
 * House information: bedrooms, bathrooms, year built, square footage and property type.
 */
class OnBoardingHouseInfo1Fragment : BaseFragment() {
    var binding: FragmentOnBoardingHouseInfo1Binding? = null
    private val sharedViewModel: OnBoardingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentOnBoardingHouseInfo1Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copied into an ArrayList because SpinnerAdapter takes one. The same list maps spinner
        // positions to type strings, and type strings back to positions.
        val types = ArrayList(resources.getStringArray(R.array.property_types).toList())
        binding?.spinner?.adapter = SpinnerAdapter(context, types)

        sharedViewModel.bedroom_quantity.observe(viewLifecycleOwner) {
            binding?.houseInfo1Bedrooms?.text = it.toString()
        }
        sharedViewModel.bath_quantity.observe(viewLifecycleOwner) {
            binding?.houseInfo1Baths?.text = it.toString()
        }
        sharedViewModel.year_built.observe(viewLifecycleOwner) {
            binding?.homeYearBuiltValue?.setText(it.toString())
        }
        sharedViewModel.sq_footage.observe(viewLifecycleOwner) {
            binding?.homeSqFt?.text = getString(R.string.sq_ft, it)
        }
        sharedViewModel.propertyType.observe(viewLifecycleOwner) {
            // A stored type that is not in the resource array leaves the spinner where it is.
            if (types.indexOf(it) >= 0) binding?.spinner?.setSelection(types.indexOf(it))
        }

        binding?.houseInfo1BedsPlus?.setOnClickListener {
            // A missing value counts as 0, so the first tap on plus stores 1.
            sharedViewModel.setBedQuantity((sharedViewModel.bedroom_quantity.value ?: 0) + 1)
        }
        binding?.houseInfo1BedsMinus?.setOnClickListener {
            // Minus stops at 0. The !! holds because the check just found a value above 0.
            if ((sharedViewModel.bedroom_quantity.value ?: 0) > 0) {
                sharedViewModel.setBedQuantity(sharedViewModel.bedroom_quantity.value!! - 1)
            }
        }
        binding?.houseInfo1BathPlus?.setOnClickListener {
            // Bathrooms are read through getBathQuantity rather than the LiveData value, with the
            // same 0 default and the same floor of 0.
            sharedViewModel.setBathQuantity((sharedViewModel.getBathQuantity() ?: 0) + 1)
        }
        binding?.houseInfo1BathMinus?.setOnClickListener {
            if ((sharedViewModel.getBathQuantity() ?: 0) > 0) {
                sharedViewModel.setBathQuantity(sharedViewModel.getBathQuantity()!! - 1)
            }
        }
        binding?.houseInfo1SqftEdit?.setOnClickListener {
            binding?.houseInfo1EditView?.visibility = View.VISIBLE
        }
        binding?.houseInfo1EditOk?.setOnClickListener {
            // Text that is not a whole number leaves the square footage unchanged, but the panel
            // still closes. For example, "1,800" gives null from toIntOrNull, so nothing is
            // stored.
            binding?.houseInfo1EditText?.text?.toString()?.toIntOrNull()?.let { sharedViewModel.setSqft(it) }
            binding?.houseInfo1EditView?.visibility = View.GONE
        }
        binding?.spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Also fires for the spinner's first selection and after the observer's setSelection,
            // so the view model may be handed the type it already holds.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                sharedViewModel.setPropertyType(types[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        binding?.houseInfo1Next?.setOnClickListener {
            // The year is stored only if the trimmed text parses as an Int. For example, " 1998 "
            // stores "1998", while "19a8" keeps the old year. The page moves on in both cases.
            val year = binding?.homeYearBuiltValue?.text.toString().trim()
            if (year.toIntOrNull() != null) {
                sharedViewModel.setYearBuilt(year)
            }
            requireActivity().findViewById<ViewPager2>(R.id.viewPager).currentItem = 2
        }
        binding?.skipOnBoarding?.setOnClickListener { requireActivity().finish() }
        binding?.houseInfo1Back?.setOnClickListener { requireActivity().onBackPressed() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
