/*
 * Decodes a possibly null JSON object into a PurchaseInternalBean through TapJson; a null input
 * yields null, and a decoding exception is logged under the TapJson tag and also yields null.
 */
package com.taptap.payment.iap.net

import com.taptap.payment.protocol.bean.PurchaseInternalBean
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

object PurchaseBeanParser : (JsonObject?) -> Any? {
    override fun invoke(obj: JsonObject?): Any? {
        return obj?.let {
            try {
                TapJson.json.decodeFromJsonElement<PurchaseInternalBean>(it)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", throwable = e)
                null
            }
        }
    }
}
