package com.taptap.payment.protocol

import android.app.Activity
import com.taptap.payment.protocol.bean.PaymentMethodAvailability
import com.taptap.payment.protocol.bean.ProcessPaymentParamsBean
import com.taptap.payment.protocol.bean.ProviderParamsListBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.bean.TradeCreationParams
import com.taptap.sdk.servicemanager.ServiceManager

/**
 * A payment provider. The checkout runs a payment with it in this order: [register] the screen,
 * [preparePayment], [getTradeCreationParams] for the server's transaction, then [processPayment].
 */
interface IPayment : ServiceManager.Service {
    /** The provider's name; its payment methods start with it (the generic provider takes the rest). */
    val provider: String

    fun checkPaymentMethodAvailability(paymentMethod: String): PaymentMethodAvailability = PaymentMethodAvailability.Available

    suspend fun getTradeCreationParams(): TradeCreationParams?

    fun preparePayment() {}

    suspend fun processPayment(transaction: TapTapTransaction, paymentParamsBean: ProcessPaymentParamsBean): Result<TapTapTransaction>

    fun register(activity: Activity)

    fun setParams(params: ProviderParamsListBean.ProviderParamsBean.Params) {}
}

/** Authorises a transaction with the code a provider gave. */
interface INetReq : ServiceManager.Service {
    suspend fun authorOrder(id: String, nonce: String): Result<TapTapTransaction>
}

interface INewCreditCardWidget
