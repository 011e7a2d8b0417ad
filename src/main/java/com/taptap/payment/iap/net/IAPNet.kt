/*
 * Wraps the payment backend's product, order and unfinished-order endpoints in suspend functions
 * that return Result values. Each request is built on the shared lazily created httpClient and
 * turned into a call by newPaymentCall, which decodes the success body into the requested type and
 * routes error payloads through handleFailedResult into a PaymentException. Transport-level
 * retries are turned off there. Only Orders.get repeats its request, through retry, with all
 * attempts and backoff waits capped by one overall timeout.
 */
package com.taptap.payment.iap.net

import android.text.TextUtils
import com.taptap.payment.checkout.net.bean.CreateOrderRequestBean
import com.taptap.payment.checkout.net.bean.UnfinishedOrderListBean
import com.taptap.payment.iap.api.bean.ProductDetailListBean
import com.taptap.payment.protocol.bean.PurchaseInternalBean
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.utils.TapPaymentLoginUtils
import com.taptap.sdk.kit.internal.bean.TapHttpResponseError
import com.taptap.sdk.kit.internal.http.TapHttp
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.http.param.AbsTapHttpParam
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import org.json.JSONObject
import java.io.IOException
import kotlin.ranges.coerceAtMost

object IAPNet {

    /**
     * Created on first access without synchronization, so the first use is expected to come from
     * one thread at a time.
     */
    val httpClient: TapHttp by lazy(LazyThreadSafetyMode.NONE) { TapHttpFactory() }

    object Products {

        internal suspend fun queryBatch(
            ids: Array<String>,
            clientId: String?
        ): Result<ProductDetailListBean> {
            // Ids are sent as one comma-joined value, so an empty array sends an empty string; a
            // null clientId is sent as an empty string too.
            val call = httpClient.get(IAPHttpUrlPath.PRODUCTS_QUERY)
                .addQuery("product_ids", ids.joinToString(","))
                .addQuery("client_id", clientId ?: "")
                .addQuery("open_id", TapPaymentLoginUtils.openId)
                .newPaymentCall<ProductDetailListBean>()
            return call.enqueueResult()
        }

        suspend fun query(
            ids: Array<String>,
            clientId: String?
        ): Result<ProductDetailListBean?> {
            // The batch call runs inside its own coroutine scope, and its result is returned
            // unchanged apart from the nullable type.
            return coroutineScope {
                queryBatch(ids, clientId)
            }
        }
    }

    object Orders {
        suspend fun queryUnfinished(
            clientId: String,
            openId: String
        ): Result<UnfinishedOrderListBean?> {
            val call = httpClient.get(IAPHttpUrlPath.ORDER_QUERY_UNFINISHED)
                .addQuery("client_id", clientId)
                .addQuery("open_id", openId)
                .newPaymentCall<UnfinishedOrderListBean?>()
            return call.enqueueResult()
        }

        suspend fun create(
            createOrderRequestBean: CreateOrderRequestBean,
        ): Result<PurchaseInternalBean> {

            val json = JSONObject()
            json.put("goods_open_id", createOrderRequestBean.item)
            // TextUtils.isEmpty is true for both null and "", so the extra key is left out of the
            // body entirely unless there is text to send.
            if (!TextUtils.isEmpty(createOrderRequestBean.extra)){
                json.put("extra", createOrderRequestBean.extra ?: "")
            }

            val call = httpClient.postJson(IAPHttpUrlPath.ORDER_CREATE)
                .addBody(json)
                .newPaymentCall<PurchaseInternalBean>()
            return call.enqueueResult()
        }

        suspend fun finish(
            id: String,
            purchaseToken: String,
        ): Result<PurchaseInternalBean> {


            val json = JSONObject()
            json.put("order_id", id)
            json.put("purchase_token", purchaseToken)

            val call = httpClient.postJson(IAPHttpUrlPath.ORDER_FINISH)
                .addBody(json)
                .newPaymentCall<PurchaseInternalBean>()
            return call.enqueueResult()
        }

        suspend fun get(
            orderId: String,
            totalTimeout: Long = 10000,
        ): Result<PurchaseInternalBean> {
            // The timeout bounds all attempts and their backoff waits together; when it fires, the
            // null result becomes an ORDER_VERIFY_ERROR failure.
            return withTimeoutOrNull(totalTimeout) {
                // Only ORDER_VERIFY_ERROR or an IOException triggers a backoff wait, so a pending
                // verification is polled again after a pause.
                retry(ErrorCode.ORDER_VERIFY_ERROR) {
                    httpClient.get(IAPHttpUrlPath.ORDER_GET)
                        .addQuery("order_id", orderId)
                        .newPaymentCall<PurchaseInternalBean>()
                        .enqueueResult()
                }
            }
                ?: Result.failure(
                    PaymentException(
                        ErrorCode.ORDER_VERIFY_ERROR, "Confirm Purchase timeout"
                    )
                )
        }


        suspend fun close(
            orderId: String,
        ): Result<JsonElement> {

            val json = JSONObject()
            json.put("order_id", orderId)

            val call = httpClient.postJson(IAPHttpUrlPath.ORDER_CLOSE)
                .addBody(json)
                .newPaymentCall<JsonElement>()
            return call.enqueueResult()
        }

    }


    fun handleFailedResult(resultErrorData: TapHttpResponseError?): Throwable {
        // A null error payload is reported as INTERNAL_SERVER_ERROR with a hint that the response
        // could not be parsed.
        return if (resultErrorData == null) {
            PaymentException(
                ErrorCode.INTERNAL_SERVER_ERROR,
                "Serialization exception, perhaps you should upgrade your version of TapPayment SDK."
            )
        } else {
            // Known error strings map to fixed codes, and any unknown string becomes
            // INTERNAL_SERVER_ERROR.
            val code = when (resultErrorData.error) {
                "access_denied" -> ErrorCode.NOT_LOGIN
                "invalid_time" -> ErrorCode.TIME_NOT_SYNC
                "business_code_error" -> ErrorCode.fromInt(resultErrorData.code ?: -1)
                    ?: ErrorCode.NETWORK_ERROR

                else -> {
                    ErrorCode.INTERNAL_SERVER_ERROR
                }
            }
            PaymentException(
                code,
                resultErrorData.msg ?: ""
            )
        }
    }

    /**
     * Reified T lets the parser decode the JSON body into the concrete type at each call site.
     * NoneRetry means failed calls are not repeated by the HTTP layer.
     */
    inline fun <reified T> AbsTapHttpParam<*>.newPaymentCall(): TapHttpCall<T> {

        return TapHttpCall(
            this,
            TapHttpParser.SdkDefaultParser(
                { element: JsonElement -> Json.decodeFromJsonElement<T>(element) },
                { error: TapHttpResponseError? -> handleFailedResult(error) }
            ),
            TapHttpRetry.NoneRetry()
        )
    }

    // Retries up to 4 times; waits with exponential backoff when the failure is retryError or an IOException
    suspend fun <T> retry(
        retryError: ErrorCode? = null,
        httpExecuteFunc: suspend () -> Result<T>
    ): Result<T> {
        val maxRetryTimes = 4

        val maxDelay = 2000L
        val factor = 2.0
        // Waits grow 1000 → 2000 and are then capped, so successive retryable failures wait 1000,
        // 2000, 2000 and 2000 ms.
        var currentDelay = 1000L
        var times = 0

        var finalResult: Result<T>? = null

        while (times < maxRetryTimes) {
            finalResult = httpExecuteFunc
                .invoke()
                .apply {
                    exceptionOrNull()?.let {
                        // Failures that match neither case get no delay, and the loop calls
                        // httpExecuteFunc again immediately.
                        if ((retryError != null && it is PaymentException && it.code == retryError) || it is IOException) {
                            // retry
                            delay(currentDelay)
                            currentDelay =
                                (currentDelay * factor).toLong().coerceAtMost(maxDelay)
                        }
                    }
                }
                .onSuccess { return Result.success(it) }
            times += 1

        }
        // After four failed attempts, the last attempt's failure is returned as is, so its code
        // and message reach the caller.
        return finalResult ?: let {
            Result.failure(
                PaymentException(
                    ErrorCode.NETWORK_ERROR, "Network error"
                )
            )
        }
    }
}
