/*
 * Declares failure codes and a callback that reports either success or a coded failure with a
 * message.
 */
package com.taptap.sdk.rep.internal

const val REP_FAIL_PARAM_ERROR = 100002

const val REP_FAIL_CLIENT_ERROR = 100003

const val REP_FAIL_UNKNOWN_ERROR = 100004

interface TapRepResultCallback {
    fun onRepSuccess()

    fun onRepFail(errorCode: Int, errorMessage: String)
}
