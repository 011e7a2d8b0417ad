package com.taptap.payment.protocol.utils

import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.ServiceManager

object TapPaymentLoginUtils {
    /** The signed-in player's openId, empty when nobody is signed in. */
    val openId: String
        get() = ServiceManager.getService(LoginService::class.java)?.currentTapAccount?.openId.orEmpty()
}
