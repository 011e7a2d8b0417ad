/*
 * Shares text and images to the TapTap app by intent, or opens a fallback URL when the app cannot
 * take the share. share needs an initialized SDK and logs a start event under a new session id. It
 * then runs verifyEnv, and the resulting TapTapShareResult code picks the send path or the
 * fallback path.
 */
package com.taptap.sdk.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.taptap.sdk.initializer.api.check.TapSdkChecker
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.share.internal.ShareTracker
import com.taptap.sdk.share.utils.TapShareServiceManager
import com.taptap.sdk.share.utils.TapTapShareUtil

class TapTapShare(private val builder: TapTapShareBuilder?) {

    /**
     * 校验环境
     */
    private fun verifyEnv(activity: Activity): Int {
        // Installation is checked before share support, so a missing app reports ERROR_NOT_INSTALL
        // and never ERROR_NOT_SUPPORTED.
        if (!TapTapShareUtil.checkTapTapInstall(activity)) {
            return TapTapShareResult.ERROR_NOT_INSTALL
        }

        if (!TapTapShareUtil.checkTapTapSupportShare(activity)) {
            return TapTapShareResult.ERROR_NOT_SUPPORTED
        }

        return TapTapShareResult.SUCCESS
    }

    //grant uri permission
    private fun checkUri(activity: Activity, imageUris: ArrayList<Uri>?) {
        // A null list grants nothing; each URI gets read access for com.taptap, the package the
        // send intent targets.
        imageUris?.forEach { uri ->
            activity.grantUriPermission("com.taptap", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    /**
     * 分享
     */
    fun share(activity: Activity): Int {
        // An uninitialized SDK returns before any tracking or intent.
        if (!TapSdkChecker.checkInitialize()) {
            return TapTapShareResult.ERROR_NOT_SUPPORTED
        }
        val exLogProperties = hashMapOf<String, String>()
        ShareTracker.trackStart("share", generateSessionId(), exLogProperties)
        val result = verifyEnv(activity)

        if (result != TapTapShareResult.SUCCESS) {
            try {
                // The builder's failUrl wins; otherwise the service manager's URL opens, and any
                // launch exception is only printed.
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, if (builder?.failUrl != null) Uri.parse(
                        builder.failUrl) else Uri.parse(TapShareServiceManager.getUrl())
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND_MULTIPLE
            intent.setPackage("com.taptap")
            builder?.also {
                intent.putExtra(Intent.EXTRA_TEXT, builder.tapParamsString)
                // Grants come before startActivity so the receiving app can read the streamed
                // URIs.
                checkUri(activity, builder.imageUris)
                intent.putParcelableArrayListExtra(
                    Intent.EXTRA_STREAM, builder.imageUris
                )
            }
            intent.type = "image/*"
            activity.startActivity(intent)
        }
        // The fallback path still returns the failure code, even when the URL opened.
        return result
    }
}
