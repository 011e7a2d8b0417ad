/*
 * Retrofit interface for fetching a Rep link with a GET request that carries arbitrary query
 * parameters.
 */
package com.taptap.sdk.rep.internal.api

import com.taptap.sdk.base.network.annotation.Module
import com.taptap.sdk.rep.internal.model.RepResponse
import retrofit2.http.GET
import retrofit2.http.QueryMap

@Module(name = "TapRep", version = "4.10.7")
interface RepApiService {
    /**
     * The map defaults to empty, so a caller may send no query parameters at all.
     */
    @GET("/rep/v1/get-uri")
    suspend fun getRepLink(
        @QueryMap queryMap: Map<String, String> = emptyMap()
    ): RepResponse
}
