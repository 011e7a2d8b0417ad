package com.taptap.payment.checkout.net

object CheckOutHttpUrlPath {

    const val REGIONS_LIST = "$CHECKOUT_PATH_V1/regions"

    const val REGIONS_UPDATE = "$CHECKOUT_PATH_V1/update-region"

    const val CHECKOUT = "$CHECKOUT_PATH_V1/payments"

    /**
     * Declared below its users. These are compile-time constants, so declaration order does not
     * matter.
     */
    private const val CHECKOUT_PATH_V1 = "/checkout/v1"
}
