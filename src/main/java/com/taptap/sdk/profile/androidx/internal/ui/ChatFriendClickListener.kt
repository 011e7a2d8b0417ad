/*
 * Handles a tap on the chat button of a user card. It first submits a click event for the card's
 * user, then asks the view model to open a chat with that user. Last, it hides the host if the
 * host is the profile dialog.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.taptap.sdk.profile.androidx.internal.viewmodel.UserProfileViewModel
import com.taptap.sdk.profile.internal.track.event.DefaultTrackEvent
import com.taptap.sdk.profile.internal.ui.IUserProfileDialogFragment

/**
 * “私信好友”按钮点击监听器：上报点击埋点并调用 [UserProfileViewModel.chatFriend]。
 */
internal class ChatFriendClickListener(
    private val state: UserProfileState,
    private val viewModel: UserProfileViewModel,
    private val fragment: Fragment,
) : (View) -> Unit {

    override fun invoke(view: View) {
            // Submitted before chatFriend, with has_follow_btn fixed to "0"; the event and the
            // chat call both read state.sdkUserId.
            DefaultTrackEvent.Builder("click")
                .page("user_card")
            .putCtx("has_follow_btn", "0")
                .putCtx("card_sdk_user_id", state.sdkUserId)
                .objectType("message_btn")
                .build()
                .submit()

            viewModel.chatFriend(state.sdkUserId)

        // 若宿主是资料卡对话框，则将其隐藏。
        if (fragment is IUserProfileDialogFragment) {
            fragment.hide()
        }
    }
}
