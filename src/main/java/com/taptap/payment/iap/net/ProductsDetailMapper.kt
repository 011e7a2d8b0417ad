/*
 * Decodes a JSON object into a product list bean. It returns null when given null, and it logs the
 * error and returns null when decoding throws.
 */
package com.taptap.payment.iap.net

import com.taptap.payment.iap.api.bean.ProductDetailListBean
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

internal object ProductsDetailMapper :
    (JsonObject?) -> ProductDetailListBean? {
    override fun invoke(obj: JsonObject?): ProductDetailListBean? {
        if (obj == null) return null
        return try {
            TapJson.json.decodeFromJsonElement<ProductDetailListBean>(serializer(), obj)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
    }
}
