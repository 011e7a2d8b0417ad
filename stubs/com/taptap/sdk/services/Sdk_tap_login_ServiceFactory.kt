/*
 * Stand-in for the platform's sign-in module (not rebuilt here): registers its LoginService.
 */
package com.taptap.sdk.services

import com.taptap.sdk.login.LoginServiceImpl
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.ServiceManager

class Sdk_tap_login_ServiceFactory {
    fun provide(): Map<Class<out ServiceManager.Service>, Set<Class<out ServiceManager.Service>>> =
        mapOf(LoginService::class.java to setOf(LoginServiceImpl::class.java))
}
