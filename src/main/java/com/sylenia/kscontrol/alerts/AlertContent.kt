/*
 * Builds the alert history list from raw alert entries and keeps it in the shared ITEMS list that
 * the list screen reads. addItems clears ITEMS and sorts the entries in descending natural order.
 * It then skips entries older than one month and finds each entry's alert definition through
 * ProductConfiguration by device type, property name and property value. Only definitions marked
 * showInHistory are turned into list items, and the product name and error code are also written
 * to SecSharedPrefs along the way.
 */
package com.sylenia.kscontrol.alerts

import android.util.Log
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.obj.AlertCode
import com.sylenia.kscontrol.apis.smartcloud.obj.AlertHistory
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

object AlertContent {

    data class AlertListItem(
        val iconResource: Int,
        val content: String,
        val date: String,
        val alert: AlertCode,
        val deviceType: String,
        val error: String
    )

    fun addItems(list: ArrayList<AlertHistory.AlertEntry>) {
        synchronized(this) {
            ITEMS.clear()
            val alerts = list
            // This sorts the caller's own list in place, so the caller sees the new order too.
            alerts.sortDescending()

            val oneMonthAgo = DateTime().minusMonths(1)
            val fmt = DateTimeFormat.forPattern("MMM dd yyyy hh:mm a")


            for (alert in alerts) {
                var alertCode: AlertCode? = null
                val dt = DateTime(alert.eventTimestamp)
                if (dt.isAfter(oneMonthAgo)) {

                    val product = ProductCollection.getProduct(alert.mtoMId)
                    // Everything from the first dash followed by at least one character is
                    // stripped, so "heater-v2" becomes "heater"; a null type becomes "unknown".
                    var deviceType = alert.deviceType?.replace("-.+$".toRegex(), "") ?: "unknown"
                    // Falls back to the device type when the product is not found, its name is
                    // blank, or its name equals its product id.
                    val productName =
                        if (product?.name.isNullOrBlank() || product?.name == product?.productId) {
                            deviceType
                        } else {
                            ProductCollection.getProduct(alert.mtoMId)?.name ?: ""
                        }

                    // This is overwritten for each recent entry, so after the loop it holds the
                    // device type of the last recent entry processed.
                    SecSharedPrefs.putString("productName", deviceType)

                    ProductConfiguration.getConfigFor(deviceType)?.let {
                        alertCode = it.alerts?.get(alert.propertyName)?.get(alert.propertyValue)
                    }

                    // The text names the error code when there is one; otherwise it uses the
                    // history title, or the title, with the device type replaced by the product
                    // name.
                    if (alertCode?.showInHistory == true) {
                        ITEMS.add(
                            AlertListItem(
                                ProductConfiguration.getDarkIconFor(deviceType) ?: 0,
                                if (alertCode!!.code != null) "Your ${productName} experienced an ${alertCode!!.code} error"
                                else alertCode!!.let {
                                    (it.historyTitle?.replace(
                                        "peroid",
                                        "period"
                                    ) ?: it.title
                                    ?: "").replace(deviceType, productName)

                                }, fmt.print(dt),
                                alertCode!!,
                                deviceType,
                                alertCode?.title ?: ""
                            )
                        )
                        SecSharedPrefs.putString("errorCode", alertCode?.code)
                        Log.d("Product Name>>>>>", productName)
                    }
                }
            }

        }
    }

    /**
     * addItems clears and refills this same instance in place, so any adapter holding it shows the
     * latest contents.
     */
    val ITEMS: MutableList<AlertListItem> = ArrayList()
}
