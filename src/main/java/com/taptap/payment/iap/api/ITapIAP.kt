/*
 * Declares the in-app purchase entry points: product detail queries, the purchase flow, and the
 * lookup and finishing of unfinished purchases, each reporting through its own listener.
 */
package com.taptap.payment.iap.api

import android.app.Activity
import androidx.annotation.StringDef
import com.taptap.payment.protocol.bean.TapPaymentResult

/**
 * Only launchBillingFlow returns a result directly; the other three methods return nothing and
 * answer through their listener.
 */
interface ITapIAP {

    @StringDef(
        ProductType.INAPP,
        ProductType.SUBS
    )
    @Retention(
        AnnotationRetention.SOURCE
    )
    /**
     * Allowed product type strings. With SOURCE retention, the StringDef check applies only at
     * compile time.
     */
    annotation class ProductType {
        companion object {
            const val INAPP = "inapp"
            const val SUBS = "subs"
        }
    }


    /**
     * 用于异步检索有关产品的详细信息
     */
    fun queryProductDetailsAsync(
        params: QueryProductDetailsParams?,
        clientId: String?,
        listener: ProductDetailsResponseListener?
    )

    /**
     * 启动Tap内购
     */
    fun launchBillingFlow(
        activity: Activity?,
        params: BillingFlowParams?,
        listener: PurchaseUpdatedListener?
    ): TapPaymentResult?

    /**
     * 查询尚未完成的购买
     */
    fun queryUnfinishedPurchaseAsync(
        clientId: String?,
        listener: PurchasesResponseListener?
    )

    /**
     * 完成尚未完成的购买
     */
    fun finishPurchaseAsync(
        params: FinishPurchaseParams?,
        listener: FinishPurchaseResponseListener?
    )
}
