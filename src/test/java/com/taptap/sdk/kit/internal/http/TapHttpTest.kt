/*
 * Checks the HTTP layer against the local test server in two ways: a TapHttpCall built by hand
 * with the SDK's default parser, and a Retrofit service made by provideRetrofit. Both call the
 * same rep link endpoint. A valid open URL comes back decoded, and an invalid one becomes an error
 * object the test can inspect. The last test points the server URL property at a closed port and
 * restores it afterwards, so later tests still reach the running server.
 */
package com.taptap.sdk.kit.internal.http

import com.taptap.sdk.common.network.provideRetrofit
import com.taptap.sdk.common.network.throwable.ApiErr
import com.taptap.sdk.common.network.throwable.TapNetworkException
import com.taptap.sdk.kit.internal.bean.TapHttpResponseError
import com.taptap.sdk.kit.internal.extensions.SERVER_URL_PROPERTY
import com.taptap.sdk.kit.internal.extensions.baseUrl
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.rep.internal.api.RepApiService
import com.taptap.sdk.rep.internal.model.RepResponse
import com.taptap.sdk.testing.TestPlatform
import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TapHttpTest {
    /**
     * Wraps the parsed server error so the test can read its fields from the Result's exception;
     * the error may be null and is kept as given.
     */
    private class ServerError(val error: TapHttpResponseError?) : Exception()

    /**
     * Builds a GET on the rep link endpoint with open_url as its only query. The parser decodes a
     * success body into RepResponse and hands any server error to ServerError.
     * TapHttpRetry.NoneRetry is the retry policy.
     */
    private fun repCall(openUrl: String) = TapHttpCall(
        TapHttp.create().get("/rep/v1/get-uri").addQuery("open_url", openUrl),
        TapHttpParser.SdkDefaultParser(
            { element: JsonElement -> TapJson.json.decodeFromJsonElement(RepResponse.serializer(), element) },
            { error: TapHttpResponseError? -> ServerError(error) },
        ),
        TapHttpRetry.NoneRetry(),
    )

    @Before
    fun setUp() {
        // Starts the server and initialises the SDK before each test; starting the server also
        // sets the URL property that repCall's requests go to.
        TestPlatform.init()
    }

    @Test
    fun tapHttpCallDecodesSuccessAndHandsFailuresToTheHandler() = runBlocking {
        assertEquals("https://a.example/p", repCall("https://a.example/p").enqueueResult().getOrThrow().url)

        // The server rejects "not a url"; the cast fails the test if the failure did not pass
        // through the parser's error handler.
        val failure = repCall("not a url").enqueueResult().exceptionOrNull() as ServerError
        assertEquals("invalid_request", failure.error?.error)
    }

    @Test
    fun retrofitUnwrapsTheEnvelopeAndThrowsOnFailure() = runBlocking {
        val api = provideRetrofit(baseUrl).create(RepApiService::class.java)
        assertEquals("https://a.example/p", api.getRepLink(mapOf("open_url" to "https://a.example/p")).url)

        val error = runCatching { api.getRepLink(mapOf("open_url" to "ftp://a")) }.exceptionOrNull()
        assertEquals(ApiErr.INVALID_REQUEST, (error as TapNetworkException).err.apiErr)
    }

    @Test
    fun aClosedPortIsAnIOException() = runBlocking {
        // Nothing answers on port 1 of the loopback address here, so the call fails before any
        // response and the raw IOException comes back in the Result.
        System.setProperty(SERVER_URL_PROPERTY, "http://127.0.0.1:1")
        try {
            assertTrue(repCall("https://a.example/p").enqueueResult().exceptionOrNull() is IOException)
        } finally {
            // The property is process-wide and shared by every later test, so it is restored in
            // finally even when the assertion fails.
            System.setProperty(SERVER_URL_PROPERTY, TestPlatform.server.url)
        }
    }
}
