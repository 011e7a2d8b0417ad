package com.taptap.sdk.kit.internal.extensions

import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.kit.internal.TapTapKit

/** The setting that points every SDK request at another server, such as a stand-in on this machine. */
const val SERVER_URL_PROPERTY = "sdk.server.url"

/** [default], unless the [SERVER_URL_PROPERTY] setting names another server. */
fun serverUrl(default: String): String = System.getProperty(SERVER_URL_PROPERTY) ?: default

/** The open-API host for the SDK's region and environment. */
val baseUrl: String
    get() = serverUrl(
        when (TapTapKit.sdkOptions.region) {
            RegionType.GLOBAL -> if (TapTapKit.isRND()) "https://sdk-api-rnd-global.example" else "https://sdk-api-global.example"
            RegionType.CN -> if (TapTapKit.isRND()) "https://sdk-api-rnd-cn.example" else "https://sdk-api-cn.example"
        }
    )
