/*
 * Wraps the unfollow call in a no-argument function so UnfollowDelegate can run it without knowing
 * the view model or the state.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import com.taptap.sdk.profile.androidx.internal.viewmodel.UserProfileViewModel

/**
 * “取消关注”动作：调用 [UserProfileViewModel.unfollow]。
 */
internal class UnfollowAction(
    private val viewModel: UserProfileViewModel,
    private val state: UserProfileState,
) : () -> Unit {

    override fun invoke() {
        viewModel.unfollow(state.sdkUserId)
    }
}
