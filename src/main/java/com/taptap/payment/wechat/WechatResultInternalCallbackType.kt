package com.taptap.payment.wechat

/** How a WeChat payment ended: null when it went through. */
internal interface WechatResultInternalCallback {
    fun onResult(e: Throwable?)
}
