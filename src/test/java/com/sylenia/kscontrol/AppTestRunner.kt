package com.sylenia.kscontrol

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import com.neovisionaries.ws.client.WebSocket
import com.sylenia.kscontrol.apis.smartcloud.changenotifier.ChangeNotifier
import com.sylenia.kscontrol.ble.BleService
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.providers.drarino.Drarino
import io.drarino.hubby.internal.BluetoothLeService
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import standin.SmartCloud
import java.lang.reflect.Method

/**
 * Robolectric, starting the app as Android does: the content providers that the manifest declares
 * (Firebase's init provider, androidx.startup's) are created before SmartApplication.onCreate, and
 * the services that the app binds with BIND_AUTO_CREATE are created and hand over their binders.
 * Each test is a new start of the app: the smart-cloud stand-in is up before the app's clients read
 * its address, and what the last test left in the app's process-wide product collection is stopped,
 * as a new process would not have it.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
        sandbox.bootstrappedClass<Any>(BoundServices::class.java).getMethod("install").invoke(null)
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        bootstrappedMethod.declaringClass.classLoader.loadClass(AppEnd::class.java.name).getMethod("stop").invoke(null)
        super.afterTest(method, bootstrappedMethod)
    }

    /**
     * One process runs every test, so the app's singletons outlive each one: what a test's run
     * started (the Drarino hub with its receiver, the push socket) is stopped at its end, in its own
     * environment, as the process's end would.
     */
    object AppEnd {
        @JvmStatic
        fun stop() {
            ChangeNotifier.getInstance().close()
            // The push socket ends with the process, not 30 s after close() as in a running app
            (ChangeNotifier::class.java.getDeclaredField("ws").apply { isAccessible = true }
                .get(ChangeNotifier.getInstance()) as WebSocket?)?.disconnect()
            if (Drarino.get().isHubbyRunning) Drarino.get().signOut()
        }
    }

    object BoundServices {
        /** The bound services by class: a start of one of them reaches this same instance. */
        val services = HashMap<Class<*>, Service>()

        @JvmStatic
        fun install() {
            SmartCloud.shared
            ProductCollection.stop()
            val app = RuntimeEnvironment.getApplication()
            for (type in listOf<Class<out Service>>(BleService::class.java, BluetoothLeService::class.java)) {
                val intent = Intent(app, type)
                val service = Robolectric.buildService(type, intent).create().get()
                services[type] = service
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, type), service.onBind(intent))
            }
        }
    }
}
