/*
 * Holds one module-wide, nullable callback slot that starts as null until assigned.
 */
package com.taptap.payment.wechat

internal var wechatResultCallback: WechatResultInternalCallback? = null
