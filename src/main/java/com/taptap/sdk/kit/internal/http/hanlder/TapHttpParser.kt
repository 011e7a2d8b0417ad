package com.taptap.sdk.kit.internal.http.hanlder

import com.taptap.sdk.kit.internal.bean.TapHttpResponse
import com.taptap.sdk.kit.internal.bean.TapHttpResponseError
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

interface ITapHttpResponseHandler<T> {
    /** A failed Result for a failed response; null lets the parser build the value. */
    fun handleResponse(response: TapHttpResponse<JsonObject?>?): Result<T>?
}

/** Turns an envelope (null when the body was none) into the caller's Result. */
sealed class TapHttpParser<T> {
    abstract fun parse(response: TapHttpResponse<JsonObject?>?): Result<T>

    class SdkDefaultParser<T> private constructor(
        private val block: (TapHttpResponse<JsonObject?>?) -> Result<T>,
    ) : TapHttpParser<T>() {
        /** [handler] rules on failures; [parser] builds the value from `data`, null being a failure. */
        constructor(handler: ITapHttpResponseHandler<T>, parser: (JsonObject?) -> T?) : this({ response ->
            handler.handleResponse(response)
                ?: parser(response?.data)?.let { Result.success(it) }
                ?: Result.failure(TapTapException("Response has no data"))
        })

        /** [parser] decodes a success's `data`; [errorHandler] turns a failure's error into the Throwable. */
        constructor(parser: (JsonElement) -> T, errorHandler: (TapHttpResponseError?) -> Throwable) : this({ response ->
            if (response?.success == true) {
                runCatching { parser(response.data ?: JsonNull) }
            } else {
                Result.failure(errorHandler(response?.data?.let { TapJson.decodeFromJsonElement<TapHttpResponseError>(it) }))
            }
        })

        override fun parse(response: TapHttpResponse<JsonObject?>?) = block(response)
    }
}

sealed class TapHttpRetry {
    /** The request is made once. */
    class NoneRetry : TapHttpRetry()
}
