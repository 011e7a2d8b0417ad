/*
 * Keeps the app's context, package name and Android ID once the SDK's startup task has run, and
 * hands them to the payment modules through a service interface. TapPaymentCoreInitializer.execute
 * calls start and then creates the shared payment coroutine scope. TapSDKManager only reads the
 * starter's fields, so before startup it returns empty strings and a null context.
 */
package com.taptap.payment.core.initializer

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.taptap.payment.core.utils.PaymentCoroutineScope
import com.taptap.payment.core.utils.paymentScope
import com.taptap.payment.protocol.ITapSDKManager
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.task.InitializeTask

/** What the payment modules know of the app once the core has started. */
object TapPaymentCoreStarter {
    var context: Context? = null
        private set
    var packageName: String = ""
        private set
    var deviceID: String = ""
        private set

    /**
     * True only once start has run, because context is the last field start assigns.
     */
    fun hasInited(): Boolean = context != null

    @SuppressLint("HardwareIds")
    internal fun start(context: Context) {
        packageName = context.packageName
        // ANDROID_ID can come back null; orEmpty keeps deviceID a non-null empty string.
        deviceID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        // Assigned last, so hasInited turns true only after packageName and deviceID are set.
        this.context = context
    }
}

class TapPaymentCoreInitializer : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
        TapPaymentCoreStarter.start(context)
        // Each execute replaces the shared scope with a new one.
        paymentScope = PaymentCoroutineScope()
    }
}

class TapSDKManager : ITapSDKManager {
    override fun getPackageName(): String = TapPaymentCoreStarter.packageName

    override fun getContext(): Context? = TapPaymentCoreStarter.context

    override fun geDeviceID(): String = TapPaymentCoreStarter.deviceID
}
