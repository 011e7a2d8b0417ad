package com.taptap.payment.core.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Must be assigned before first read, or access throws UninitializedPropertyAccessException.
 */
lateinit var paymentScope: PaymentCoroutineScope

/** The payment modules' background work; one failure does not end the rest. */
class PaymentCoroutineScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO)
