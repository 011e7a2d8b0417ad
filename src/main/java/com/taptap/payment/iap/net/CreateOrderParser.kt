/*
 * Decodes an order JSON object returned by order creation into a PurchaseInternalBean with
 * TapJson, and returns null when no JSON is given.
 */
package com.taptap.payment.iap.net

import com.taptap.payment.protocol.bean.PurchaseInternalBean
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonObject

internal object CreateOrderParser : (JsonObject?) -> PurchaseInternalBean? {

    override fun invoke(json: JsonObject?): PurchaseInternalBean? {
        return json?.let { TapJson.decodeFromJsonElement<PurchaseInternalBean>(it) }
    }

}
