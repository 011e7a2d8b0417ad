/*
 * Gives a map in the shape ServiceManager.register takes, listing OpenLogServiceImpl as the one
 * implementation of OpenLogService.
 */
package com.taptap.sdk.services

import com.taptap.sdk.common.services.OpenLogService
import com.taptap.sdk.common.services.OpenLogServiceImpl
import com.taptap.sdk.servicemanager.ServiceManager

class Sdk_tap_common_ServiceFactory {
    fun provide(): Map<Class<out ServiceManager.Service>, Set<Class<out ServiceManager.Service>>> =
        mapOf(OpenLogService::class.java to setOf(OpenLogServiceImpl::class.java))
}
