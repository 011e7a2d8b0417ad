/*
 * Exposes payment-duration tracking as a service behind ITapPayTechTrack; every override forwards
 * straight to the matching call on TapPaymentTechnologyTrack.PaymentDuration, keeping no state
 * here, so any timing or call-order rules live in PaymentDuration.
 */
package com.taptap.payment.protocol.track

import com.taptap.sdk.servicemanager.annotation.Service

@Service
class TapPayTechTrackImpl : ITapPayTechTrack {
    override fun confirmPurchaseRequestTime() {
        TapPaymentTechnologyTrack.PaymentDuration.confirmPurchaseRequestTime()
    }

    override fun setBrainIntentType(type: String) {
         TapPaymentTechnologyTrack.PaymentDuration.setBrainIntentType(type)
    }

    override fun setPaymentDurationEndType(endType: String, message: String) {
         TapPaymentTechnologyTrack.PaymentDuration.endType(endType, message)
    }

    override fun setPaymentDurationOpenUrlTime() {
         TapPaymentTechnologyTrack.PaymentDuration.openUrlTime()
    }

    override fun setPaymentDurationReturnUrlTime() {
         TapPaymentTechnologyTrack.PaymentDuration.returnUrlTime()
    }

}
