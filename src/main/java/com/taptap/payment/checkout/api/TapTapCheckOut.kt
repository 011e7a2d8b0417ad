/*
 * Creates a checkout handle only after the checkout starter reports that it is initialized and
 * params have been supplied. Calling open records start tracking, stores a result callback in a
 * shared top-level variable, and launches PaymentActivity with the params. The stored callback
 * turns each CheckoutResult variant into a TapPaymentResult, ends the session-duration tracking
 * with that response code's name, and then calls the caller's listener. Because the callback lives
 * in one shared variable, each later open replaces the listener installed by an earlier one.
 */
package com.taptap.payment.checkout.api

import android.app.Activity
import android.content.Intent
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.checkout.impl.CheckoutResult
import com.taptap.payment.checkout.impl.TapCheckoutResultInternalCallback
import com.taptap.payment.checkout.impl.tapCheckoutResultCallback
import com.taptap.payment.checkout.initializer.TapCheckoutStarter
import com.taptap.payment.checkout.page.PaymentActivity
import com.taptap.payment.checkout.track.CheckOutBusinessTrack
import com.taptap.payment.checkout.track.CheckOutTechnologyTrack
import com.taptap.payment.checkout.utils.IntentParams
import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import com.taptap.payment.protocol.bean.TapPaymentResult
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.exception.TapSdkNotInitializedException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * TapTapCheckOut 支付唯一入口
 */
class TapTapCheckOut private constructor(private var checkOutParams: TapTapCheckOutParams) {

    /**
     * 支付结果监听，开始支付
     */
    fun open(activity: Activity, listener: TapCheckResultCallback) {
        // 支付流程统计打点
        CheckOutBusinessTrack.paymentStart(
            checkOutParams.referenceOrderId,
            checkOutParams.businessType
        )
        CheckOutTechnologyTrack.paymentStart(
            checkOutParams.referenceOrderId,
            checkOutParams.businessType
        )
        // Assigning this shared slot overwrites any callback left by a previous open call.
        tapCheckoutResultCallback = object : TapCheckoutResultInternalCallback {
            override fun onResult(checkoutResult: CheckoutResult) {
                when (checkoutResult) {
                    is CheckoutResult.Cancel -> {
                        // Tracking ends before the listener is called, so the session end is
                        // recorded even if the listener throws.
                        CheckOutTechnologyTrack.SessionDuration.sessionEndTime(
                            TapPaymentResponseCode.USER_CANCELED.name,
                            "User canceled"
                        )
                        listener.onCheckResultUpdated(
                            TapPaymentResult(TapPaymentResponseCode.USER_CANCELED),
                            null
                        )

                    }
                    is CheckoutResult.Failed -> {
                        // The failure's own response code and debug message go to both the session
                        // tracking and the listener.
                        CheckOutTechnologyTrack.SessionDuration.sessionEndTime(
                            checkoutResult.tapPaymentResponseCode.name,
                            "error: ${checkoutResult.debugMessage}"
                        )
                        listener.onCheckResultUpdated(
                            TapPaymentResult(
                                checkoutResult.tapPaymentResponseCode,
                                checkoutResult.debugMessage
                            ),
                            null
                        )
                    }
                    is CheckoutResult.Succeed -> {
                        CheckOutTechnologyTrack.SessionDuration.sessionEndTime(
                            TapPaymentResponseCode.OK.name,
                            "success"
                        )
                        // Only success passes a transaction; cancel and failure always pass null.
                        listener.onCheckResultUpdated(
                            TapPaymentResult(TapPaymentResponseCode.OK),
                            checkoutResult.tapTapTransaction
                        )
                    }
                }
            }
        }
        // The params reach PaymentActivity as an intent extra stored under INTENT_CHECKOUT_PARAMS.
        val intent = Intent(activity, PaymentActivity::class.java).apply {
            putExtra(IntentParams.INTENT_CHECKOUT_PARAMS, checkOutParams)
        }
        // A new MainScope dispatches startActivity to the main thread, so the activity starts only
        // after open has returned, even when open is called on the main thread.
        MainScope().launch {
            activity.startActivity(intent)
        }

    }

    class Builder {
        private var checkOutParams: TapTapCheckOutParams? = null
        /**
         * Both failure cases return null instead of throwing, and their exceptions are only
         * logged. Initialization is checked first, so when both checks fail only the init error is
         * logged.
         */
        fun build(): TapTapCheckOut? {
            if (!TapCheckoutStarter.hasInited()) {
                TapLogger.loge(
                    "TapTapCheckOut",
                    "TapTapCheckOut not init",
                    TapSdkNotInitializedException("TapTapCheckOut not init")
                )
                return null
            }
            if (checkOutParams == null) {
                TapLogger.loge(
                    "TapTapCheckOut",
                    "checkOutParams is null",
                    IllegalArgumentException("checkOutParams is null")
                )
                return null
            }
            // The non-null assertion relies on the null check above, because a mutable property
            // cannot be smart-cast.
            return TapTapCheckOut(checkOutParams!!)
        }

        /**
         * Returns the same builder for chaining; calling it again replaces the earlier params.
         */
        fun params(checkOutParams: TapTapCheckOutParams): Builder {
            this.checkOutParams = checkOutParams
            return this
        }
    }
}
