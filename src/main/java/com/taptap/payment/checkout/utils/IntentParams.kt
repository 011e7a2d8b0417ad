/*
 * Key strings for Intent extras; the code that puts a value and the code that reads it must use
 * the same constant.
 */
package com.taptap.payment.checkout.utils

internal object IntentParams {

    const val INTENT_CHECKOUT_PARAMS = "checkout_params"
    const val INTENT_PRODUCT_DETAIL_PARAMS = "product_detail"
    const val INTENT_LAYOUT_HEIGHT = "layout_height"
    const val INTENT_PAYMENT_METHOD = "payment_method"
    const val INTENT_EXTRA_PARAMS = "extra"

}
