/*
 * Lists payment error conditions, each tagged with an integer code, and converts in two
 * directions: fromInt turns a raw integer into an entry, and to maps an entry onto the public
 * TapPaymentResponseCode. Several entries collapse onto one response code, so the mapping cannot
 * be reversed. An integer with no matching entry gives null rather than UNKNOWN.
 */
package com.taptap.payment.protocol.error

import com.taptap.payment.protocol.bean.TapPaymentResponseCode

/**
 * The code is private and is read only by fromInt's lookup, and every entry's value is distinct.
 */
enum class ErrorCode(private val code: Int) {
    UNKNOWN(100000),
    /**
     * Codes 1 through 8 form a small range apart from the six-digit codes that follow.
     */
    TIME_NOT_SYNC(1),
    NOT_LOGIN(2),
    PAYMENT_CANCEL(3),
    NETWORK_ERROR(4),
    NOT_SUPPORT_PAYMENT(5),
    PAYMENT_PARAMS_ERROR(6),
    PAYMENT_DOUBLE_CONFIRM_ERROR(7),
    PAYMENT_WECHAT_NOT_INSTALLED(8),

    // internal server error
    INTERNAL_SERVER_ERROR(100023),

    // sandbox not support
    SANDBOX_NOT_SUPPORT(100025),

    // 商品不存在
    ITEM_NOT_FOUND(100001),

    // 商品信息变更
    ITEM_INFO_CHANGE(100017),

    // 重复购买非消耗型商品
    REPEAT_PURCHASE_NON_CONSUMABLE_GOODS(100002),

    // too many request
    PAYMENT_TOO_MANY_REQUEST(100003),

    // 订单不存在
    ORDER_NOT_FOUND(100004),

    // 下单失败
    ORDER_CREATE_FAILED(100005),

    // 订单已经超时
    ORDER_TIMEOUT(100008),

    // 订单复核错误
    ORDER_VERIFY_ERROR(100018),

    // 区服不能修改
    REGION_NOT_EDITABLE(100007),

    // 超出频率限制
    RATE_LIMIT_EXCEEDED(100029),

    // 商品存在未完成的购买
    PRODUCT_HAS_UNFINISHED_PURCHASE(100030),

    // 支付失败
    PAYMENT_FAILED(100021),

    // 区服信息不正确
    PAYMENT_INVALID_REGION(100020),

    // 当前区服没有配置支付return url
    PAYMENT_RETURN_URL_NOT_FOUND(100028),

    // 支付被认定为重复支付
    PAYMENT_ALREADY_PAID(100006),

    // 订单未获批准
    ORDER_NOT_APPROVED(100024),

    /**
     * The semicolon ends the entry list, which Kotlin requires before the enum's members.
     */
    PAYMENT_CURRENCY_CODE_NOT_SUPPORT(100026);

    /** 转换为对外的响应码 */
    fun <T : TapPaymentResponseCode> to(): TapPaymentResponseCode {
        // Entries not listed, such as UNKNOWN, SANDBOX_NOT_SUPPORT or ITEM_INFO_CHANGE, fall
        // through to ERROR; for example ORDER_TIMEOUT and ORDER_NOT_FOUND both become
        // BILLING_UNAVAILABLE.
        return when (this) {
            INTERNAL_SERVER_ERROR -> TapPaymentResponseCode.SERVICE_UNAVAILABLE
            NETWORK_ERROR -> TapPaymentResponseCode.NETWORK_ERROR
            NOT_LOGIN -> TapPaymentResponseCode.NOT_LOGIN
            RATE_LIMIT_EXCEEDED -> TapPaymentResponseCode.RATE_LIMIT_EXCEEDED
            PAYMENT_TOO_MANY_REQUEST -> TapPaymentResponseCode.RATE_LIMIT_EXCEEDED
            ITEM_NOT_FOUND -> TapPaymentResponseCode.ITEM_UNAVAILABLE
            REPEAT_PURCHASE_NON_CONSUMABLE_GOODS -> TapPaymentResponseCode.ITEM_ALREADY_OWNED
            PRODUCT_HAS_UNFINISHED_PURCHASE -> TapPaymentResponseCode.ITEM_ALREADY_OWNED
            ORDER_NOT_FOUND -> TapPaymentResponseCode.BILLING_UNAVAILABLE
            ORDER_CREATE_FAILED -> TapPaymentResponseCode.BILLING_UNAVAILABLE
            ORDER_TIMEOUT -> TapPaymentResponseCode.BILLING_UNAVAILABLE
            ORDER_VERIFY_ERROR -> TapPaymentResponseCode.BILLING_UNAVAILABLE
            NOT_SUPPORT_PAYMENT -> TapPaymentResponseCode.FEATURE_NOT_SUPPORTED
            PAYMENT_ALREADY_PAID -> TapPaymentResponseCode.PAYMENT_ALREADY_PAID
            // A double-confirm error is reported to callers the same way as a cancel.
            PAYMENT_CANCEL,
            PAYMENT_DOUBLE_CONFIRM_ERROR,
            -> TapPaymentResponseCode.USER_CANCELED
            else -> TapPaymentResponseCode.ERROR
        }
    }

    companion object {
        /**
         * Scans the entries in declaration order and returns the first match, which is the only
         * match because codes are distinct; fromInt(100008) gives ORDER_TIMEOUT, while an unlisted
         * value such as 100009 gives null.
         */
        fun fromInt(code: Int): ErrorCode? {
            values().forEach {
                if (it.code == code) {
                    return it
                }
            }
            return null
        }
    }
}
