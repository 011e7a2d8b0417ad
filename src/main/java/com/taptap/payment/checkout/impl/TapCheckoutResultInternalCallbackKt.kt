/*
 * Holds one nullable, mutable, file-level slot for the checkout-result callback, which starts
 * empty.
 */
@file:JvmName("TapCheckoutResultInternalCallbackKt")

package com.taptap.payment.checkout.impl

internal var tapCheckoutResultCallback: TapCheckoutResultInternalCallback? = null
