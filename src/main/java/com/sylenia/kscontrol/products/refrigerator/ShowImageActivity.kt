/*
 * Loads one inside-camera picture when the screen is created and shows it with the time it was
 * taken. onCreate shows a progress dialog and calls smartApi.getImage with the saved "scToken" and
 * the product id. The request runs on an IO thread and its result is handled on the main thread.
 * Success and failure both close the dialog; a failure logs the error and shows the network-error
 * message. onDestroy disposes the request so neither handler runs after the screen is gone.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.widget.ImageView
import android.widget.TextView
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.AuthDevice
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import timber.log.Timber

/**
 * Shows the latest picture from the refrigerator's inside camera, fetched with the product id
 * from the "productId" extra.
 */
class ShowImageActivity : BaseActivity() {

    /**
     * Kept only so onDestroy can dispose the pending request.
     */
    private var imageRequest: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_image)
        supportActionBar?.setTitle(R.string.view_inside)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val productId = intent.getStringExtra("productId")
        showProgressDialog(getString(R.string.loading_image))
        imageRequest = smartApi.getImage(AuthDevice(SecSharedPrefs.getString("scToken", ""), productId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                cancelProgressDialog()
                // The image comes as Base64-encoded picture data
                val bytes = Base64.decode(it.image, Base64.DEFAULT)
                findViewById<ImageView>(R.id.inside_image)
                    .setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
                // The timestamp is wrapped in a Joda DateTime and formatted by RefrigeratorUtil
                // into the image_taken text.
                findViewById<TextView>(R.id.image_time).text =
                    getString(R.string.image_taken, RefrigeratorUtil.convertDateToString(DateTime(it.timestamp)))
            }) {
                Timber.e(it)
                cancelProgressDialog()
                showNetworkError()
            }
    }

    override fun onDestroy() {
        imageRequest?.dispose()
        super.onDestroy()
    }
}
