/*
 * Builds requests to the open API and runs them through one OkHttp client that stamps headers on
 * them. A caller gets a TapHttp from create() or newBuilder(...).build(), then starts a param
 * object with get or postJson; the param resolves its path through resolve and runs on client.
 * build reads TapTapKit.sdkOptions, so the options must be set before any TapHttp is built.
 */
package com.taptap.sdk.kit.internal.http

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.bean.TapHttpResponseError
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.baseUrl
import com.taptap.sdk.kit.internal.http.param.TapHttpGetParam
import com.taptap.sdk.kit.internal.http.param.TapHttpJsonParam
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.ServiceManager
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/** Requests to the platform's open API; paths resolve against [baseUrl]. */
class TapHttp private constructor(internal val client: OkHttpClient) {
    fun get(path: String) = TapHttpGetParam(this, path)

    fun postJson(path: String) = TapHttpJsonParam(this, path)

    /**
     * resolve follows URL reference rules: a path starting with "/" replaces the base's whole
     * path, and a relative one replaces only its last segment. The !! throws when the result is no
     * well-formed http(s) URL.
     */
    internal fun resolve(path: String): HttpUrl = baseUrl.toHttpUrl().resolve(path)!!

    class Builder internal constructor(private val module: String?) {
        private var logEnable = false
        private var authorization = false

        fun setLogEnable(enable: Boolean) = apply { logEnable = enable }

        /** Requests carry the signed-in account's token. */
        fun enableAuthorization() = apply { authorization = true }

        fun build() = TapHttp(sdkHttpClient(TapTapKit.sdkOptions.clientId, authorization, logEnable) { module })
    }

    companion object {
        fun create() = Builder(null).build()

        /**
         * The module header reads "module/version": newBuilder("leaderboard", "1.0") sends
         * X-Tap-Module: leaderboard/1.0, while create() sends no module header.
         */
        fun newBuilder(module: String, version: String) = Builder("$module/$version")
    }
}

sealed class TapHttpException(message: String?) : TapTapException(message) {
    class ServerError(val error: TapHttpResponseError) : TapHttpException(error.msg)
}

/**
 * The client every SDK request goes through: it sends the client id, the module the request comes
 * from and, when [authorization] is on and someone is signed in, the account's token.
 */
internal fun sdkHttpClient(
    clientId: String,
    authorization: Boolean,
    logEnable: Boolean,
    module: (Request) -> String?,
): OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
    val request = chain.request()
    val builder = request.newBuilder().header("X-Tap-Client-Id", clientId)
    module(request)?.let { builder.header("X-Tap-Module", it) }
    if (authorization) {
        // The token is read on each request, so a later sign-in takes effect without rebuilding
        // the client. No header is added when no LoginService is registered or nobody is signed
        // in.
        ServiceManager.getService(LoginService::class.java)?.currentTapAccount?.let {
            builder.header("Authorization", "Bearer ${it.accessToken.kid}")
        }
    }
    if (logEnable) TapLogger.logd("TapHttp", "${request.method} ${request.url}")
    chain.proceed(builder.build())
}.build()
