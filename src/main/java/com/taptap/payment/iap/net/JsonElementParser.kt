/*
 * Decodes a possibly null JSON object into a JsonElement through TapJson, returning null when the
 * input is null or decoding throws, with the exception logged under the TapJson tag.
 */
package com.taptap.payment.iap.net

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

object JsonElementParser : (JsonObject?) -> Any? {
    override fun invoke(obj: JsonObject?): Any? {
        return obj?.let {
            try {
                TapJson.json.decodeFromJsonElement<JsonElement>(it)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", throwable = e)
                null
            }
        }
    }
}
