package com.taptap.sdk.kit.internal.http.call

import com.taptap.sdk.kit.internal.bean.TapHttpResponse
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.http.param.AbsTapHttpParam
import com.taptap.sdk.kit.internal.json.TapJson
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

/**
 * Runs [request] once ([TapHttpRetry.NoneRetry]) and hands the envelope, whatever the HTTP status, to
 * [parser]; a body that is no envelope reaches the parser as null, and a transport failure stays an
 * IOException in the failed Result.
 */
class TapHttpCall<T>(
    private val request: AbsTapHttpParam<*>,
    private val parser: TapHttpParser<T>,
    private val retry: TapHttpRetry,
) {
    suspend fun enqueueResult(): Result<T> = withContext(Dispatchers.IO) {
        try {
            val body = request.http.client.newCall(request.toRequest()).execute().use { it.body?.string().orEmpty() }
            val envelope = runCatching { TapJson.json.decodeFromString<TapHttpResponse<JsonObject?>>(body) }.getOrNull()
            parser.parse(envelope)
        } catch (e: IOException) {
            Result.failure(e)
        }
    }
}
