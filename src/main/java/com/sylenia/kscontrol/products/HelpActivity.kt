/*
 * Shows a help screen for one product, with rows for its guides, its FAQ and a customer service
 * call. onCreate looks up the product from the "productId" extra, finds its configuration model
 * and copies the guide URLs and an FAQ name into fields. update() builds the rows from those
 * fields, so it must run after they are set. A row click returns through onItemClick, matched
 * against the tag given to each row, and opens a PDF, the FAQ screen or the call flow. The call is
 * placed only after the base class reports call permissions granted and the user confirms in a
 * dialog.
 */
package com.sylenia.kscontrol.products

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.ShowPDFUtil
import timber.log.Timber

class HelpActivity : BaseActivity(), NewSettingListAdapter.OnIemListener {

    /**
     * Also forms the prefix of the downloaded PDF file names.
     */
    private var modelNumber: String? = null
    private var product: Product? = null
    private var quickStartGuideUrl: String? = null
    private var installationGuideUrl: String? = null
    private var useAndCareGuideUrl: String? = null
    private var faqBody: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // Set up the action bar.
        val toolbar = findViewById<View>(R.id.main_toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.title = ""

        // Show the Up button in the action bar.
        actionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.help)

        product = ProductCollection.getProduct(intent?.getStringExtra("productId"))

        // The cast needs the list in activity_settings to already have a LinearLayoutManager, or
        // it throws; the divider then follows that manager's orientation.
        val mLayoutManager = findViewById<RecyclerView>(R.id.settingList).layoutManager as LinearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(
                findViewById<RecyclerView>(R.id.settingList).getContext(),
                mLayoutManager.orientation)
        findViewById<RecyclerView>(R.id.settingList).addItemDecoration(dividerItemDecoration)

        modelNumber = product?.productModelNumber

        // A missing product or model number is looked up as an empty string.
        var model = ProductConfiguration.getModel(modelNumber ?: "")

        // Fall back to a fixed model for device type 6 when no model is configured
        if(model == null) {
            if(product?.deviceType == 6) {
                model = ProductConfiguration.getModel("580.77080.000")
            }
        }
        // If no model is found, every URL and faqBody stay null, so only the use and care, FAQ and
        // call rows appear, and tapping the first two shows an alert.
        if (model != null) {
            useAndCareGuideUrl = model.userManual.url
            quickStartGuideUrl = model.quickStart?.url
            installationGuideUrl = model.installationManual?.url
            //convert "https://adobe_illustrator.json" to "adobe_illustrator"
            val faqFullPath = model.faq.url
            // If the URL has no '/', lastIndexOf gives -1, so the substring starts at 0 and keeps
            // the whole string.
            val faqFileName = faqFullPath.substring(faqFullPath.lastIndexOf('/') + 1)
            // Removes every ".json" in the name, not only a trailing one.
            faqBody = faqFileName.replace(".json","")

        }
        update()
    }

    fun update()  {
        val items = ArrayList<SettingRow>()

        // Add Items
        if (quickStartGuideUrl != null) {
            items.add(SettingRow(2, TAG_QSG,
                    getString(R.string.quick_start_guide)))
        }

        // Added even when its URL is null; that case is handled at click time with an alert.
        items.add(SettingRow(2, TAG_UCG,
                getString(R.string.use_and_care_guide)))


        if (installationGuideUrl != null) {
            items.add(SettingRow(2, TAG_INSTALL_GUIDE,
                    getString(R.string.installation_guide)))
        }

        items.add(SettingRow(2, TAG_FAQ,
                getString(R.string.faq)))

        // Type 1 row, the only one given a second text, here the service number.
        items.add(SettingRow(1, TAG_CS_CALL,
                getString(R.string.customer_service), getString(R.string.cs_number)))

        // Create and set adapter
        val ma = NewSettingListAdapter(this, items, this)
        ma.onLightBackground = true
        findViewById<RecyclerView>(R.id.settingList).adapter = ma
    }


    override fun onItemClick(position: Int, value: Boolean) {
        Timber.d("View tag pressed: $position")

        when (position) {
            TAG_UCG -> useAndCareGuideUrl?.also {
                ShowPDFUtil(this).
                    downloadAndShowPDF("$modelNumber.ucg.pdf", it)
            } ?: run {
                showAlert("Not available", "The guide is not currently available")
            }
            // With a null URL these branches do nothing, but their rows are only listed when the
            // URL is set.
            TAG_QSG -> quickStartGuideUrl?.also {
                ShowPDFUtil(this).
                    downloadAndShowPDF("$modelNumber.qsg.pdf", it)
            }
            TAG_INSTALL_GUIDE -> installationGuideUrl?.also {
                ShowPDFUtil(this).
                    downloadAndShowPDF("$modelNumber.isg.pdf", it)
            }
            TAG_FAQ -> {
                faqBody?.also {
                    val intent = Intent(this, FAQModalActivity::class.java)
                    intent.putExtra("projectName", faqBody)
                    startActivity(intent)
                } ?: run { showAlert("No FAQ", "No FAQ exists for this product yet") }
            }
            TAG_CS_CALL -> callSupport()
        }

    }

    private fun callSupport() {
        checkCallPermission(this, null)
    }

    // enter here if all call permissions are granted
    override fun callPermissionsGranted() {
        // Build a dialog to confirm that they want to call customer support
        val dialog = MaterialDialog(this)
        // Dialing happens only if the user taps Call; Cancel just closes the dialog.
        dialog.message(R.string.cs_number)
            .positiveButton(text = "Call") {
                doCallSupport()
            }
            .negativeButton(R.string.cancel)
            .lifecycleOwner(this)
        dialog.show()
    }

    private fun doCallSupport() {
        val u = "tel:" + getString(R.string.cs_number)
        // ACTION_CALL places the call directly instead of opening the dialer, so it needs the call
        // permission checked earlier.
        val i = Intent(Intent.ACTION_CALL)
        i.data = Uri.parse(u)
        startActivity(i)
    }

    companion object {

        /**
         * Row tags passed to SettingRow and matched in onItemClick; each must be unique.
         */
        private const val TAG_UCG = 1
        private const val TAG_QSG = 2
        private const val TAG_INSTALL_GUIDE = 3
        private const val TAG_FAQ = 4
        private const val TAG_CS_CALL = 5
    }
}
