package com.taptap.payment.alipaycn

/** How an Alipay payment ended: null when it went through. */
internal interface AlipayCNResultInternalCallback {
    fun onResult(e: Throwable?)
}
