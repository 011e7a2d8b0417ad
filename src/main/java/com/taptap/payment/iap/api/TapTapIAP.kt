/*
 * Public entry point for in-app purchases. Callers get an instance only through Builder, and only
 * after TapIAPStarter reports that it has been initialized. Each instance owns its own
 * TapTapIAPImpl and passes every call straight to it. The two query calls also pass
 * TapIAPStarter's clientId; finishing a purchase and launching billing do not.
 */
package com.taptap.payment.iap.api

import android.app.Activity
import com.taptap.payment.iap.impl.TapTapIAPImpl
import com.taptap.payment.iap.initializers.TapIAPStarter
import com.taptap.payment.protocol.bean.TapPaymentResult
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.exception.TapSdkNotInitializedException
import kotlin.jvm.JvmStatic

class TapTapIAP private constructor() {
    /**
     * Built fresh for each instance, so the allowHardware flag that build() sets affects only this
     * instance.
     */
    private val sdk: TapTapIAPImpl = TapTapIAPImpl()

    fun queryProductDetailsAsync(
        params: QueryProductDetailsParams,
        listener: ProductDetailsResponseListener
    ) {
        // clientId is read from TapIAPStarter on every call, not fixed when the instance was
        // built.
        sdk.queryProductDetailsAsync(params, clientId = TapIAPStarter.clientId, listener)
    }

    fun queryUnfinishedPurchaseAsync(
        listener: PurchasesResponseListener
    ) {
        sdk.queryUnfinishedPurchaseAsync(TapIAPStarter.clientId, listener)
    }

    fun finishPurchaseAsync(
        params: FinishPurchaseParams,
        listener: FinishPurchaseResponseListener
    ) {
        sdk.finishPurchaseAsync(params, listener)
    }

    fun launchBillingFlow(
        activity: Activity,
        params: BillingFlowParams,
        listener: PurchaseUpdatedListener?
    ): TapPaymentResult {
        // Returns the impl's TapPaymentResult directly; listener may be null.
        return sdk.launchBillingFlow(activity, params, listener)
    }

    companion object {
        var TAG = "TapPayment"

        @JvmStatic
        fun newBuilder(): Builder {
            return Builder()
        }
    }

    class Builder {
        /**
         * Defaults to true unless imageAllowHardware changes it; build() copies it into the impl.
         */
        private var allowHardware = true

        fun imageAllowHardware(imageAllowHardware: Boolean = true): Builder {
            allowHardware = imageAllowHardware
            return this
        }

        /**
         * 校验 SDK 是否已初始化，未初始化时返回 null
         */
        fun build(): TapTapIAP? {
            // The exception is only passed to the logger, never thrown, so callers must handle the
            // null return.
            if (!TapIAPStarter.hasInited()) {
                TapLogger.loge(
                    TAG,
                    "TapPayment has not been initialized. Please call TapTapSdk.init(context, sdkOptions)",
                    TapSdkNotInitializedException("TapPayment has not been initialized. Please call TapTapSdk.init(context, sdkOptions)")
                )
                return null
            }
            val tapTapIAP = TapTapIAP()
            tapTapIAP.sdk.allowHardware = allowHardware
            return tapTapIAP
        }
    }
}
