/*
 * Builds the Retrofit used for the platform's API, with an HTTP client from sdkHttpClient and a
 * converter layer that unwraps response envelopes. The base URL gets exactly one trailing slash,
 * as Retrofit requires: "…/api//" becomes "…/api/". For each request, the client is given the
 * "name/version" of the Module annotation on the API interface that declared the called method, or
 * null when there is none. Request bodies are serialized by kotlinx.serialization as they are.
 * Each response body is first decoded as a TapHttpResponse envelope; only then is its data handed
 * to the type the API method declares.
 */
package com.taptap.sdk.common.network

import com.taptap.sdk.base.network.annotation.Module
import com.taptap.sdk.common.network.throwable.ApiErr
import com.taptap.sdk.common.network.throwable.TapNetworkException
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.bean.TapHttpResponse
import com.taptap.sdk.kit.internal.bean.TapHttpResponseError
import com.taptap.sdk.kit.internal.extensions.serverUrl
import com.taptap.sdk.kit.internal.http.sdkHttpClient
import com.taptap.sdk.kit.internal.json.TapJson
import java.lang.reflect.Type
import kotlinx.serialization.json.JsonElement
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Converter
import retrofit2.Invocation
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * One media type serves both the inner serialization factory and the re-wrapped data body passed
 * to it.
 */
private val JSON = "application/json".toMediaType()

/**
 * A Retrofit for the platform's API at [baseUrl]: requests carry the client id, the API's [Module] and
 * the signed-in account's token; a response's envelope is unwrapped to its `data`, and a failed one
 * throws [TapNetworkException].
 */
fun provideRetrofit(baseUrl: String, options: TapTapSdkOptions = TapTapKit.sdkOptions): Retrofit =
    Retrofit.Builder()
        .baseUrl(serverUrl(baseUrl).trimEnd('/') + "/")
        .client(sdkHttpClient(options.clientId, authorization = true, logEnable = false) { request ->
            request.tag(Invocation::class.java)?.method()?.declaringClass?.getAnnotation(Module::class.java)
                ?.let { "${it.name}/${it.version}" }
        })
        .addConverterFactory(EnvelopeConverterFactory(TapJson.json.asConverterFactory(JSON)))
        .build()

/**
 * Wraps the kotlinx.serialization factory so that API methods can declare the payload type instead
 * of the envelope.
 */
private class EnvelopeConverterFactory(private val json: Converter.Factory) : Converter.Factory() {
    // Outgoing bodies carry no envelope, so they go straight to the inner factory.
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ) = json.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        // A null here tells Retrofit to try its next converter factory for this type.
        val data = json.responseBodyConverter(type, annotations, retrofit) ?: return null
        return Converter<ResponseBody, Any?> { body ->
            val envelope = TapJson.json.decodeFromString<TapHttpResponse<JsonElement?>>(body.string())
            // The inner converter only ever sees the data part: {"success":true,"data":{"id":1}}
            // reaches it as {"id":1}, and a missing data field reaches it as the text null.
            if (envelope.success) {
                data.convert(envelope.data.toString().toResponseBody(JSON))
            } else {
                // A failure with no data has no error object, so it becomes ApiErr.UNKNOWN with
                // code -1 and an empty message; an unrecognised error string also maps to UNKNOWN.
                val error = envelope.data?.let { TapJson.decodeFromJsonElement<TapHttpResponseError>(it) }
                throw TapNetworkException(
                    TapNetworkException.ErrInfo(ApiErr.from(error?.error), error?.code ?: -1, error?.msg.orEmpty())
                )
            }
        }
    }
}
