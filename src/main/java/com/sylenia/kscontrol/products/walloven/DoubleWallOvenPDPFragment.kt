/*
 * Shows the wall-oven detail screen for one product as two tabs, placing one WallOvenPDPFragment
 * child for either the top or the bottom oven in R.id.container. newInstance puts the product id
 * and oven into the arguments, and onCreate copies them into fields. onActivityCreated then shows
 * the first child, wires both tab handlers, styles the buttons, observes the view model and starts
 * loadData. The oven field is the state the handlers share: each one acts only when the other oven
 * is showing, then flips the field, restyles both buttons and replaces the child.
 */
package com.sylenia.kscontrol.products.walloven

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import io.reactivex.disposables.Disposable
import timber.log.Timber

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class DoubleWallOvenPDPFragment : BaseFragment() {
    private var productId: String? = null
    private var oven: String? = null
    internal var subscription: Disposable? = null
    private lateinit var upperFragment : WallOvenPDPFragment
    private lateinit var lowerFragment : WallOvenPDPFragment

    /**
     * Built lazily by the factory from the productId argument; first touched at the observe call
     * in onActivityCreated, once arguments are set.
     */
    private val viewModel: WallOvenViewModel by viewModels {
        WallOvenViewModelFactory(arguments?.getString(ARG_PRODUCTID))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Checking treeCount skips building the log string when no Timber tree is planted.
            if (Timber.treeCount > 0) Timber.d("DB_ARGS " + it)
            productId = arguments?.getString(ARG_PRODUCTID)
            // A single oven is shown as the top one
            oven = when (val OVEN = arguments?.getString(ARG_OVEN)) {
                "Single" -> "Top"
                else -> OVEN!!
            }
        }
    }
    /**
     * Only inflates the layout; the tab buttons and the child container are looked up later in
     * onActivityCreated through requireView().
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_wo_double_pdp, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The tab handlers show a new child each time: a replaced child's view model is cleared with
        // it. A missing productId argument throws here.
        upperFragment = WallOvenPDPFragment.newInstance(productId!!, "Top")
        lowerFragment = WallOvenPDPFragment.newInstance(productId!!, "Bottom")

        var child = childFragmentManager.beginTransaction()
        // Any value other than "Top" selects the lower child; for example newInstance(id,
        // "Single") maps to "Top" in onCreate and shows upperFragment.
        child.replace(R.id.container, if (oven == "Top") upperFragment else lowerFragment)
            .commit()

        // When the bottom oven is showing, tab1 gets the selected drawable and black text and tab2
        // gets white text, and a new top child replaces the current one; while the top oven is
        // showing the click does nothing.
        requireView().findViewById<Button>(R.id.tab1)?.setOnClickListener {
            if (oven == "Bottom") {
                oven = "Top"
                requireView().findViewById<Button>(R.id.tab1)?.background = resources.getDrawable(R.drawable.tab1selected)
                requireView().findViewById<Button>(R.id.tab2)?.background = resources.getDrawable(R.drawable.tab2)
                requireView().findViewById<Button>(R.id.tab1)?.setTextColor(resources.getColor(R.color.black))
                requireView().findViewById<Button>(R.id.tab2)?.setTextColor(resources.getColor(R.color.white))

                child = childFragmentManager.beginTransaction()
                child.replace(R.id.container, WallOvenPDPFragment.newInstance(productId!!, "Top")).commit()
            }
        }

        // Mirror of the tab1 handler: it acts only while the top oven is showing and switches the
        // display to the bottom oven.
        requireView().findViewById<Button>(R.id.tab2)?.setOnClickListener {
            if (oven == "Top") {
                oven = "Bottom"
                requireView().findViewById<Button>(R.id.tab1)?.background = resources.getDrawable(R.drawable.tab1)
                requireView().findViewById<Button>(R.id.tab2)?.background = resources.getDrawable(R.drawable.tab2selected)
                requireView().findViewById<Button>(R.id.tab1)?.setTextColor(resources.getColor(R.color.white))
                requireView().findViewById<Button>(R.id.tab2)?.setTextColor(resources.getColor(R.color.black))

                child = childFragmentManager.beginTransaction()
                child.replace(R.id.container, WallOvenPDPFragment.newInstance(productId!!, "Bottom")).commit()
            }
        }

        // Only the bottom case restyles the tabs at start; for "Top" the buttons keep the look the
        // layout gives them.
        if (oven == "Bottom") {
            requireView().findViewById<Button>(R.id.tab1)?.background = resources.getDrawable(R.drawable.tab1)
            requireView().findViewById<Button>(R.id.tab2)?.background = resources.getDrawable(R.drawable.tab2selected)
            requireView().findViewById<Button>(R.id.tab1)?.setTextColor(resources.getColor(R.color.white))
            requireView().findViewById<Button>(R.id.tab2)?.setTextColor(resources.getColor(R.color.black))
        }

        // Bound to viewLifecycleOwner, so the observer is dropped when the fragment's view is
        // destroyed; the direct update() call that follows runs once without waiting for a state
        // change.
        viewModel.currentState.observe(viewLifecycleOwner, Observer{
            update()
        })
        update()

        viewModel.loadData()
    }
    override fun onPause() {
        super.onPause()
        if (Timber.treeCount > 0) Timber.d("PDP onPause")
        // subscription is internal and only read here; the ?. call skips disposal when nothing was
        // assigned.
        subscription?.dispose()
    }

    override fun onResume() {
        super.onResume()
        if (Timber.treeCount > 0) Timber.d("PDP onResume")
    }

    fun update() {
    }
    companion object {
        private const val ARG_PRODUCTID = "productId"
        private const val ARG_OVEN = "oven"

        /**
         * The oven values handled by this class are "Single", "Top" and "Bottom"; any other value
         * shows the lower child.
         */
        fun newInstance(productId: String, oven: String) : DoubleWallOvenPDPFragment {
            if (Timber.treeCount > 0) Timber.d("DB Oven " + oven)
            val fragment = DoubleWallOvenPDPFragment()
            val bndl = Bundle()
            bndl.putString(ARG_PRODUCTID, productId);
            bndl.putString(ARG_OVEN, oven);
            fragment.setArguments(bndl)
            return fragment
        }
    }
}
