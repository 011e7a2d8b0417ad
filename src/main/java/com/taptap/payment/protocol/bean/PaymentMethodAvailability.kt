/*
 * Models whether a payment method can be used: either the single Available object, or Unavailable
 * carrying one of four Reason values, so a when over it can be exhaustive.
 */
package com.taptap.payment.protocol.bean

/** 表达支付方式是否可用以及原因。 */
sealed class PaymentMethodAvailability {
    object Available : PaymentMethodAvailability()

    data class Unavailable(
        val reason: Reason,
    ) : PaymentMethodAvailability()

    enum class Reason {
        /** 不支持 */
        UNSUPPORTED,

        /** Sandbox 不支持 */
        SANDBOX_NOT_SUPPORTED,

        /** 未安装对应应用 */
        APP_NOT_INSTALLED,

        /** 其他原因，均视为不可用 */
        UNAVAILABLE,
    }
}
