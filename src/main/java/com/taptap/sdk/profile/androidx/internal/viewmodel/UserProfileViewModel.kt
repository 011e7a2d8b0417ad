/*
 * Holds the profile screen's load state and carries out the follow, unfollow, chat and invite
 * actions. getUserProfile fills the state from the API. Follow changes then rewrite only the
 * follow flag of a loaded card, and chat and invite pass a link to the platform app.
 */
package com.taptap.sdk.profile.androidx.internal.viewmodel

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.profile.androidx.internal.network.request.FollowRequest
import com.taptap.sdk.profile.androidx.internal.network.request.UnfollowRequest
import com.taptap.sdk.profile.androidx.internal.network.response.FriendshipResponse
import com.taptap.sdk.profile.androidx.internal.ui.UserProfileState
import com.taptap.sdk.profile.internal.network.api.provideApiService
import com.taptap.sdk.profile.internal.ui.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Loads a player's card and carries out what the card offers. */
internal class UserProfileViewModel : ViewModel() {
    /**
     * The API service is built on first use.
     */
    private val api by lazy { provideApiService() }
    /**
     * The state starts as Loading until getUserProfile finishes, and the screen reads it through
     * the read-only view below.
     */
    private val state = MutableStateFlow<UiState<UserProfileState>>(UiState.Loading)
    val userProfileState: StateFlow<UiState<UserProfileState>> = state

    fun getUserProfile(openId: String, unionId: String) {
        viewModelScope.launch {
            // Only non-empty ids go into the query; when both ids are empty, the query is empty.
            val query = buildMap {
                if (openId.isNotEmpty()) put("open_id", openId)
                if (unionId.isNotEmpty()) put("union_id", unionId)
            }
            // Any exception is logged and sets the state to Error.
            state.value = try {
                UiState.Success(UserProfileState(api.getUserProfile(query)))
            } catch (e: Exception) {
                TapLogger.loge(TAG, "Profile not loaded", e)
                UiState.Error
            }
        }
    }

    fun follow(sdkUserId: String) = changeFollow { api.follow(FollowRequest(sdkUserId)) }

    fun unfollow(sdkUserId: String) = changeFollow { api.unfollow(UnfollowRequest(sdkUserId)) }

    /** Chat happens in the platform app. */
    fun chatFriend(sdkUserId: String) = openPlatformPage("tapapp://im/chat?user_id=$sdkUserId")

    /** The invitation to this game is sent from the platform app. */
    fun inviteGame(sdkUserId: String) =
        openPlatformPage("tapapp://game/invite?user_id=$sdkUserId&package=${TapTapKit.context.packageName}")

    private fun changeFollow(call: suspend () -> FriendshipResponse) {
        viewModelScope.launch {
            try {
                // The server's answer sets the new flag. It is applied only while a card is
                // loaded, so a result that arrives during Loading or Error is dropped.
                val friendship = call()
                (state.value as? UiState.Success)?.let { state.value = UiState.Success(it.data.copy(isFollowing = friendship.isFollowing)) }
            } catch (e: Exception) {
                // A failed call leaves the card unchanged.
                TapLogger.loge(TAG, "Follow state not changed", e)
            }
        }
    }

    private fun openPlatformPage(link: String) {
        try {
            // NEW_TASK lets the start work from a context that is not an activity. If no app
            // handles the link, the ActivityNotFoundException is logged and nothing opens.
            TapTapKit.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            TapLogger.loge(TAG, "No platform app for $link", e)
        }
    }

    private companion object {
        const val TAG = "TapProfile"
    }
}
