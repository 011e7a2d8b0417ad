/*
 * Handles a tap on the invite-to-game button. It submits a click event tagged
 * invite_game_online_btn and then calls inviteGame for the card's user. If the host is the profile
 * dialog, it then hides it.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.taptap.sdk.profile.androidx.internal.viewmodel.UserProfileViewModel
import com.taptap.sdk.profile.internal.track.event.DefaultTrackEvent
import com.taptap.sdk.profile.internal.ui.IUserProfileDialogFragment

/**
 * “邀请游戏”按钮点击监听器：上报点击埋点并调用 [UserProfileViewModel.inviteGame]。
 */
internal class InviteGameClickListener(
    private val state: UserProfileState,
    private val viewModel: UserProfileViewModel,
    private val fragment: Fragment,
) : (View) -> Unit {

    override fun invoke(view: View) {
        DefaultTrackEvent.Builder("click")
            .page("user_card")
            .putCtx("has_follow_btn", "0")
            .putCtx("card_sdk_user_id", state.sdkUserId)
            .objectType("invite_game_online_btn")
            .build()
            .submit()

        // Runs only after the event has been submitted; the event context and this call both read
        // state.sdkUserId.
        viewModel.inviteGame(state.sdkUserId)

        // 若宿主是资料卡对话框，则将其隐藏。
        if (fragment is IUserProfileDialogFragment) {
            fragment.hide()
        }
    }
}
