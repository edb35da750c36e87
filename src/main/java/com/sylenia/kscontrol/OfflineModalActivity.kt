/*
 * Blocking screen shown while the device is offline. Each time it resumes, it closes itself if a
 * connection exists. Otherwise it shows a non-cancelable dialog that leads to system settings,
 * with a separate message when airplane mode is on. Coming back from settings calls onResume
 * again, so the check repeats.
 */
package com.sylenia.kscontrol

import android.content.Intent
import android.os.Bundle
import android.provider.Settings

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner

class OfflineModalActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline)
    }
    override fun onResume() {
        super.onResume()
        if(isConnected()) {
            finish()
        }else{
            if(isAirplaneModeOn)
                showAirPlanePopup()
            else
                showOfflinePopup()
        }
    }
    private fun showAirPlanePopup(){
        MaterialDialog(this).show {
            message(R.string.air_plane_mode_msg)
            cancelable(false)
            positiveButton(R.string.settings) {
                goToSettings()
            }
            // Ties the dialog to this activity's lifecycle so it does not outlive the screen.
            lifecycleOwner(this@OfflineModalActivity)
        }
    }
    private fun showOfflinePopup(){
        MaterialDialog(this).show {
            title(R.string.no_connection_found)
            message(R.string.offline_mode_msg)
            cancelable(false)
            positiveButton(R.string.settings) {
                goToSettings()
            }
            // Try again checks the connection at once. If the device is still offline, it opens
            // another copy of this dialog.
            negativeButton(R.string.try_again){ dlg->
                if(isConnected()) {
                    finish()
                }else{
                    showOfflinePopup()
                }
            }
            lifecycleOwner(this@OfflineModalActivity)
        }
    }
    private fun goToSettings(){

        startActivityForResult(Intent(Settings.ACTION_SETTINGS) , 0)
    }
    override fun onBackPressed() {
        // back press is ignored while this screen is shown
    }
}
