/*
 * Stand-in for the platform's age-compliance service (not rebuilt here): a payment-limit answer.
 */
package com.taptap.sdk.compliance.bean

class CheckPaymentResult(val status: Boolean)
