/*
 * Keeps the game's client id, set when the SDK startup runs TapIAPInitializers; hasInited is false
 * until then because clientId starts null.
 */
package com.taptap.payment.iap.initializers

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.task.InitializeTask

object TapIAPStarter {
    /** The game's client id, once in-app purchases have started. */
    var clientId: String? = null
        private set

    fun hasInited(): Boolean = clientId != null

    internal fun start(clientId: String) {
        this.clientId = clientId
    }
}

class TapIAPInitializers : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) = TapIAPStarter.start(options.clientId)
}
