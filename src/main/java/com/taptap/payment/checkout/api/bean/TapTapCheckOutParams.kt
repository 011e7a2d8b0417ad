package com.taptap.payment.checkout.api.bean

import java.io.Serializable

/** What the checkout sells: the order it is for ([referenceOrderId]) and the business it belongs to. */
class TapTapCheckOutParams(val referenceOrderId: String, val businessType: String) : Serializable
