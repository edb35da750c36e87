/*
 * Tracks fine-location permission in the shared granted flag. checkRequiredPermissions sets the
 * flag at once if the permission is already held or the API level is below 23. Otherwise it shows
 * an explanation dialog, and dismissing that dialog starts the system request. The activity must
 * pass its onRequestPermissionsResult call to this object, which then sets the flag or shows a
 * denial dialog.
 */
package com.sylenia.kscontrol

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss

import timber.log.Timber

object PermissionsHelper {

	private const val PERMISSION_REQUEST_ALL = 100

	/**
	 * This code only ever sets the flag to true, and a later denial does not reset it.
	 */
	var granted = false

	fun checkRequiredPermissions(activity: Activity){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			val permission = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
			if (permission != PackageManager.PERMISSION_GRANTED) {
				askUserForAllPermissions(activity)
			} else {
				granted = true
				Timber.d("checkRequiredPermissions: permissions granted")
			}
		}else{
			granted = true
		}
	}

	private fun askUserForAllPermissions(activity: Activity){
		MaterialDialog(activity).show {
			title(R.string.permission_needed_title)
			message(R.string.permission_needed_message)
			positiveButton(R.string.ok)
			// The request runs on dismiss rather than on the button, so closing the dialog in any
			// way still asks for the permission.
			onDismiss {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					activity.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_REQUEST_ALL)
				}
			}
		}
	}

	fun onRequestPermissionsResult(
		activity: Activity,
		requestCode: Int, permissions: Array<String>, grantResults: IntArray){
		if(requestCode == PERMISSION_REQUEST_ALL){
			var allGranted = true
			// An empty grantResults leaves allGranted true, so the flag gets set.
			for(permission in grantResults){
				if(permission != PackageManager.PERMISSION_GRANTED){
					allGranted = false
				}
			}
			if(!allGranted) {
				tellUserPermissionDenied(activity)
			}else{
				granted = true
			}
		}
	}

	private fun tellUserPermissionDenied(activity: Activity){
		MaterialDialog(activity).show {
			title(R.string.permission_denied_title)
			message(R.string.permission_denied_message)
			positiveButton(R.string.ok)
		}
	}
}
