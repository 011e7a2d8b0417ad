/*
 * Builds a registry that maps each of three payment service interfaces to a set of implementation
 * classes, and returns it as a map keyed by interface class.
 */
package com.taptap.sdk.services

import com.taptap.payment.core.initializer.TapSDKManager
import com.taptap.payment.core.net.impl.IPayNetReqDefaultImpl
import com.taptap.payment.core.payments.GenericPayment
import com.taptap.payment.protocol.INetReq
import com.taptap.payment.protocol.IPayment
import com.taptap.payment.protocol.ITapSDKManager
import com.taptap.sdk.servicemanager.ServiceManager

class Sdk_tap_payment_core_ServiceFactory {
    fun provide(): Map<Class<out ServiceManager.Service>, Set<Class<out ServiceManager.Service>>> {
        val registry = mutableMapOf<Class<out ServiceManager.Service>, Set<Class<out ServiceManager.Service>>>()
        // getOrPut stores an empty set for a missing key, and the plus makes a new set, so each
        // key here ends with a one-element set; another line for the same key would add to that
        // set rather than replace it.
        registry[ITapSDKManager::class.java] = registry.getOrPut(ITapSDKManager::class.java) { emptySet() } + TapSDKManager::class.java
        registry[INetReq::class.java] = registry.getOrPut(INetReq::class.java) { emptySet() } + IPayNetReqDefaultImpl::class.java
        registry[IPayment::class.java] = registry.getOrPut(IPayment::class.java) { emptySet() } + GenericPayment::class.java
        return registry
    }
}
