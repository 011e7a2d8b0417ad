/*
 * Turns an ErrorCode into user-facing text: a fixed set of codes map to localized string
 * resources, and every other code shows the message supplied by the caller. The JvmName annotation
 * sets the class name that Java callers use to reach this extension function.
 */
@file:JvmName("ErrorCodeKt")

package com.taptap.payment.protocol.error

import android.content.Context
import com.taptap.payment.protocol.R

fun ErrorCode.toErrorText(
    msg: String?,
    context: Context,
): String {
    // msg is used only by the else branch; there a null msg gives an empty string, so
    // ITEM_NOT_FOUND with a null msg yields "".
    return when (this) {
        ErrorCode.NETWORK_ERROR -> context.getString(R.string.page_purchase_on_network_error)
        // Server errors and parameter errors share one generic message.
        ErrorCode.INTERNAL_SERVER_ERROR,
        ErrorCode.PAYMENT_PARAMS_ERROR,
        -> context.getString(R.string.page_purchase_on_internal_server_error)
        ErrorCode.PAYMENT_TOO_MANY_REQUEST -> context.getString(R.string.page_purchase_on_too_many_request)
        ErrorCode.TIME_NOT_SYNC -> context.getString(R.string.page_purchase_on_time_not_sync)
        ErrorCode.SANDBOX_NOT_SUPPORT -> context.getString(R.string.page_purchase_on_sandbox_not_support)
        // Payment failure and an order that was not approved show the same text.
        ErrorCode.PAYMENT_FAILED,
        ErrorCode.ORDER_NOT_APPROVED,
        -> context.getString(R.string.page_purchase_on_payment_failed)
        ErrorCode.PAYMENT_CURRENCY_CODE_NOT_SUPPORT -> context.getString(R.string.page_purchase_on_payment_currency_code_not_support)
        ErrorCode.PAYMENT_CANCEL -> context.getString(R.string.page_purchase_on_payment_canceled)
        ErrorCode.PAYMENT_DOUBLE_CONFIRM_ERROR -> context.getString(R.string.double_confirm_payment_error)
        ErrorCode.PAYMENT_WECHAT_NOT_INSTALLED -> context.getString(R.string.wechat_pay_not_install)
        else -> msg ?: ""
    }
}
