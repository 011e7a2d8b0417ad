/*
 * Reports whether TapTapSdk.init completed, and logs an error when it has not.
 */
package com.taptap.sdk.initializer.api.check

import com.taptap.sdk.kit.internal.TapLogger

object TapSdkChecker {
    @Volatile
    internal var initialized = false

    fun checkInitialize(): Boolean {
        if (!initialized) TapLogger.loge("TapSDK", "TapTapSdk.init has not been called")
        return initialized
    }
}
