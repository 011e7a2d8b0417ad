/*
 * Product lookup parameters, built as a list of products, each given by an id and a type. The
 * builders' constructors are internal, so callers reach them only through the companion newBuilder
 * functions. An unset id builds as an empty string and an unset type as INAPP.
 */
package com.taptap.payment.iap.api

/** The products to look up. */
class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    /** A product by its id and [ITapIAP.ProductType]. */
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var productId = ""
            /**
             * Unless set, a product counts as an in-app product.
             */
            private var productType = ITapIAP.ProductType.INAPP

            fun setProductId(productId: String) = apply { this.productId = productId }

            fun setProductType(productType: String) = apply { this.productType = productType }

            fun build() = Product(productId, productType)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var productList: List<Product> = emptyList()

        /**
         * Copies the list, so later changes to the caller's list do not reach the built params.
         */
        fun setProductList(productList: List<Product>) = apply { this.productList = productList.toList() }

        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
