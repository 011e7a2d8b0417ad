/*
 * Declares a service contract for telling whether a payment method string is Stripe's and for
 * supplying the widget used to add a credit card.
 */
package com.taptap.payment.protocol

import com.taptap.sdk.servicemanager.ServiceManager

interface IStripeCapacity : ServiceManager.Service {
    /** 判断是否 stripe 支付方式 */
    fun isStripePaymentMethod(string: String?): Boolean

    /**
     * 获取信用卡新增的UI组件。
     */
    fun getNewCreditCardWidget(): INewCreditCardWidget


}
