package com.taptap.payment.checkout.api

import com.taptap.payment.protocol.bean.TapPaymentResult
import com.taptap.payment.protocol.bean.TapTapTransaction

/**
 * TapTap支付结果回调结果
 */
interface TapCheckResultCallback {
    /**
     * 当前支付结果回调
     * @param result [TapPaymentResult] 支付响应结果
     * @param tapTapTransaction [TapTapTransaction] 支付成功session
     */
    fun onCheckResultUpdated(result: TapPaymentResult, tapTapTransaction: TapTapTransaction?)
}
