/*
 * Relative request paths for the checkout service's payment calls, each formed by prefixing one
 * shared version segment so every endpoint follows that segment.
 */
package com.taptap.payment.core.net

object PaymentHttpUrlPath {
    /**
     * Each path below is a compile-time concatenation with this prefix; for example, CREATE
     * resolves to /checkout/v1/create.
     */
    private const val PAYMENT_BASE_PATH = "/checkout/v1"

    /**
     * 获取支付配置
     */
    const val GET_PAYMENT_CONFIG = "$PAYMENT_BASE_PATH/payments-config"

    /**
     * 获取指定 provider 参数
     */
    const val GET_PROVIDER_PARAMS = "$PAYMENT_BASE_PATH/params"

    /**
     * 创建支付单
     */
    const val CREATE = "$PAYMENT_BASE_PATH/create"

    /**
     * 查询支付单
     */
    const val INQUIRY = "$PAYMENT_BASE_PATH/inquiry"

    /**
     * 取消支付单
     */
    const val CANCEL = "$PAYMENT_BASE_PATH/cancel"
    const val AUTHORIZE = "$PAYMENT_BASE_PATH/authorize"
    const val REFUND = "$PAYMENT_BASE_PATH/refund"

    /**
     * 查询支付信息
     */
    const val QUERY_PAY_INFO = "$PAYMENT_BASE_PATH/pay"

    /**
     * 确认支付
     */
    const val CONFIRM = "$PAYMENT_BASE_PATH/confirm"
}
