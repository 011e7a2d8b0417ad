/*
 * Gives a map in the shape ServiceManager.register takes; AlipayCNPayment joins any other IPayment
 * implementations registered under that key.
 */
package com.taptap.sdk.services

import com.taptap.payment.alipaycn.AlipayCNPayment
import com.taptap.payment.protocol.IPayment
import com.taptap.sdk.servicemanager.ServiceManager

class Sdk_tap_payment_alipaycn_ServiceFactory {
    fun provide(): Map<Class<out ServiceManager.Service>, Set<Class<out ServiceManager.Service>>> =
        mapOf(IPayment::class.java to setOf(AlipayCNPayment::class.java))
}
