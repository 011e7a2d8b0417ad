/*
 * Delivers an asynchronous result as a value, a TapTapException, or an optional cancel that does
 * nothing by default.
 */
package com.taptap.sdk.kit.internal.callback

import com.taptap.sdk.kit.internal.exception.TapTapException

interface TapTapCallback<T> {
    fun onSuccess(result: T)

    fun onFail(exception: TapTapException)

    fun onCancel() {}
}
