/*
 * Builds the payment server's create, inquiry, cancel and authorize requests on one TapHttp
 * client. Each request goes through request, which parses the reply with the payment response
 * handler and JSON decoder and makes no retries. Every call suspends and returns a Result, so a
 * failed answer reaches the caller as a failure to read rather than an exception to catch. The
 * reply to create decodes into PaymentCreation, which pairs the server's transaction with the
 * parameters its provider needs to process it.
 */
package com.taptap.payment.core.net.impl

import com.taptap.payment.core.net.PaymentHttpUrlPath
import com.taptap.payment.iap.net.PaymentCallJsonDecoder
import com.taptap.payment.iap.net.PaymentCallResponseHandler
import com.taptap.payment.iap.net.TapHttpFactory
import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.ProcessPaymentParamsBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.bean.TradeCreationParams
import com.taptap.sdk.kit.internal.http.TapHttp
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.http.param.AbsTapHttpParam
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import org.json.JSONObject

/** A transaction the server created, and what its provider needs to run it. */
@Serializable
class PaymentCreation(val transaction: TapTapTransaction, val processParams: ProcessPaymentParamsBean)

/** The checkout's calls to the payment server, for the signed-in player. */
object PaymentNetProxy {
    /**
     * Built on first use, so the factory runs only when the first request is made.
     */
    val http: TapHttp by lazy { TapHttpFactory() }

    /** Makes the request; a failed answer becomes the payment error it stands for. */
    internal suspend inline fun <reified T> request(param: AbsTapHttpParam<*>): Result<T> =
        TapHttpCall(param, TapHttpParser.SdkDefaultParser(PaymentCallResponseHandler<T>(), PaymentCallJsonDecoder<T>()), TapHttpRetry.NoneRetry())
            .enqueueResult()

    /**
     * The device data and return URL come from the provider's trade parameters. org.json's put
     * with a null value removes the key, so when trade or one of its fields is null that field is
     * left out of the body.
     */
    suspend fun create(
        referenceOrderId: String,
        businessType: String,
        method: PaymentMethodBean,
        trade: TradeCreationParams?,
    ): Result<PaymentCreation> = request(
        http.postJson(PaymentHttpUrlPath.CREATE).addBody(
            JSONObject()
                .put("reference_order_id", referenceOrderId)
                .put("business_type", businessType)
                .put("payment_method", method.method)
                .put("device_data", trade?.deviceData)
                .put("return_url", trade?.returnUrl)
        )
    )

    /**
     * A GET with the transaction id as a query parameter; the reply decodes into the transaction's
     * current state.
     */
    suspend fun inquiry(transactionId: String): Result<TapTapTransaction> =
        request(http.get(PaymentHttpUrlPath.INQUIRY).addQuery("transaction_id", transactionId))

    /**
     * The reply is kept as undecoded JSON.
     */
    suspend fun cancel(transactionId: String): Result<JsonElement> =
        request(http.postJson(PaymentHttpUrlPath.CANCEL).addBody(JSONObject().put("transaction_id", transactionId)))

    /**
     * Sends the transaction id together with the nonce; GenericActivity passes the authorisation
     * code it read from the return URL as the nonce.
     */
    suspend fun authorize(id: String, nonce: String): Result<TapTapTransaction> =
        request(http.postJson(PaymentHttpUrlPath.AUTHORIZE).addBody(JSONObject().put("transaction_id", id).put("nonce", nonce)))
}
