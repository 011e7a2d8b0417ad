package com.taptap.payment.core.payments

import android.app.Activity
import com.taptap.payment.protocol.IPayment
import com.taptap.payment.protocol.bean.PaymentMethodAvailability
import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.sdk.servicemanager.ServiceManager

/** The registered payment providers, and which one runs a payment method. */
object PaymentManager {
    private val payments get() = ServiceManager.getServices(IPayment::class.java)
    private val generic get() = payments.firstOrNull { it.provider == GenericPayment.PROVIDER }

    /** The provider of its own for [method] (its methods start with its name), not the generic one. */
    fun providerOf(method: String): IPayment? =
        payments.firstOrNull { it.provider != GenericPayment.PROVIDER && method.startsWith(it.provider) }

    /** The provider that runs [method]: its own, else the generic web page. */
    fun getPayment(method: PaymentMethodBean): IPayment? =
        (if (method.isGeneric) null else providerOf(method.method)) ?: generic

    fun checkPaymentMethodAvailability(method: String): PaymentMethodAvailability =
        (providerOf(method) ?: generic)
            ?.checkPaymentMethodAvailability(method)
            ?: PaymentMethodAvailability.Unavailable(PaymentMethodAvailability.Reason.UNSUPPORTED)

    /** Hands every provider the screen a payment runs from. */
    fun register(activity: Activity) = payments.forEach { it.register(activity) }
}
