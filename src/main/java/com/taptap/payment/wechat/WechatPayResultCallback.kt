/*
 * Declares a single-method callback that receives a WeChat SDK response, which may be null.
 */
package com.taptap.payment.wechat

import com.tencent.mm.opensdk.modelbase.BaseResp

interface WechatPayResultCallback {
    fun onResponse(baseResp: BaseResp?)
}
