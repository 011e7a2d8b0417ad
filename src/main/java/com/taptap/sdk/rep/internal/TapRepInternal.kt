/*
 * Opens a rep link by asking RepRepository to resolve openUrl, then either launching the resolved
 * address in a new task or reporting a coded failure. A per-call session id links the start,
 * success and fail records sent through RepTracker, and it is also embedded in the deep link's
 * ch_src parameter. Every path reports start first, then records a result and notifies the caller
 * through onRepSuccess or onRepFail.
 */
package com.taptap.sdk.rep.internal

import android.content.Intent
import android.net.Uri

import com.taptap.sdk.common.network.throwable.ApiErr
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.isTapInstalled
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.http.TapHttpException
import com.taptap.sdk.rep.internal.api.RepRepository
import com.taptap.sdk.rep.internal.extensions.getErrorMessage
import com.taptap.sdk.rep.internal.model.RepResponse

internal object TapRepInternal {
    fun open(openUrl: String, callback: TapRepResultCallback) {
        // Generated once per open call, so every tracking record and the ch_src value from this
        // call share it.
        val sessionId = generateSessionId()
        
        // 埋点：rep链接打开开始
        RepTracker.trackStart("open", sessionId, mapOf("open_url" to openUrl))
        
        RepRepository.getRepLink(
            openUrl,
            object : TapTapCallback<RepResponse> {
                override fun onFail(exception: TapTapException) {
                    // Server errors map to codes: INVALID_CLIENT gives 100003 and INVALID_REQUEST
                    // gives 100002. Other failures get 100004.
                    if (exception is TapHttpException.ServerError) {
                        // Only the error string inside the server error body is compared here; a
                        // value that matches neither branch leaves the when without returning.
                        when (exception.error.error) {
                            ApiErr.INVALID_CLIENT.err -> {
                                val errorCode = REP_FAIL_CLIENT_ERROR
                                val errorMsg = exception.getErrorMessage("请求rep链接错误，请检查clientId")
                                // 埋点：rep链接打开失败
                                RepTracker.trackFail("open", sessionId, mapOf("open_url" to openUrl), errorCode, errorMsg)
                                callback.onRepFail(
                                    errorCode,
                                    errorMsg
                                )
                                // Returning here keeps the generic report below from sending a
                                // second fail record and a second callback.
                                return
                            }

                            ApiErr.INVALID_REQUEST.err -> {
                                val errorCode = REP_FAIL_PARAM_ERROR
                                val errorMsg = exception.getErrorMessage("请求rep链接错误，请检查参数")
                                // 埋点：rep链接打开失败
                                RepTracker.trackFail("open", sessionId, mapOf("open_url" to openUrl), errorCode, errorMsg)
                                callback.onRepFail(
                                    errorCode,
                                    errorMsg
                                )
                                return
                            }
                        }
                        // Other server errors fall through to the generic 100004 report below.
                    }
                    // Reached for exceptions that are not server errors and for server errors
                    // outside the two matched values.
                    val errorCode = REP_FAIL_UNKNOWN_ERROR
                    // The exception message is used, falling back to fixed text.
                    val errorMsg = exception.message ?: "请求rep链接错误"
                    // 埋点：rep链接打开失败
                    RepTracker.trackFail("open", sessionId, mapOf("open_url" to openUrl), errorCode, errorMsg)
                    callback.onRepFail(
                        errorCode,
                        errorMsg
                    )
                }

                override fun onSuccess(result: RepResponse) {
                    try {
                        val uri = if (isTapInstalled() && result.uri.isNotEmpty()) {
                            Uri.parse(result.uri).buildUpon()
                                .appendQueryParameter("ch_src", "${result.chSrcPrefix}-$sessionId")
                                .build()
                        } else {
                            Uri.parse(result.url)
                        }
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = uri
                        // Android requires this flag when starting an activity from a non-Activity
                        // context, which the kit context may be.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        TapTapKit.context.startActivity(intent)
                        // 埋点：rep链接打开成功
                        RepTracker.trackSuccess("open", sessionId, mapOf("open_url" to openUrl))
                        callback.onRepSuccess()
                    } catch (e: Throwable) {
                        val errorCode = REP_FAIL_UNKNOWN_ERROR
                        val errorMsg = "请求rep链接错误"
                        // 埋点：rep链接打开失败
                        RepTracker.trackFail("open", sessionId, mapOf("open_url" to openUrl), errorCode, errorMsg)
                        callback.onRepFail(
                            errorCode,
                            e.message ?: errorMsg
                        )
                    }
                }
            })
    }
}
