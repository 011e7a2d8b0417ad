/*
 * Declares the leaderboard HTTP endpoints as suspend functions for Retrofit, so they are called
 * from coroutines. Paths that begin with "/" resolve against the host root of Retrofit's base URL
 * rather than against its path. Query maps become encoded query parameters.
 */
package com.taptap.sdk.leaderboard.service

import com.taptap.sdk.base.network.annotation.Module
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardGroupResponse
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse2
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse
import com.taptap.sdk.leaderboard.repository.UrlResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

@Module(name = "TapLeaderboard", version = "4.10.7")
interface LeaderboardApi {

    @GET("/leaderboard/v1/get-url")
    suspend fun getLeaderboardUrl(@QueryMap queryMap: Map<String, String>): UrlResponse

    @GET("/leaderboard/v1/user-scores")
    suspend fun getUserScores(@QueryMap queryMap: Map<String, String>): LeaderboardGroupResponse


    /**
     * {collection} is replaced by the encoded path argument, so one template serves any collection
     * name the caller passes.
     */
    @GET("/leaderboard/v1/{collection}")
    suspend fun loadCurrentPlayerLeaderboardScore(
        @Path("collection")
        collection: String,
        @QueryMap
        queryMap: Map<String, String>
    ): UserScoreResponse

    @GET
    suspend fun loadLeaderboardScores(
        @Url
        url: String,
        @QueryMap
        queryMap: Map<String, String>
    ): LeaderboardScoresResponse2


    /**
     * Shares its template with loadCurrentPlayerLeaderboardScore and differs only in how the
     * response is parsed.
     */
    @GET("/leaderboard/v1/{collection}")
    suspend fun loadPlayerCenteredScores(
        @Path("collection")
        collection: String,
        @QueryMap
        queryMap: Map<String, String>
    ): LeaderboardScoresResponse2

    /**
     * The request object becomes the JSON body through Retrofit's configured converter.
     */
    @POST("/leaderboard/v1/submit-scores")
    suspend fun submitScores(@Body request: SubmitScoresRequest): SubmitScoresResponse
}
