/*
 * Sends checkout events through PaymentTrackManager.traceBusiness: a plain start event, and a
 * session whose start stores an id and a clock reading in SessionDuration, which the end event
 * reads back.
 */
package com.taptap.payment.checkout.track

import android.os.SystemClock
import com.taptap.payment.protocol.track.PaymentTrackManager

object CheckOutBusinessTrack {
    fun paymentStart(referenceOrderId: String, businessType: String) = PaymentTrackManager.traceBusiness(
        mapOf("action" to "checkout_start", "reference_order_id" to referenceOrderId, "business_type" to businessType)
    )
}

object CheckOutTechnologyTrack {
    fun paymentStart(referenceOrderId: String, businessType: String) {
        // Must run before sessionEndTime; otherwise the end event carries an empty id and a
        // duration counted from boot.
        SessionDuration.start(TrackSessionCreator.createSessionId())
        PaymentTrackManager.traceBusiness(
            mapOf(
                "action" to "checkout_session_start",
                "session_id" to SessionDuration.sessionId,
                "reference_order_id" to referenceOrderId,
                "business_type" to businessType,
            )
        )
    }

    /** How long a checkout session lasted, reported when it ends. */
    object SessionDuration {
        /**
         * One shared session: each start overwrites the previous id and clock reading.
         */
        internal var sessionId = ""
            private set
        private var start = 0L

        internal fun start(sessionId: String) {
            this.sessionId = sessionId
            start = SystemClock.elapsedRealtime()
        }

        /**
         * Duration is in milliseconds from start, e.g. a start at 10000 and an end at 12500
         * reports "2500".
         */
        fun sessionEndTime(endType: String, message: String) = PaymentTrackManager.traceBusiness(
            mapOf(
                "action" to "checkout_session_end",
                "session_id" to sessionId,
                "end_type" to endType,
                "message" to message,
                "duration" to (SystemClock.elapsedRealtime() - start).toString(),
            )
        )
    }
}
