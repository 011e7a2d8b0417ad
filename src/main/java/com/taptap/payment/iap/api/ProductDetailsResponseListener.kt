/*
 * Receives the outcome of queryProductDetailsAsync: details for the products found and the ids
 * reported as unavailable, both as nullable lists.
 */
package com.taptap.payment.iap.api

import com.taptap.payment.iap.api.bean.ProductDetails
import com.taptap.payment.protocol.bean.TapPaymentResult

interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(
        result: TapPaymentResult,
        productDetailApiBeans: List<ProductDetails>?,
        unavailableProductIds: List<String>?
    )
}
