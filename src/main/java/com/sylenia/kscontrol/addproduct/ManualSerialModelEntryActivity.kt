/*
 * Lets the user type a model code and a serial number by hand and hands both back to the launching
 * screen as the activity result. The launching intent supplies a product id, a modal flag and the
 * expected product type. On save, ProductConfiguration.verifyModel maps the typed model to a type.
 * The entry is accepted when that type equals the expected one or is 8 or 10. Accepted entries
 * return RESULT_OK with trimmed "model" and "serial" extras, while the close button returns
 * RESULT_CANCELED with no data.
 */
package com.sylenia.kscontrol.addproduct

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.Product
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import kotlinx.android.synthetic.main.activity_manual_serial_model_entry.*
import timber.log.Timber

class ManualSerialModelEntryActivity : BaseActivity() {
    internal var product: Product? = null
    internal var productType: Int = 0
    private var showAsModal: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manual_serial_model_entry)
        val myToolbar = findViewById(R.id.tool_bar) as Toolbar
        setSupportActionBar(findViewById(R.id.main_toolbar))

        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        product = ProductCollection.getProduct(intent.getStringExtra("productId"))
        showAsModal = intent.getBooleanExtra("modal", false)
        // Without the extra, productType stays 0, so only verifyModel results of 0, 8 or 10 are
        // accepted.
        productType = intent.getIntExtra("productType", 0)

        smart_code.addTextChangedListener(object : TextWatcher {
            internal var prevL = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                prevL = smart_code.getText().toString().length
            }

            override fun afterTextChanged(s: Editable) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })

        closeBtn.setOnClickListener {
            Timber.d("Close clicked")
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // The close button is made visible only in modal mode; otherwise its visibility comes from
        // the layout.
        if (showAsModal) {
            closeBtn.visibility = View.VISIBLE
        }
        save.setOnClickListener {
            // verifyModel receives the untrimmed text, while the extra put into the result is
            // trimmed.
            val modelType = ProductConfiguration.verifyModel(smart_code.getText().toString())
                Timber.i("productType ${productType}, $modelType")
                // Example: launched with productType 3, a verifyModel result of 3 is accepted
                // here, 8 is accepted by the next branch, and 5 shows the alert.
                if (modelType == productType) {
                    val viewIntent = Intent()
                    viewIntent.putExtra("model", smart_code.getText().toString().trim())
                    viewIntent.putExtra("serial", serial_number.getText().toString().trim())
                    Timber.i("Save serial ${smart_code.getText()} ${serial_number.getText().toString().trim()}")
                    // The caller reads the "model" and "serial" extras only from a RESULT_OK
                    // result.
                    setResult(Activity.RESULT_OK, viewIntent)
                    finish()
                }else if (modelType == 8 || modelType == 10) {
                    val viewIntent = Intent()
                    viewIntent.putExtra("model", smart_code.getText().toString().trim())
                    viewIntent.putExtra("serial", serial_number.getText().toString().trim())
                    Timber.i("Save serial ${smart_code.getText()} ${serial_number.getText().toString().trim()}")
                    setResult(Activity.RESULT_OK, viewIntent)
                    finish()
                }else {
                    Timber.e("Incorrect model ${productType}")
                    // The activity stays open after the alert, so the user can correct the model
                    // code and save again.
                    showAlert(getString(R.string.invalid_model_number), getString(R.string.please_verify_model))
                }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
    }
}
