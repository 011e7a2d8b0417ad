/*
 * Reads device and app facts from Build, Locale, display resources, the package manager and the
 * connectivity service.
 */
package com.taptap.sdk.kit.internal.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import java.util.Locale

object DeviceUtils {
    fun getCurLanguageDisplayName(): String = Locale.getDefault().displayName

    fun getDeviceBrand(): String = Build.BRAND

    /**
     * Build.DEVICE is the device's code name; getModel returns Build.MODEL instead.
     */
    fun getDeviceModel(): String = Build.DEVICE

    fun getManufacturer(): String = Build.MANUFACTURER

    fun getModel(): String = Build.MODEL

    /** The screen's height and width in pixels, in that order. */
    fun getDeviceSize(context: Context?): IntArray {
        // Without a context the system resources supply the metrics. For example, on a 2400 by
        // 1080 portrait screen the result is [2400, 1080].
        val metrics = (context?.resources ?: Resources.getSystem()).displayMetrics
        return intArrayOf(metrics.heightPixels, metrics.widthPixels)
    }

    fun getPackageVersionCode(context: Context): Int = try {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        // Gives 0 here, not the -1 that tapVersionCode uses, when the package is not found.
        0
    }
}

object NetworkUtil {
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}

/**
 * Uses the system density without rounding, so 16.dp on a 2.0-density screen is 32.0f, whereas
 * toPx rounds to an Int.
 */
val Int.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density
