/*
 * Service contract that gives the host package name, an Android Context that may be null, and a
 * device ID string.
 */
package com.taptap.payment.protocol

import android.content.Context
import com.taptap.sdk.servicemanager.ServiceManager

interface ITapSDKManager : ServiceManager.Service {
    fun getPackageName(): String
    fun getContext(): Context?
    fun geDeviceID(): String
}
