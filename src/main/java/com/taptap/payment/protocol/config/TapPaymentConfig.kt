package com.taptap.payment.protocol.config

object TapPaymentConfig {
    /** Whether payment requests are logged. */
    var enableLog = false
}
