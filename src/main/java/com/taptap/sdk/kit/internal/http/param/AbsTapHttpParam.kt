/*
 * Builds one GET or JSON POST request. Query pairs collect in insertion order, and toRequest
 * resolves the path through TapHttp and appends them as encoded query parameters. The self-type P
 * lets addQuery return the concrete subclass, so a chain like postJson(path).addQuery(k,
 * v).addBody(json) still compiles.
 */
package com.taptap.sdk.kit.internal.http.param

import com.taptap.sdk.kit.internal.http.TapHttp
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** One request being built: its path, resolved by [TapHttp], and its query. */
abstract class AbsTapHttpParam<P : AbsTapHttpParam<P>>(internal val http: TapHttp, private val path: String) {
    private val query = linkedMapOf<String, String>()

    @Suppress("UNCHECKED_CAST")
    fun addQuery(key: String, value: String): P {
        // A repeated key overwrites its earlier value, so each key appears once in the URL.
        query[key] = value
        return this as P
    }

    internal abstract fun toRequest(): Request

    protected fun url(): HttpUrl = http.resolve(path).newBuilder()
        .apply { query.forEach { (key, value) -> addQueryParameter(key, value) } }
        .build()
}

class TapHttpGetParam(http: TapHttp, path: String) : AbsTapHttpParam<TapHttpGetParam>(http, path) {
    override fun toRequest() = Request.Builder().url(url()).get().build()
}

class TapHttpJsonParam(http: TapHttp, path: String) : AbsTapHttpParam<TapHttpJsonParam>(http, path) {
    private var body = JSONObject()

    /**
     * Replaces any earlier body rather than merging with it; without a call, the POST sends {}.
     */
    fun addBody(json: JSONObject): TapHttpJsonParam {
        body = json
        return this
    }

    override fun toRequest() =
        Request.Builder().url(url()).post(body.toString().toRequestBody("application/json".toMediaType())).build()
}
