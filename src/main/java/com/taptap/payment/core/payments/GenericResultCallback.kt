package com.taptap.payment.core.payments

/** How the generic provider's page ended: null when the player came back from paying. */
internal interface GenericResultInternalCallback {
    fun onResult(throwable: Throwable?)
}
