/*
 * The SDK's base exception, with an optional cause, and one subclass that requires a message.
 */
package com.taptap.sdk.kit.internal.exception

open class TapTapException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

class TapSdkNotInitializedException(message: String) : TapTapException(message)
