/*
 * Gives a map in the shape ServiceManager.register takes, listing TapPayTechTrackImpl as the one
 * implementation registered here for ITapPayTechTrack.
 */
package com.taptap.sdk.services

import com.taptap.payment.protocol.track.ITapPayTechTrack
import com.taptap.payment.protocol.track.TapPayTechTrackImpl
import com.taptap.sdk.servicemanager.ServiceManager

class Sdk_tap_payment_protocol_ServiceFactory {
    fun provide(): Map<Class<out ServiceManager.Service>, Set<Class<out ServiceManager.Service>>> =
        mapOf(ITapPayTechTrack::class.java to setOf(TapPayTechTrackImpl::class.java))
}
