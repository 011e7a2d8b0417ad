package com.taptap.payment.core.utils

/**
 * Must be assigned before first read, or access throws UninitializedPropertyAccessException.
 */
lateinit var paymentScope: PaymentCoroutineScope
