/*
 * Exception type built from an ErrorCode and a message, where only the message is passed on to
 * Exception.
 */
package com.taptap.payment.protocol.error

class OtherException(
    code: ErrorCode,
    message: String,
) : Exception(message)
