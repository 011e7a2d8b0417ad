/*
 * Gives the payment module one object for device facts such as language name, brand, model, screen
 * size and manufacturer, each read by delegating directly to the SDK's DeviceUtils with no
 * caching.
 */
package com.taptap.payment.protocol.utils

import android.content.Context
import com.taptap.sdk.kit.internal.utils.DeviceUtils

object TapDeviceUtils {
    /**
     * Starts null and nothing in this object assigns it, so readers must handle null.
     */
    var cpuAbi: String? = null


    fun getCurLanguageDisplayName(): String {
        return DeviceUtils.getCurLanguageDisplayName()
    }

    fun getDeviceBrand(): String {
        return DeviceUtils.getDeviceBrand()
    }

    fun getDeviceModel(): String {
        return DeviceUtils.getDeviceModel()
    }

    fun getDeviceSize(context: Context): IntArray {
        return DeviceUtils.getDeviceSize(context)
    }

    fun getManufacturer(): String {
        return DeviceUtils.getManufacturer()
    }

    fun getModel(): String {
        return DeviceUtils.getModel()
    }
}
