package com.sylenia.kscontrol

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/** Logs when the app as a whole comes to the foreground and goes to the background. */
class AppLifecycleObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        Timber.d("App in foreground")
    }

    override fun onStop(owner: LifecycleOwner) {
        Timber.d("App in background")
    }
}
