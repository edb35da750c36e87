/*
 * Shared base for the app's fragments. In onCreate it injects three API clients from a newly
 * created Dagger component, and on each resume it reports the screen to Firebase Analytics. It
 * also wraps common UI work: fragment navigation, progress and alert dialogs, permission checks
 * and list sizing. Analytics and the permission calls cast the host to BaseActivity, so no other
 * host type works. The progress dialog lives in the companion object, so all BaseFragment
 * instances share one; a show must be followed by cancelProgressDialog before another show can
 * take effect.
 */
package com.sylenia.kscontrol

import android.app.Activity
import android.app.AlertDialog
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.firebase.analytics.FirebaseAnalytics
import com.sylenia.kscontrol.apis.drarino.DrarinoApi
import com.sylenia.kscontrol.apis.ayla.AylaApi
import com.sylenia.kscontrol.apis.smartcloud.SmartApi
import com.sylenia.kscontrol.di.DaggerApiComponent
import javax.inject.Inject
import timber.log.Timber

open class BaseFragment : Fragment() {
    /**
     * Read from the host on each access; the cast fails if the fragment is detached or hosted by
     * any other activity type.
     */
    protected val mFirebaseAnalytics: FirebaseAnalytics
        protected get() = (activity as BaseActivity).mFirebaseAnalytics

    @Inject
    lateinit var aylaApi: AylaApi

    @Inject
    lateinit var smartApi: SmartApi

    @Inject
    lateinit var drarinoApi:DrarinoApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new component is created for every fragment instance, and injection must finish here
        // before any lateinit API field is read.
        val appComponent = DaggerApiComponent.create()
        appComponent.inject(this)
    }

    override fun onResume() {
        super.onResume()

        // The screen name is the class name with every "Fragment" removed, so DeviceListFragment
        // reports as DeviceList, while the full class name goes in as the screen class.
        mFirebaseAnalytics.setCurrentScreen(
            (activity as BaseActivity?)!!, javaClass.simpleName.replace(
                "Fragment",
                ""
            ), javaClass.simpleName
        )
    }

    protected fun navigateDown(fragment: BaseFragment) {


        // Captured once, so the posted transaction still has a host even if the fragment detaches
        // before it runs.
        val act: FragmentActivity? = activity

        if(act == null) {
            Timber.wtf("No activity")
            return
        }
        // Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread, and the replace runs on a later pass of that loop.
        val h = Handler()
        h.post {

            // The new fragment replaces whatever is in R.id.container and is recorded on the back
            // stack so navigateUp can pop it. Committing after state is saved does not throw here,
            // but that change can be lost on restore.
            act.supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment as Fragment).addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    protected fun enableNetworkAvailable(enabled: Boolean) {
         BaseActivity.enableNetworkAvailable(enabled)
    }

    protected fun navigateUp() {
        try {
            // The pop always runs on a later main-loop pass; if the fragment has detached by then,
            // activity is null and nothing happens.
            activity?.runOnUiThread {
                val h = Handler()
                h.post {
                    try {
                        // popBackStackImmediate throws IllegalStateException when the manager has
                        // saved state or is in a transaction; the exception is logged and the pop
                        // skipped.
                        activity?.supportFragmentManager?.popBackStackImmediate()
                    } catch (ise: IllegalStateException) {
                        ise.printStackTrace()
                    }
                }
            }
        } catch (ise: IllegalStateException) {
            ise.printStackTrace()
        }
    }

    fun showProgressDialog(text:String? = "", cancelable:Boolean = true) {
        Timber.d("Create progressDialog")
        // While a dialog is held, any further call from this or another BaseFragment does nothing,
        // until cancelProgressDialog clears the shared reference.
        if (activity == null || progressDialog != null) return
        Timber.d("progressDialog Create")
         progressDialog = MaterialDialog( requireActivity())
            .customView(R.layout.progress_dialog)
            .cancelable(cancelable).lifecycleOwner(this)
        // A null text keeps the layout's own message, while the default empty string overwrites
        // it.
        text?.let{
            progressDialog?.getCustomView()?.findViewById<TextView>(R.id.message)?.text = it
        }

        progressDialog?.show()

    }

    fun cancelProgressDialog() {
        Timber.d("Cancel progressDialog")
        // Dismiss is tried only while attached and showing, but the reference is cleared in every
        // case so the next show builds a fresh dialog.
        if (isAdded) {
            if (progressDialog?.isShowing == true) {
                Timber.d("progressDialog cancel")

                try {
                    progressDialog?.dismiss()
                }catch(e: java.lang.IllegalArgumentException) {
                    e.printStackTrace()
                }

            }
        }
        progressDialog = null
    }

    /**
     * These overloads forward to the defaulted version with cancelable set to true.
     */
    protected fun showProgressDialog() {
        showProgressDialog("")
    }

    protected fun showProgressDialog(text: String?) {
        showProgressDialog(text, true)
    }


    protected fun showNetworkError() {

        // Returns without a dialog when detached or when the activity is finishing, so no dialog
        // is built without a live window.
        if (activity == null || requireActivity().isFinishing || !isAdded) {
            return
        } else

        MaterialDialog( requireActivity()).apply {
            title(R.string.permission_needed_title)
            message(R.string.check_network)
            positiveButton(R.string.ok)
            // Bound to the activity's lifecycle, unlike the progress dialog, which is bound to
            // this fragment.
            lifecycleOwner(requireActivity())
            show()
        }
    }

    fun safeGetString(res: Int, vararg arguments:Any?): String {
        // Gives an empty string instead of throwing when there is no live activity; otherwise the
        // arguments fill the resource's format placeholders.
        val str = if (activity == null || requireActivity().isFinishing || !isAdded)
            return ""
        else getString(res, *arguments)
        return str

    }

    companion object {
        /**
         * Shared by every BaseFragment; null means no dialog is held.
         */
        private var progressDialog:MaterialDialog? = null
    }

    fun isDarkMode(): Boolean {
        // Masks uiMode down to the night bits, so only UI_MODE_NIGHT_YES gives true, and both NO
        // and UNDEFINED give false.
        return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    fun storagePermissionsGranted() {
    }

    fun checkLocationPermissions() {
        (activity as BaseActivity).checkLocationPermission(activity as Activity, this)
    }

    fun locationPermissionsGranted() {

    }

    /**
     * Only this hook is open, so subclasses can react to granted call permission; the storage and
     * location hooks cannot be overridden and do nothing.
     */
    open fun callPermissionsGranted() {

    }

    fun checkCallPermissions() {
        (activity as BaseActivity).checkCallPermission(activity as Activity, this)
    }

    /**
     * Measures every adapter row and sets the list's height to their sum plus the dividers, so all
     * rows fit without the list scrolling.
     */
    fun setListViewHeightBasedOnChildren(listView: ListView) {
        val listAdapter = listView.adapter
            ?: // pre-condition
            return
        var totalHeight = 0
        // Uses the list's current width in UNSPECIFIED mode so rows report their natural height; a
        // list that is not yet laid out has width 0.
        val desiredWidth = View.MeasureSpec.makeMeasureSpec(
            listView.width, View.MeasureSpec.UNSPECIFIED
        )
        var view: View? = null
        for (i in 0 until listAdapter.count) {
            // Passes the previous row back as convertView, so an adapter that recycles returns the
            // same view each time.
            view = listAdapter.getView(i, view, listView)
            // Layout params are set on the first row only; a recycling adapter hands back that
            // same view, which keeps them.
            if (i == 0) view.layoutParams = ViewGroup.LayoutParams(
                desiredWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)
            totalHeight += view.measuredHeight
        }
        val params = listView.layoutParams
        // Dividers sit only between rows: three rows of 50px with 2px dividers give 150 + 2*2 =
        // 154; with no rows the result is minus the divider height.
        params.height =
            totalHeight + listView.dividerHeight * (listAdapter.count - 1)
        listView.layoutParams = params

    }

    /**
     * The okButton default is resolved with getString at call time, so the fragment must be
     * attached even when no label is passed.
     */
    fun showAlert(title: String?, message: String?, okButton: String = getString(R.string.ok), okAction: (() -> Unit)? = null) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(true)
        builder.setPositiveButton(
            okButton
        ) { dialog, which ->
            if (okAction != null) {
                okAction()
            }
            else {
                dialog.cancel() // dismissing the popup
            }
        }
        builder.create().show()
    }

}
