/*
 * In-app purchases. Product lookup, the unfinished-purchase query and purchase finishing all go
 * through run, which makes the network call in the shared payment scope, tracks its start and its
 * success or failure under a new session id, and answers on the main thread. launchBillingFlow is
 * a longer chain: it creates the order on the server, opens the checkout for it on the main
 * thread, and once the checkout reports, either closes the order or fetches it again to hand the
 * paid purchase to the listener. Failures at any step are turned into TapPaymentResult codes by
 * resultOf.
 */
package com.taptap.payment.iap.impl

import android.app.Activity
import com.taptap.payment.checkout.api.TapCheckResultCallback
import com.taptap.payment.checkout.api.TapTapCheckOut
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.checkout.net.bean.CreateOrderRequestBean
import com.taptap.payment.core.utils.paymentScope
import com.taptap.payment.iap.api.BillingFlowParams
import com.taptap.payment.iap.api.FinishPurchaseParams
import com.taptap.payment.iap.api.FinishPurchaseResponseListener
import com.taptap.payment.iap.api.ITapIAP
import com.taptap.payment.iap.api.ProductDetailsResponseListener
import com.taptap.payment.iap.api.PurchaseUpdatedListener
import com.taptap.payment.iap.api.PurchasesResponseListener
import com.taptap.payment.iap.api.QueryProductDetailsParams
import com.taptap.payment.iap.api.bean.Purchase
import com.taptap.payment.iap.entity.toApiBean
import com.taptap.payment.iap.net.IAPNet
import com.taptap.payment.iap.net.ProductQuery
import com.taptap.payment.iap.net.getOrder
import com.taptap.payment.iap.tracker.TapIAPTracker
import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import com.taptap.payment.protocol.bean.TapPaymentResult
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.utils.TapPaymentLoginUtils
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** In-app purchases: products, the purchase of one through the checkout, and the purchases not yet finished. */
internal class TapTapIAPImpl : ITapIAP {
    /** Whether product images may be decoded into hardware bitmaps. */
    var allowHardware = true

    /**
     * Only the product ids are sent, and each Product's type is dropped; every product found takes
     * the app icon from the same reply.
     */
    override fun queryProductDetailsAsync(
        params: QueryProductDetailsParams?,
        clientId: String?,
        listener: ProductDetailsResponseListener?,
    ) = run("queryProductDetailsAsync", {
        ProductQuery(params?.productList.orEmpty().map { it.productId }.toTypedArray(), clientId.orEmpty()).fetch()
    }) { result, bean ->
        listener?.onProductDetailsResponse(result, bean?.list.orEmpty().map { it.toApiBean(bean?.appInfo?.icon) }, bean?.unavailableProductIds)
    }

    /**
     * Asks for the signed-in player's purchases, with an empty openId when nobody is signed in; on
     * failure the listener gets a null list.
     */
    override fun queryUnfinishedPurchaseAsync(clientId: String?, listener: PurchasesResponseListener?) =
        run("queryUnfinishedPurchaseAsync", { IAPNet.Orders.queryUnfinished(clientId.orEmpty(), TapPaymentLoginUtils.openId) }) { result, bean ->
            listener?.onQueryPurchasesResponse(result, bean?.list?.map { it.toApiBean() })
        }

    /**
     * Missing id or token fails before any request is made, reaching the listener as ERROR because
     * an IllegalArgumentException is neither a PaymentException nor an IOException.
     */
    override fun finishPurchaseAsync(params: FinishPurchaseParams?, listener: FinishPurchaseResponseListener?) {
        val id = params?.id
        val token = params?.purchaseToken
        run("finishPurchaseAsync", {
            if (id == null || token == null) Result.failure(IllegalArgumentException("The purchase's id and token are needed")) else IAPNet.Orders.finish(id, token)
        }) { result, bean -> listener?.onFinishPurchaseResponse(result, bean?.toApiBean()) }
    }

    /**
     * Orders the product, has the player pay it at the checkout, and once the server has the order
     * paid, hands the purchase to [listener]. Returns at once.
     */
    override fun launchBillingFlow(activity: Activity?, params: BillingFlowParams?, listener: PurchaseUpdatedListener?): TapPaymentResult {
        val product = params?.productDetailsParams?.productDetails
        // Missing input returns ERROR at once, with nothing tracked and the listener never called.
        if (activity == null || product == null) return TapPaymentResult(TapPaymentResponseCode.ERROR, "An activity and a product are needed")
        // One session id ties this flow's start event to its end event.
        val session = generateSessionId()
        val track = mapOf("product_id" to product.productId)
        TapIAPTracker.trackStart(FUNC_BILLING, session, track)
        // Tracks the outcome as success for OK, cancel for USER_CANCELED, and fail for anything
        // else, with the error's message or else the result's debug message, then tells the
        // listener.
        fun end(result: TapPaymentResult, error: Throwable?, purchase: Purchase?) {
            when {
                result.responseCode == TapPaymentResponseCode.OK -> TapIAPTracker.trackSuccess(FUNC_BILLING, session, track)
                result.responseCode == TapPaymentResponseCode.USER_CANCELED -> TapIAPTracker.trackCancel(FUNC_BILLING, session, track)
                else -> TapIAPTracker.trackFail(FUNC_BILLING, session, track, errorMessage = error?.message ?: result.debugMessage)
            }
            listener?.onPurchaseUpdated(result, purchase)
        }
        paymentScope.launch {
            // The order is created off the main thread; if that fails, the mapped error is
            // reported on the main thread and the checkout never opens.
            val order = IAPNet.Orders.create(CreateOrderRequestBean(product.productId, params.obfuscatedAccountId))
                .getOrElse { return@launch withContext(Dispatchers.Main) { end(resultOf(it), it, null) } }
            withContext(Dispatchers.Main) {
                // The builder can give null, and the flow then ends as BILLING_UNAVAILABLE with no
                // order closed.
                val checkout = TapTapCheckOut.Builder().params(TapTapCheckOutParams(order.id, BUSINESS_TYPE)).build()
                    ?: return@withContext end(TapPaymentResult(TapPaymentResponseCode.BILLING_UNAVAILABLE, "Checkout not started"), null, null)
                checkout.open(activity, object : TapCheckResultCallback {
                    override fun onCheckResultUpdated(result: TapPaymentResult, tapTapTransaction: TapTapTransaction?) {
                        paymentScope.launch {
                            // Any result from the checkout other than OK closes the server order,
                            // and the listener gets the checkout's own result.
                            if (result.responseCode != TapPaymentResponseCode.OK) {
                                IAPNet.Orders.close(order.id)
                                return@launch withContext(Dispatchers.Main) { end(result, null, null) }
                            }
                            // The purchase handed on comes from the order fetched again after the
                            // checkout, not from tapTapTransaction.
                            val paid = getOrder(order.id)
                            withContext(Dispatchers.Main) {
                                // A successful fetch pairs the checkout's OK with the purchase; a
                                // failed fetch replaces OK with the fetch's mapped error.
                                paid.fold({ end(result, null, it.toApiBean()) }, { end(resultOf(it), it, null) })
                            }
                        }
                    }
                })
            }
        }
        // OK only means the flow has started; its outcome comes later through the listener.
        return TapPaymentResult(TapPaymentResponseCode.OK)
    }

    /** Runs [call] off the main thread, tracked, and answers on the main thread: OK and the value, or the failure's result. */
    private fun <T> run(func: String, call: suspend () -> Result<T>, answer: (TapPaymentResult, T?) -> Unit) {
        val session = generateSessionId()
        TapIAPTracker.trackStart(func, session)
        paymentScope.launch {
            val result = call()
            result.onSuccess { TapIAPTracker.trackSuccess(func, session) }
                .onFailure { TapIAPTracker.trackFail(func, session, errorMessage = it.message) }
            withContext(Dispatchers.Main) {
                // For example, an IOException with message "timeout" answers NETWORK_ERROR with
                // debug message "timeout" and a null value.
                answer(result.fold({ TapPaymentResult(TapPaymentResponseCode.OK) }, ::resultOf), result.getOrNull())
            }
        }
    }

    /**
     * An IOException counts as a network error; any other exception that is not a PaymentException
     * becomes ERROR with its message.
     */
    private fun resultOf(error: Throwable): TapPaymentResult = when (error) {
        is PaymentException -> error.to<TapPaymentResult>()
        is IOException -> TapPaymentResult(TapPaymentResponseCode.NETWORK_ERROR, error.message)
        else -> TapPaymentResult(TapPaymentResponseCode.ERROR, error.message)
    }

    private companion object {
        const val FUNC_BILLING = "launchBillingFlow"
        /**
         * Sent to the checkout as the business type of every purchase order.
         */
        const val BUSINESS_TYPE = "iap"
    }
}
