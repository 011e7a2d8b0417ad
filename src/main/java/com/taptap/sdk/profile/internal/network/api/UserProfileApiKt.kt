@file:JvmName("UserProfileApiKt")

package com.taptap.sdk.profile.internal.network.api

import com.taptap.sdk.common.network.provideRetrofit
import com.taptap.sdk.kit.internal.extensions.baseUrl

/**
 * API Service
 */
internal fun provideApiService(): UserProfileApi = provideRetrofit(baseUrl)
    .create(UserProfileApi::class.java)
