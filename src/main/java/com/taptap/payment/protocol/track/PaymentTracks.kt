package com.taptap.payment.protocol.track

import android.os.SystemClock
import com.taptap.sdk.common.services.OpenLogService
import com.taptap.sdk.servicemanager.ServiceManager

/** The technology track of one payment, as a service for the provider modules. */
interface ITapPayTechTrack : ServiceManager.Service {
    fun confirmPurchaseRequestTime()

    fun setBrainIntentType(type: String)

    fun setPaymentDurationEndType(endType: String, message: String)

    fun setPaymentDurationOpenUrlTime()

    fun setPaymentDurationReturnUrlTime()
}

/** Reports the payment modules' events through the open log. */
object PaymentTrackManager {
    private val openlog by lazy {
        ServiceManager.getService(OpenLogService::class.java)?.obtainOpenlog("TapPayment", "4.10.7")
    }

    /** [params] carries the event's "action". */
    fun traceBusiness(params: Map<String, String>) {
        openlog?.reportBusinessLog(action = params["action"].orEmpty(), params = params)
    }
}

object TapPaymentTechnologyTrack {
    /** How long a payment took: from its start through the provider's page to its end. */
    object PaymentDuration {
        private val marks = mutableMapOf<String, String>()
        private var start = 0L

        private fun mark(name: String) {
            if (start == 0L) start = SystemClock.elapsedRealtime()
            marks[name] = (SystemClock.elapsedRealtime() - start).toString()
        }

        fun confirmPurchaseRequestTime() = mark("confirm_purchase_request_time")

        fun setBrainIntentType(type: String) {
            marks["brain_intent_type"] = type
        }

        fun openUrlTime() = mark("open_url_time")

        fun returnUrlTime() = mark("return_url_time")

        /** Ends the payment's track and reports it. */
        fun endType(endType: String, message: String) {
            mark("end_time")
            PaymentTrackManager.traceBusiness(marks + mapOf("action" to "payment_duration", "end_type" to endType, "message" to message))
            marks.clear()
            start = 0L
        }
    }
}
