/*
 * Decodes a JsonElement into a reified type with the shared TapJson configuration, returning null
 * for null input or any decode failure.
 */
package com.taptap.payment.protocol.utils

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer

object TapJsonUtils {
    inline fun <reified T> decodeFromJsonElement(data: JsonElement?): T? {
      if (data == null) return null
      try {
        // Using a nullable serializer lets a JSON null decode to null instead of throwing.
        return data.let { TapJson.json.decodeFromJsonElement(TapJson.json.serializersModule.serializer<T?>(), it) }
      } catch (e: Exception) {
        // Errors are logged under the TapJson tag and then swallowed.
        TapLogger.loge(tag = "TapJson", throwable = e)
        return null
      }
    }
}
