package com.taptap.sdk.share.utils

import android.app.Activity
import android.content.Intent
import com.taptap.sdk.kit.internal.extensions.isTapInstalled

internal object TapTapShareUtil {
    fun checkTapTapInstall(activity: Activity): Boolean = isTapInstalled()

    /** Whether the installed platform app takes a share of images. */
    fun checkTapTapSupportShare(activity: Activity): Boolean {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).setPackage("com.taptap").setType("image/*")
        return activity.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
    }
}

internal object TapShareServiceManager {
    /** The platform's page opened when its app cannot take the share. */
    fun getUrl(): String = "https://sdk-share.example/landing"
}
