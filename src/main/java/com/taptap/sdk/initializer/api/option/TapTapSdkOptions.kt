package com.taptap.sdk.initializer.api.option

import android.content.pm.ActivityInfo
import com.taptap.sdk.initializer.api.model.RegionType

/** The options every module's init task and HTTP client get. */
class TapTapSdkOptions(
    val clientId: String,
    val clientToken: String,
    val region: RegionType,
    val screenOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
)
