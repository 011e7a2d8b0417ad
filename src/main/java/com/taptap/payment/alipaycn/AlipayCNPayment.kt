/*
 * Implements the alipay_cn IPayment provider. processPayment decodes the bean's provider params
 * into AlipayCN order info and picks a native or web activity by payment method. It starts that
 * activity on the main thread, then suspends until a result arrives. The result comes through
 * alipayCNResultCallback, assigned in init, which completes the shared asyncResult deferred.
 * register must run first so activityRef holds an Activity, and preparePayment must run before
 * each payment, because a deferred that is already completed hands back its old value at once.
 */
package com.taptap.payment.alipaycn

import android.app.Activity
import android.content.Intent

import com.taptap.payment.protocol.IPayment
import com.taptap.payment.protocol.bean.PaymentMethodAvailability
import com.taptap.payment.protocol.bean.ProcessPaymentParamsBean
import com.taptap.payment.protocol.bean.ProviderParamsBean
import com.taptap.payment.protocol.bean.ProviderParamsListBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.bean.TradeCreationParams
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.track.ITapPayTechTrack
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.servicemanager.ServiceManager
import com.taptap.sdk.servicemanager.annotation.Service

import com.alipay.sdk.app.EnvUtils

import java.lang.ref.WeakReference

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.decodeFromJsonElement

@Service
class AlipayCNPayment : IPayment {
    /**
     * Nullable and resolved on first use, so every tracking call below is written with ?. and is
     * skipped when the lookup yields null.
     */
    private val techTrack: ITapPayTechTrack? by lazy {
        ServiceManager.getService(ITapPayTechTrack::class.java)
    }
    override val provider: String = PROVIDER
    /**
     * Completed with null for success or with the Throwable for failure; processPayment awaits it
     * and preparePayment replaces it.
     */
    private var asyncResult: CompletableDeferred<Throwable?> = CompletableDeferred()
    /**
     * Held weakly so this provider does not keep the activity alive; it stays empty until register
     * is called.
     */
    private var activityRef = WeakReference<Activity?>(null)

    override fun checkPaymentMethodAvailability(paymentMethod: String): PaymentMethodAvailability {
        return super.checkPaymentMethodAvailability(paymentMethod)
    }

    /**
     * Both creation params are null, so this provider contributes nothing to trade creation.
     */
    override suspend fun getTradeCreationParams(): TradeCreationParams {
        return TradeCreationParams(
            null,
            null
        )
    }

    override fun preparePayment() {
        super.preparePayment()
        // Cancelling first makes any processPayment still awaiting the old deferred end with a
        // CancellationException instead of hanging.
        asyncResult.cancel()
        asyncResult = CompletableDeferred()
    }

    override suspend fun processPayment(
        transaction: TapTapTransaction,
        bean: ProcessPaymentParamsBean,
    ): Result<TapTapTransaction> {
        val providerParams = bean.providerParams
        // Malformed JSON is logged and mapped to null, so it ends in the same failure as absent
        // params.
        val orderInfo: ProviderParamsBean.AlipayCN? = if (providerParams != null) {
            try {
                TapJson.json.decodeFromJsonElement<ProviderParamsBean.AlipayCN>(providerParams)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", throwable = e)
                null
            }
        } else {
            null
        }
        if (orderInfo == null) {
            techTrack?.setPaymentDurationEndType(
                "alipay_cn_order_info_is_null",
                "orderInfo is null"
            )
            return Result.failure(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    "orderInfo is null"
                )
            )
        }
        // The weak reference may have been cleared since register, so a missing activity fails the
        // payment here.
        val activity = activityRef.get()
        if (activity == null) {
            techTrack?.setPaymentDurationEndType(
                "alipay_cn_pay_provider_error",
                "activity is null"
            )
            return Result.failure(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    "activity is null"
                )
            )
        }
        // For example, "alipay_cn_app" requires a non-empty orderStr, "alipay_cn_wap" requires a
        // non-empty orderUrl, and any other value fails.
        val intent = when (bean.paymentMethod) {
            APP_PAY_METHOD -> {
                val orderInfoStr = orderInfo.orderStr
                if (orderInfoStr.isNullOrEmpty()) {
                    techTrack?.setPaymentDurationEndType(
                        "alipay_cn_pay_provider_error",
                        "orderInfoStr is null"
                    )
                    return Result.failure(
                        PaymentException(
                            ErrorCode.PAYMENT_FAILED,
                            "app orderInfoStr is null"
                        )
                    )
                }
                Intent(activity, AlipayCNNativeActivity::class.java).apply {
                    putExtra("order_app_pay_order_info", orderInfoStr)
                }
            }

            H5_PAY_METHOD -> {
                val orderUrl = orderInfo.orderUrl
                if (orderUrl.isNullOrEmpty()) {
                    techTrack?.setPaymentDurationEndType(
                        "alipay_cn_pay_provider_error",
                        "orderUrl is null"
                    )
                    return Result.failure(
                        PaymentException(
                            ErrorCode.PAYMENT_FAILED,
                            "h5 orderUrl is null"
                        )
                    )
                }
                Intent(activity, AlipayCNWebActivity::class.java).apply {
                    putExtra(AlipayCNWebActivity.EXTRA_ALIPAY_PAY_URL, orderUrl)
                }
            }

            else -> {
                techTrack?.setPaymentDurationEndType(
                    "alipay_cn_pay_provider_error",
                    "unknown payment method"
                )
                return Result.failure(
                    PaymentException(
                        ErrorCode.PAYMENT_FAILED,
                        "unknown payment method"
                    )
                )
            }
        }
        // Starting an activity is a UI operation, so the call is switched to the main dispatcher.
        withContext(Dispatchers.Main) {
            activity.startActivity(intent)
        }
        // Suspends until the callback completes the deferred; nothing in this method adds a
        // timeout.
        val result = asyncResult.await()
        // A null result counts as success and returns the incoming transaction unchanged.
        return if (result != null) {
            Result.failure(result)
        } else {
            Result.success(transaction)
        }
    }

    override fun register(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun setParams(params: ProviderParamsListBean.ProviderParamsBean.Params) {
        super.setParams(params)
    }

    companion object {
        /**
         * provider value, and the two payment method strings matched in processPayment's when.
         */
        const val PROVIDER: String = "alipay_cn"
        const val APP_PAY_METHOD: String = "alipay_cn_app"
        const val H5_PAY_METHOD: String = "alipay_cn_wap"
    }

    init {
        // Routes results from the launched activities into whichever deferred asyncResult holds at
        // call time; complete ignores any call after the first for the same deferred.
        alipayCNResultCallback = object : AlipayCNResultInternalCallback {
            override fun onResult(e: Throwable?) {
                asyncResult.complete(e)
            }
        }
        // RND builds pay against the sandbox environment
        if(TapTapKit.isRND()){
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX)
        }
    }
}
