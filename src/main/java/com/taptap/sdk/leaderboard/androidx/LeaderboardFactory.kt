/*
 * Builds the leaderboard view models over a new object graph on each create call. Each call
 * resolves the base URL, which the server-url property can override, then makes an API service, a
 * LeaderboardPageService and a repository. LeaderboardPageViewModel gets the repository and the
 * page service, and every other class gets a LeaderApiViewModel.
 */
package com.taptap.sdk.leaderboard.androidx

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.initializer.api.service.InitializerService
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.extensions.serverUrl
import com.taptap.sdk.leaderboard.androidx.utils.NetworkUtils
import com.taptap.sdk.leaderboard.androidx.viewmodel.LeaderApiViewModel
import com.taptap.sdk.leaderboard.androidx.viewmodel.LeaderboardPageViewModel
import com.taptap.sdk.leaderboard.repository.LeaderboardRepository
import com.taptap.sdk.leaderboard.service.LeaderboardApi

/** Makes the leaderboard's view models, talking to the open API of the SDK's region. */
internal class LeaderboardFactory(private val sdkOptions: TapTapSdkOptions) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val baseUrl = serverUrl(NetworkUtils.getBaseUrl(TapTapKit.isRND(), sdkOptions))
        val api = NetworkUtils.provideApiService(baseUrl, sdkOptions)
        val pageService = LeaderboardPageService(api)
        val repository = LeaderboardRepository(api, pageService)
        // Any class other than LeaderboardPageViewModel yields a LeaderApiViewModel, and the cast
        // to T is unchecked.
        return when (modelClass) {
            LeaderboardPageViewModel::class.java -> LeaderboardPageViewModel(repository, pageService)
            else -> LeaderApiViewModel(baseUrl, repository)
        } as T
    }
}

/** The address of the leaderboard page, as the server hands it out; empty until [load] has run. */
internal class LeaderboardPageService(private val api: LeaderboardApi) : InitializerService {
    @Volatile
    private var url = ""

    suspend fun load() {
        // Fetches only while url is empty, so after one non-empty answer later calls make no
        // request; an empty answer makes the next call fetch again.
        if (url.isEmpty()) url = api.getLeaderboardUrl(emptyMap()).url
    }

    override fun getLeaderboardUrl(): String = url
}
