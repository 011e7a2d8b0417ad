/*
 * Chooses the API host from the test flag and the configured region, then builds a Retrofit client
 * for that host and creates a LeaderboardApi proxy from it.
 */
package com.taptap.sdk.leaderboard.androidx.utils

import com.taptap.sdk.common.network.provideRetrofit
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.leaderboard.service.LeaderboardApi

/**
 * 网络请求工具类
 */
internal object NetworkUtils {
    /**
     * 获取 BaseUrl
     * @param isRND 是否是测试环境
     * @param sdkOptions SDKOptions
     */
    fun getBaseUrl(isRND: Boolean, sdkOptions: TapTapSdkOptions): String {
        return if (isRND) {
            // These when expressions have no else branch, so they must cover every RegionType
            // value; a new region will not compile until a host is added here.
            when (sdkOptions.region) {
                RegionType.GLOBAL -> "https://sdk-api-rnd-global.example"
                RegionType.CN -> "https://sdk-api-rnd-cn.example"
            }
        } else {
            when (sdkOptions.region) {
                RegionType.GLOBAL -> "https://sdk-api-global.example"
                RegionType.CN -> "https://sdk-api-cn.example"
            }
        }
    }

    /**
     * 获取 LeaderboardApi 实例
     * @param baseUrl baseUrl
     * @param options SDKOptions
     */
    fun provideApiService(baseUrl: String, options: TapTapSdkOptions): LeaderboardApi {
        return provideRetrofit(baseUrl, options).create(LeaderboardApi::class.java)
    }
}
