/*
 * Creates a decoder lambda that turns a nullable JsonObject into T through TapJson.json, and
 * yields null for null input.
 */
package com.taptap.payment.iap.net

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * 支付请求返回数据的 json 解码器，解析失败时记录日志。
 */
@PublishedApi
internal inline fun <reified T> PaymentCallJsonDecoder(): (JsonObject?) -> T? = { jsonObject ->
    if (jsonObject == null) {
        null
    } else {
        try {
            TapJson.json.decodeFromJsonElement<T>(jsonObject)
        } catch (e: Exception) {
            // Decoding failures are logged and become null instead of propagating to the caller.
            TapLogger.loge("TapJson", throwable = e)
            null
        }
    }
}
