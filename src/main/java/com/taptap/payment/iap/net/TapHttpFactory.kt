/*
 * Builds a new authorized TapHttp client on each call, and reads the logging flag from config at
 * that moment.
 */
package com.taptap.payment.iap.net

import com.taptap.payment.protocol.config.TapPaymentConfig
import com.taptap.sdk.kit.internal.http.TapHttp

internal object TapHttpFactory : () -> TapHttp {
    override fun invoke(): TapHttp {
        return TapHttp.newBuilder("TapPayment", "4.10.7")
            .setLogEnable(TapPaymentConfig.enableLog)
            .enableAuthorization()
            .build()
    }
}
