/*
 * Forwards leaderboard requests to the LeaderboardApi Retrofit endpoints and builds the
 * leaderboard page address from the URL supplied by InitializerService. Each score-loading method
 * merges the caller's query map with a "collection" entry taken from the LeaderboardCollection
 * label. The two collection-path methods pick their endpoint by a fixed path segment.
 * getLeaderboardUrl makes no network call.
 */
package com.taptap.sdk.leaderboard.repository

import android.net.Uri
import com.taptap.sdk.initializer.api.service.InitializerService
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardGroupResponse
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse2
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse
import com.taptap.sdk.leaderboard.service.LeaderboardApi

class LeaderboardRepository(
    private val apiService: LeaderboardApi,
    private val initializerService: InitializerService,
) {

    suspend fun submitScores(
        scores: List<SubmitScoresRequest.ScoreItem>,
    ): SubmitScoresResponse {
        // The score list is wrapped in a single request body, so all items go out in one POST.
        return apiService.submitScores(SubmitScoresRequest(scores))
    }

    suspend fun loadCurrentPlayerLeaderboardScore(
        collection: LeaderboardCollection,
        map: Map<String, String>,
    ): UserScoreResponse {
        // Map plus gives the right-hand side priority on duplicate keys, so any "collection" key
        // in the caller's map is replaced by collection.label; "my-score" fills the {collection}
        // path, giving /leaderboard/v1/my-score.
        return apiService.loadCurrentPlayerLeaderboardScore(
            collection = "my-score",
            queryMap = map + mapOf("collection" to collection.label),
        )
    }


    suspend fun loadLeaderboardScores(
        baseUrl: String,
        collection: LeaderboardCollection,
        map: Map<String, String>,
    ): LeaderboardScoresResponse2 {
        // The full address is built from baseUrl, so baseUrl must carry no trailing slash: baseUrl
        // "X" yields "X/leaderboard/v1/scores", while "X/" would yield a double slash.
        return apiService.loadLeaderboardScores(
            url = "$baseUrl/leaderboard/v1/scores",
            queryMap = map + mapOf("collection" to collection.label),
        )
    }


    suspend fun loadPlayerCenteredScores(
        collection: LeaderboardCollection,
        map: Map<String, String>,
    ): LeaderboardScoresResponse2 {
        // Same path template as the current-player call, told apart only by the
        // "user-centered-scores" segment and the response type.
        return apiService.loadPlayerCenteredScores(
            collection = "user-centered-scores",
            queryMap = map + mapOf("collection" to collection.label),
        )

    }

    suspend fun getUserScores(sdkUserId: String): LeaderboardGroupResponse {
        // The caller gets no extra query entries here; sdk_user_id is the only parameter sent.
        return apiService.getUserScores(
            queryMap = mapOf("sdk_user_id" to sdkUserId),
        )
    }

    fun getLeaderboardUrl(
        leaderboardId: String,
        collection: String,
    ): String {
        val url = initializerService.getLeaderboardUrl()
        // isBlank also treats a whitespace-only URL as missing, which returns the placeholder
        // page.
        if (url.isBlank()) {
            return "about:blank"
        }

        // appendQueryParameter encodes each value and keeps any query already on the configured
        // URL.
        return Uri.parse(url).buildUpon()
            .appendQueryParameter("leaderboard_id", leaderboardId)
            .appendQueryParameter("collection", collection)
            .build()
            .toString()
    }

}
