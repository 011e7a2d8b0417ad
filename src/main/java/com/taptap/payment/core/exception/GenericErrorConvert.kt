/*
 * Turns backend payment error codes into localized messages under the converter name "generic".
 * Several codes share one message: the limit-exceeded codes map to the transaction-limit string,
 * and the verification, risk, status and KYC codes map to the account-anomaly string. Any unknown
 * code gets the generic purchase-failed string.
 */
package com.taptap.payment.core.exception

import android.content.Context

import com.taptap.payment.core.R
import com.taptap.payment.core.initializer.TapPaymentCoreStarter
import com.taptap.payment.protocol.error.IPaymentErrorConvert

object GenericErrorConvert : IPaymentErrorConvert {

    override fun name(): String = "generic"

    // Falls back to the raw error code when no context is available
    override fun explain(context: Context?, error: String) = TapPaymentCoreStarter.context?.let {
        // Strings come from TapPaymentCoreStarter.context, not the passed context, so a null
        // argument still gets a message once that starter context is set.
        when (error) {
            "PAYMENT_COUNT_EXCEED_LIMIT" -> it.getString(R.string.payment_error_account_transaction_limit_exceeded)
            "USER_PAYMENT_VERIFICATION_FAILED" -> it.getString(R.string.payment_error_account_anomaly)
            "USER_STATUS_ABNORMAL" -> it.getString(R.string.payment_error_account_anomaly)
            "USER_AMOUNT_EXCEED_LIMIT" -> it.getString(R.string.payment_error_account_transaction_limit_exceeded)
            "USER_BALANCE_NOT_ENOUGH" -> it.getString(R.string.payment_error_balance_is_insufficient)
            "RISK_REJECT" -> it.getString(R.string.payment_error_account_anomaly)
            "PAYMENT_AMOUNT_EXCEED_LIMIT" -> it.getString(R.string.payment_error_account_transaction_limit_exceeded)
            "USER_KYC_NOT_QUALIFIED" -> it.getString(R.string.payment_error_account_anomaly)
            else -> it.getString(R.string.page_purchase_on_payment_failed)
        }
    } ?: error

}
