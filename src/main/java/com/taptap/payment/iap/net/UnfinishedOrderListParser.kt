/*
 * Decodes a possibly null JSON object into an UnfinishedOrderListBean through TapJson, yielding
 * null either when the input is null or when decoding throws, which is logged under the TapJson
 * tag.
 */
package com.taptap.payment.iap.net

import com.taptap.payment.checkout.net.bean.UnfinishedOrderListBean
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

object UnfinishedOrderListParser : (JsonObject?) -> Any? {
    override fun invoke(obj: JsonObject?): Any? {
        return obj?.let {
            try {
                TapJson.json.decodeFromJsonElement<UnfinishedOrderListBean>(it)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", throwable = e)
                null
            }
        }
    }
}
