/*
 * Records in a volatile flag that the SDK's startup ran the checkout's initialize task; hasInited
 * reads it from any thread, and nothing clears it.
 */
package com.taptap.payment.checkout.initializer

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.task.InitializeTask

object TapCheckoutStarter {
    @Volatile
    private var inited = false

    fun hasInited(): Boolean = inited

    internal fun start() {
        inited = true
    }
}

class TapPaymentCheckoutInitializer : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) = TapCheckoutStarter.start()
}
