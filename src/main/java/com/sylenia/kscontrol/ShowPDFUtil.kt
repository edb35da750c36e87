/*
 * Opens a PDF from the app's private "docs" folder in an external viewer, downloading it first
 * when no file of that name exists. downloadAndShowPDF checks that some app can show PDFs, then
 * either opens the saved copy or starts DownloadTask. DownloadTask streams the URL into the file
 * on a background thread, feeds percentages to the shared progress dialog, and passes the finished
 * file to showPDF. mProgressDialog also acts as a busy flag: while it is non-null a new request is
 * ignored, and onPostExecute or stop clear it. showPDF wraps the file in a FileProvider URI and
 * grants read access before launching the viewer.
 */
package com.sylenia.kscontrol

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.PowerManager
import android.widget.Toast

import androidx.core.content.FileProvider

import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

import timber.log.Timber

/**
 * The Activity supplies the files directory, the dialogs, the URI permission grants and the viewer
 * launch.
 */
class ShowPDFUtil(private val ctx: Activity) {

    private var mProgressDialog: ProgressDialog? = null

    fun downloadAndShowPDF(filename: String, url: String) {
        Timber.d("Show PDF Url: %s", url)
        // A non-null dialog means a download is still being set up or running, so the request is
        // dropped instead of starting a second task.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(ctx)
            mProgressDialog!!.setMessage("Downloading...")
            // The dialog starts indeterminate because the server may not report a length;
            // onProgressUpdate switches it to a percentage bar.
            mProgressDialog?.isIndeterminate = true
            mProgressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            mProgressDialog?.setCancelable(true)
            if (Utils.canDisplayPdf(ctx)) {
                val relativepath = File(ctx.filesDir, "docs")
                relativepath.mkdirs()
                val cp = File(relativepath, filename)
                // A file already saved under this name is shown directly, without contacting url.
                if (cp.exists()) {
                    mProgressDialog = null
                    showPDF(cp)
                } else {
                    val downloader = DownloadTask(ctx)
                    // The arguments are positional: doInBackground reads index 0 as the URL, 1 as
                    // the file name and 2 as the folder under filesDir.
                    downloader.execute(url, filename, "docs")
                    // Cancelling the dialog cancels the task, deletes the partial file and clears
                    // the busy flag.
                    mProgressDialog?.setOnCancelListener { downloader.stop() }
                }
            } else {
                mProgressDialog = null
                MaterialDialog(ctx).show {
                    title(text = "PDF Viewer Required")
                    message(text = "Please install an application that supports displaying PDF files")
                    positiveButton(R.string.yes)
                }
            }
        } else {
            Timber.d("Download already in progress")
        }
    }

    fun showPDF(cp: File?) {
        if (cp != null && cp.exists()) {
            Timber.d(cp.absolutePath)
            // getUriForFile throws if the file lies outside the paths configured for this
            // authority.
            val sURI = FileProvider.getUriForFile(ctx, SmartApplication.appContext?.getString(R.string.fileAuth) ?: "", cp)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(sURI, "application/pdf")
            // Read access is granted to each package that can handle the intent, because the
            // intent itself sets no grant flag.
            val resInfoList = ctx.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            for (info in resInfoList) {
                val packageName = info.activityInfo.packageName
                ctx.grantUriPermission(packageName, sURI, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            try {
                ctx.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(ctx, "No Application Available to View PDF", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(ctx, "No FILE", Toast.LENGTH_SHORT).show()
        }

    }

    @SuppressLint("StaticFieldLeak")
    private inner class DownloadTask constructor(private val context: Context) : AsyncTask<String, Int, String?>() {
        private var mWakeLock: PowerManager.WakeLock? = null
        internal var file: File? = null

        /**
         * Interrupts the background thread through cancel(true), which makes AsyncTask call
         * onCancelled instead of onPostExecute.
         */
        fun stop() {
            cancel(true)
            file?.delete()
            mProgressDialog = null
        }
        /**
         * Returns null on success or an error text; onPostExecute treats any non-null result as a
         * failure and deletes the file.
         */
        override fun doInBackground(vararg sUrl: String): String? {
            val relativepath = File(ctx.filesDir, sUrl[2])
            relativepath.mkdirs()
            // Stored in a field so that stop and onPostExecute can delete or open the same file.
            file = File(relativepath, sUrl[1])
            var input: InputStream? = null
            var output: OutputStream? = null
            var connection: HttpURLConnection? = null
            try {
                val url = URL(sUrl[0])
                connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                connection.setRequestProperty("User-Agent", "Kenmore/2.0")
                connection.connect()

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    return ("Server returned HTTP  " + connection.responseCode
                            + " " + connection.responseMessage)
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                val fileLength = connection.contentLength

                // download the file
                input = connection.inputStream
                output = FileOutputStream(file)

                // Reads up to 4096 bytes at a time until read returns -1.
                val data = ByteArray(4096)
                var total: Long = 0
                var count: Int = input!!.read(data)
                while (count != -1) {
                    // allow canceling with back button
                    if (isCancelled) {
                        input.close()
                        // Leaving the loop still returns null, but a cancelled task goes to
                        // onCancelled, so the partial file is never opened.
                        break
                    }
                    total += count.toLong()
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        // Example: 2048 bytes read of 8192 gives 2048 * 100 / 8192 = 25; total is
                        // a Long so the multiplication cannot overflow Int.
                        publishProgress((total * 100 / fileLength).toInt())
                    output.write(data, 0, count)
                    count = input.read(data)
                }
                return null
            } catch (e: EOFException) {
                // An early end of stream is reported as an error, so a short file is deleted
                // instead of being opened.
                return e.toString()
            } catch (e: Exception) {
                // Any other failure, such as a malformed URL or a lost connection, becomes the
                // text shown in the error toast.
                val r = e.toString()
                return r
            } finally {
                // Runs on every exit path, including the early non-200 return, so streams and the
                // connection are always released.
                try {
                    output?.close()
                    input?.close()
                } catch (ignored: IOException) {
                }
                connection?.disconnect()
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()

            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // The lock is released in onPostExecute, or in onCancelled when the download is
            // cancelled.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    javaClass.name)
            mWakeLock?.acquire()
            mProgressDialog?.show()
        }

        override fun onProgressUpdate(vararg progress: Int?) {
            super.onProgressUpdate(*progress)
            // if we get here, length is known, now set indeterminate to false
            mProgressDialog?.isIndeterminate = false
            mProgressDialog?.max = 100
            // Only index 0 is ever published; a null entry shows as 0.
            mProgressDialog?.progress = progress[0] ?: 0
        }

        /**
         * Runs on the main thread after a download that was not cancelled, so it may touch the
         * dialog and start the viewer.
         */
        override fun onPostExecute(result: String?) {
            mWakeLock?.release()
            mProgressDialog?.dismiss()
            if (result != null) {
                file?.delete()
                Toast.makeText(context, "Download error: $result", Toast.LENGTH_LONG).show()
            } else {
                showPDF(file)
            }
            // Clearing the busy flag lets the next downloadAndShowPDF call build a fresh dialog.
            mProgressDialog = null
        }

        override fun onCancelled(result: String?) {
            super.onCancelled(result)
            // The dialog is not dismissed here, because stop already cleared the reference.
            mWakeLock?.release()
        }
    }

}
