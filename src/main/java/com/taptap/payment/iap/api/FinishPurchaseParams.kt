/*
 * Holds the purchase token and optional id needed to finish a purchase. Callers get a Builder from
 * newBuilder, set the fields and then call build, which rejects a missing token.
 */
package com.taptap.payment.iap.api

class FinishPurchaseParams private constructor() {

    var purchaseToken: String? = null
        private set

    var id: String? = null
        private set

    class Builder {

        private var purchaseToken: String? = null
        private var id: String? = null

        fun setPurchaseToken(purchaseToken: String?): Builder {
            this.purchaseToken = purchaseToken
            return this
        }

        fun setId(id: String?): Builder {
            this.id = id
            return this
        }

        /**
         * Throws IllegalArgumentException when no token was set. The id may stay null, so a built
         * instance always has a non-null token.
         */
        fun build(): FinishPurchaseParams {
            if (purchaseToken == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }
            return FinishPurchaseParams().apply {
                this.id = this@Builder.id
                this.purchaseToken = this@Builder.purchaseToken
            }
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder {
            return Builder()
        }
    }
}
