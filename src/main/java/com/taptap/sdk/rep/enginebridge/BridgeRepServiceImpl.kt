/*
 * Passes a bridge "open" request to TapTapRep.open and reports the outcome to the engine. Both the
 * success and the failure branch build an EngineBridgeResult, encode it with TapJson and hand the
 * text to callback.onResult. Each branch calls onResult exactly once. If encoding throws, the
 * error is logged and a fixed fallback string is sent instead.
 */
package com.taptap.sdk.rep.enginebridge

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback
import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeResult
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.rep.TapTapRep
import com.taptap.sdk.rep.internal.TapRepResultCallback
import kotlinx.serialization.encodeToString

class BridgeRepServiceImpl : BridgeRepService {
    override fun open(openUrl: String, callback: EngineBridgeCallback) {
        TapLogger.logi(TAG, "call open from bridge, openUrl=$openUrl")
        TapTapRep.open(openUrl, object : TapRepResultCallback {
            override fun onRepSuccess() {
                TapLogger.logi(TAG, "open success")
                // Code 0 with a null message is the success result. For example, it becomes the
                // JSON form of EngineBridgeResult(0, null).
                val result = EngineBridgeResult<String>(0, null)
                val json = try {
                    TapJson.json.encodeToString(result)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", throwable = e)
                    null
                }
                // The fallback text is not JSON, so the receiver can get a non-JSON string in this
                // case.
                callback.onResult(json ?: "json convert error")
            }

            override fun onRepFail(errorCode: Int, errorMessage: String) {
                TapLogger.logi(TAG, "open fail, errorCode=$errorCode, errorMessage=$errorMessage")
                // The error code and message from the rep callback are passed through unchanged.
                val result = EngineBridgeResult<String>(errorCode, errorMessage)
                val json = try {
                    TapJson.json.encodeToString(result)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", throwable = e)
                    null
                }
                callback.onResult(json ?: "json convert error")
            }
        })
    }

    companion object {
        /**
         * Used for the call and outcome logs; encoding failures are logged under the "TapJson" tag
         * instead.
         */
        private const val TAG = "BridgeRepService"
    }
}
