/*
 * Service-registered default for authorizing an order: forwards the id and nonce to the payment
 * network proxy and returns its Result unchanged.
 */
package com.taptap.payment.core.net.impl

import com.taptap.payment.protocol.INetReq
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.sdk.servicemanager.annotation.Service

@Service
internal class IPayNetReqDefaultImpl : INetReq {
    override suspend fun authorOrder(id: String, nonce: String): Result<TapTapTransaction> {
        return PaymentNetProxy.authorize(id, nonce)
    }
}
