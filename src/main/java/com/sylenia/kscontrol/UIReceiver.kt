/*
 * Handles a broadcast by stopping the alarms for the "mtomId" extra. The work runs on an AsyncTask
 * so it stays off the main thread. goAsync keeps the broadcast alive until onPostExecute calls
 * finish on the pending result.
 */
package com.sylenia.kscontrol

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import com.sylenia.kscontrol.products.ProductCollection
import timber.log.Timber

class UIReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Once goAsync is called, the broadcast stays open until finish is called, which happens
        // only in onPostExecute.
        val pendingResult = goAsync()
        val task = Task(pendingResult, intent)
        task.execute()
    }

    private class Task(
        private val pendingResult: PendingResult,
        private val intent: Intent
    ) : AsyncTask<String?, Int?, String>() {
        override fun doInBackground(vararg params: String?): String {
            val extras = intent.extras
            // Null when the intent has no extras or no "mtomId" entry; that null is passed
            // straight to stopAlarms.
            val mtomId = extras?.getString("mtomId")
            val str =
                "Action: " + intent.action + "\n" +
                        "URI: " + intent.toUri(Intent.URI_INTENT_SCHEME) + "\n" +
                        "extras: " + intent.extras + "\n" +
                        "mtomId: " + mtomId
            Timber.d(str)
            ProductCollection.stopAlarms(mtomId)
            return str
        }

        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            pendingResult.finish()
        }

    }

    companion object {
        val ACTION_STOP = "stop_alarms"
    }
}
