/*
 * Declares the single-method callback that receives a CheckoutResult internally.
 */
package com.taptap.payment.checkout.impl

internal interface TapCheckoutResultInternalCallback {

    fun onResult(checkoutResult: CheckoutResult)

}
