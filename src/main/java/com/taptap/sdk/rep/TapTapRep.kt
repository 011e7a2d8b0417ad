/*
 * Public entry point that opens a URL and reports the result through a callback, but only once the
 * SDK is initialized.
 */
package com.taptap.sdk.rep

import com.taptap.sdk.initializer.api.check.TapSdkChecker
import com.taptap.sdk.rep.internal.TapRepInternal
import com.taptap.sdk.rep.internal.TapRepResultCallback
import kotlin.jvm.JvmStatic

public object TapTapRep {

    /**
     * 启动 url 并等待结果
     * @param openUrl 启动的 url
     */
    @JvmStatic
    public fun open(openUrl: String, callback: TapRepResultCallback) {
        // If the SDK is not initialized, the method returns silently and the callback is never
        // invoked.
        if (TapSdkChecker.checkInitialize().not()) {
            return
        }
        TapRepInternal.open(openUrl, callback)
    }
}
