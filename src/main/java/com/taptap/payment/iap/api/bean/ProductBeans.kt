package com.taptap.payment.iap.api.bean

import com.taptap.payment.protocol.bean.AppInfoBean
import kotlinx.serialization.Serializable

/** A product as the server has it. */
@Serializable
class ProductDetailInternalBean(
    val type: String,
    val id: String,
    val name: String,
    val price: Price,
    val description: String = "",
    val regionId: String = "",
) {
    @Serializable
    class Price(val formatPrice: String, val amount: String, val currency: String)
}

/** The products found, the ids not on sale, and the app they belong to. */
@Serializable
class ProductDetailListBean(
    val list: List<ProductDetailInternalBean> = emptyList(),
    val unavailableProductIds: List<String> = emptyList(),
    val appInfo: AppInfoBean? = null,
)

/** A product the game can sell. */
data class ProductDetails(
    val type: String,
    val productId: String,
    val name: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails,
    val description: String,
    val regionId: String,
    val iconUrl: String?,
) {
    /** Its price: [formatPrice] to show, [amount] in [currency]. */
    data class OneTimePurchaseOfferDetails(val formatPrice: String, val amount: String, val currency: String)
}

/** A purchase: paid when [purchaseState] is 1, [isFinished] once the game has given the goods. */
data class Purchase(
    val obfuscatedAccountId: String?,
    val id: String,
    val purchaseState: Int,
    val itemId: String,
    val quantity: Int,
    val orderToken: String,
    val purchaseToken: String,
    val purchaseTime: Long,
    val isFinished: Boolean,
)
