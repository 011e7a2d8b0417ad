package com.taptap.payment.checkout.net

object CheckOutHttpUrlPath {

    /**
     * Declared above its users: a constant read before its declaration in the same object does
     * not compile.
     */
    private const val CHECKOUT_PATH_V1 = "/checkout/v1"

    const val REGIONS_LIST = "$CHECKOUT_PATH_V1/regions"

    const val REGIONS_UPDATE = "$CHECKOUT_PATH_V1/update-region"

    const val CHECKOUT = "$CHECKOUT_PATH_V1/payments"
}
