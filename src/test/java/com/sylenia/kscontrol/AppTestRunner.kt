package com.sylenia.kscontrol

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import com.sylenia.kscontrol.ble.BleService
import io.drarino.hubby.internal.BluetoothLeService
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric, starting the app as Android does: the content providers that the manifest declares
 * (Firebase's init provider, androidx.startup's) are created before SmartApplication.onCreate, and
 * the services that the app binds with BIND_AUTO_CREATE are created and hand over their binders.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
        sandbox.bootstrappedClass<Any>(BoundServices::class.java).getMethod("install").invoke(null)
    }

    object BoundServices {
        /** The bound services by class: a start of one of them reaches this same instance. */
        val services = HashMap<Class<*>, Service>()

        @JvmStatic
        fun install() {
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
