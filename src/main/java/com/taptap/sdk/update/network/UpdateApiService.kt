/*
 * Declares a Retrofit suspend call that sends the package name and version code as query
 * parameters and returns a parsed ForceUpdateResult.
 */
package com.taptap.sdk.update.network

import com.taptap.sdk.base.network.annotation.Module
import retrofit2.http.GET
import retrofit2.http.Query
import com.taptap.sdk.update.bean.ForceUpdateResult

// 使用注解方式标记模块
@Module(name = "TapUpdate", version = "4.10.7")
interface UpdateApiService {

    /**
     * A non-2xx response makes this call throw instead of returning.
     */
    @GET("/app/v1/get-latest")
    suspend fun checkForceUpdate(
        @Query("identifier") gamePackageName: String,
        @Query("app_version_code") gameVersion: Int
    ): ForceUpdateResult
}
