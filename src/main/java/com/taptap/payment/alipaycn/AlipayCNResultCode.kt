/*
 * Groups the string payment result codes as compile-time constants under one object.
 */
package com.taptap.payment.alipaycn

object AlipayCNResultCode {

    const val PAY_SUCCEED = "9000"
    const val PAY_FAILED = "4000"
    const val PAY_CANCEL = "6001"
    const val PAY_NETWORK_ERROR = "6002"
    const val PAY_STATUS_UNKNOWN = "6004"
    const val PAY_PROCESSING = "8000"

}
