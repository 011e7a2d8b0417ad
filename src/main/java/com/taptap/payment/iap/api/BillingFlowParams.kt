package com.taptap.payment.iap.api

import com.taptap.payment.iap.api.bean.ProductDetails
import kotlin.jvm.JvmStatic

class BillingFlowParams {
    /** Retrieves the obfuscated account ID.  */
    var obfuscatedAccountId: String? = null
        /**
         * Only Builder.build assigns this, so callers see it as read-only.
         */
        private set

    /**
     * Retrieves the [ProductDetailsParams] corresponding to the
     * purchase.
     */
    var productDetailsParams: ProductDetailsParams? = null
        private set

    /** A utility class used for creating a [BillingFlowParams].  */
    class Builder internal constructor() {
        /**
         * build does no validation, so anything left unset stays null on the result.
         */
        private var accountId: String? = null
        private var productDetailsParams: ProductDetailsParams? = null

        /** Returns a [BillingFlowParams] instance based on parameters set in this [Builder].  */
        fun build(): BillingFlowParams {
            // Each call makes a new instance, so later setter calls on this builder leave
            // instances already built unchanged.
            val billingFlowParams: BillingFlowParams = BillingFlowParams()
            billingFlowParams.obfuscatedAccountId = accountId
            billingFlowParams.productDetailsParams = productDetailsParams
            return billingFlowParams
        }

        /**
         * Specifies an optional obfuscated string that is uniquely associated with the user's account
         * in your app.
         */
        fun setObfuscatedAccountId(accountId: String?): Builder {
            this.accountId = accountId
            return this
        }

        /**
         * Used to set the [ProductDetailsParams] of the product you
         * wish to purchase.
         *
         * @param productDetailsParamsList A [ProductDetailsParams].
         */
        fun setProductDetailsParams(productDetailsParamsList: ProductDetailsParams?): Builder {
            this.productDetailsParams = productDetailsParamsList
            return this
        }
    }

    /** Encapsulates the [ProductDetails] of a purchase.  */
    class ProductDetailsParams private constructor(builder: Builder) {
        /** Retrieves the [ProductDetails] associated with the product.  */
        val productDetails: ProductDetails?

        init {
            // Read once here, so later changes to the builder do not reach this instance.
            productDetails = builder.productDetails
        }

        /**
         * A utility class used for creating a [ProductDetailsParams].
         */
        class Builder internal constructor() {
            /**
             * Internal rather than private so the enclosing class constructor can read it.
             */
            internal var productDetails: ProductDetails? = null

            fun setProductDetails(productDetails: ProductDetails?): Builder {
                this.productDetails = productDetails
                return this
            }

            /**
             * Returns a new [ProductDetailsParams] instance.
             */
            fun build(): ProductDetailsParams {
                return ProductDetailsParams(this)
            }
        }

        companion object {
            /** Returns a [Builder] instance.  */
            @JvmStatic
            fun newBuilder(): Builder {
                return Builder()
            }
        }
    }

    /**
     * JvmStatic makes newBuilder a static method for Java callers. Since the builder constructor
     * is internal, this is the public way in.
     */
    companion object {
        /** Returns a [Builder] instance.  */
        @JvmStatic
        fun newBuilder(): Builder {
            return Builder()
        }
    }
}
