/*
 * Declares the Retrofit endpoints for fetching a user profile and for creating or deleting a
 * follow relationship; all are suspend functions, so they must be called from a coroutine.
 */
package com.taptap.sdk.profile.internal.network.api

import com.taptap.sdk.base.network.annotation.Module
import com.taptap.sdk.profile.androidx.internal.network.request.FollowRequest
import com.taptap.sdk.profile.androidx.internal.network.request.UnfollowRequest
import com.taptap.sdk.profile.androidx.internal.network.response.FriendshipResponse
import com.taptap.sdk.profile.internal.network.response.UserProfileResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

@Module(name = "TapProfile", version = "4.10.7")
interface UserProfileApi {

    /**
     * Each map entry becomes a query parameter on the profile request.
     */
    @GET("/account/v1/profile")
    suspend fun getUserProfile(@QueryMap queryMap: Map<String, String>): UserProfileResponse

    @POST("/friendship/v1/create")
    suspend fun follow(@Body request: FollowRequest): FriendshipResponse

    /**
     * Posts to the delete endpoint and returns the same FriendshipResponse type as follow.
     */
    @POST("/friendship/v1/delete")
    suspend fun unfollow(@Body request: UnfollowRequest): FriendshipResponse
}
