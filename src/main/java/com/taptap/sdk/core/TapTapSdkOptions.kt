/*
 * Game-facing options converted into the initializer's options; any region value other than
 * REGION_CN, such as 5, becomes GLOBAL.
 */
package com.taptap.sdk.core

import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions as InitializerOptions

/** What a game passes to [TapTapSdk.init]; [region] is [REGION_CN] or [REGION_GLOBAL]. */
class TapTapSdkOptions(val clientId: String, val clientToken: String, val region: Int) {
    internal fun toInitializerOptions() = InitializerOptions(
        clientId,
        clientToken,
        if (region == REGION_CN) RegionType.CN else RegionType.GLOBAL,
    )

    companion object {
        const val REGION_CN = 0
        const val REGION_GLOBAL = 1
    }
}
