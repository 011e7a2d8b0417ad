package com.taptap.sdk.kit.internal

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions

/** What the SDK's modules share once `TapTapSdk.init` has run: the application context and options. */
object TapTapKit {
    lateinit var context: Context
    lateinit var sdkOptions: TapTapSdkOptions

    internal fun contextOrNull(): Context? = if (::context.isInitialized) context else null

    /** Whether the SDK talks to the R&D environment; this build always uses production. */
    fun isRND(): Boolean = false
}
