/*
 * Generates a random UUID string on each call and records it as the current session id.
 */
package com.taptap.payment.checkout.track

import java.util.UUID

internal object TrackSessionCreator {

    private var sessionId: String = ""

    fun createSessionId() = UUID.randomUUID().toString().also {
        sessionId = it
    }

}
