package com.taptap.payment.alipaycn

import android.app.Activity
import android.os.Bundle
import com.alipay.sdk.app.PayTask
import com.taptap.payment.protocol.R as BaseR
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.track.ITapPayTechTrack
import com.taptap.sdk.servicemanager.utils.ServiceManagerComponent

/** Runs an Alipay order in the Alipay app through the Alipay SDK and reports how it ended. */
internal class AlipayCNNativeActivity : Activity() {
    private val techTrack by ServiceManagerComponent.injectOrNull<ITapPayTechTrack>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderInfo = intent.getStringExtra("order_app_pay_order_info").orEmpty()
        Thread {
            val result = runCatching { PayTask(this).payV2(orderInfo, true) }.getOrNull().orEmpty()
            val memo = result["memo"].orEmpty()
            val error = when (result["resultStatus"]) {
                AlipayCNResultCode.PAY_SUCCEED, AlipayCNResultCode.PAY_PROCESSING, AlipayCNResultCode.PAY_STATUS_UNKNOWN -> null
                AlipayCNResultCode.PAY_CANCEL -> {
                    techTrack?.setPaymentDurationEndType("alipay_cn_pay_cancel", memo)
                    PaymentException(code = ErrorCode.PAYMENT_CANCEL, message = getString(BaseR.string.page_purchase_on_payment_canceled))
                }
                AlipayCNResultCode.PAY_NETWORK_ERROR -> {
                    techTrack?.setPaymentDurationEndType("alipay_cn_pay_failed", memo)
                    PaymentException(code = ErrorCode.NETWORK_ERROR, message = getString(BaseR.string.page_purchase_on_network_error))
                }
                else -> {
                    techTrack?.setPaymentDurationEndType("alipay_cn_pay_failed", memo)
                    PaymentException(code = ErrorCode.PAYMENT_FAILED, message = memo.ifEmpty { getString(BaseR.string.page_purchase_on_payment_failed) })
                }
            }
            runOnUiThread {
                alipayCNResultCallback?.onResult(error)
                finish()
            }
        }.start()
    }
}
