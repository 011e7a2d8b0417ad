package com.taptap.sdk.share

import android.net.Uri

/** What to share with the platform app, and the page to open when it cannot take it. */
class TapTapShareBuilder(
    val tapParamsString: String? = null,
    val imageUris: ArrayList<Uri>? = null,
    val failUrl: String? = null,
)
