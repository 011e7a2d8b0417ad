/*
 * Carries the discount rate, as text, for the checkout list's offer row.
 */
package com.taptap.payment.checkout.net.entity

class OfferEntity(val offer: String = ""): PaymentItem
