/*
 * Handles a tap on the unfollow button by showing a confirmation dialog and then submitting a
 * not_follow_btn click event. This listener does not unfollow anyone itself. The unfollow call
 * lives in the UnfollowAction given to the dialog's UnfollowDelegate, together with the user id
 * and page passed as extras.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.taptap.sdk.components.androidx.dialog.CommonDialogFragment
import com.taptap.sdk.kit.internal.utils.dp
import com.taptap.sdk.profile.androidx.internal.viewmodel.UserProfileViewModel
import com.taptap.sdk.profile.internal.track.event.DefaultTrackEvent

/**
 * “取消关注”按钮点击监听器：弹出确认对话框并上报点击埋点。
 */
internal class UnfollowClickListener(
    private val fragment: Fragment,
    private val state: UserProfileState,
    private val viewModel: UserProfileViewModel,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // parentFragmentManager throws if the fragment is not attached to a fragment manager, so
        // the tap needs an attached fragment.
        CommonDialogFragment
            .Builder(fragment.parentFragmentManager)
            .setDelegate(UnfollowDelegate(UnfollowAction(viewModel, state)))
            .putExtras(UnfollowDelegate.USER_FOLLOW_DIALOG_USER_ID, state.sdkUserId)
            .putExtras(UnfollowDelegate.USER_FOLLOW_DIALOG_PAGE, "user_card")
            .setWidth(300.dp.toInt())
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .build()
            .show()

        DefaultTrackEvent.Builder("click")
            .page("user_card")
            .putCtx("has_follow_btn", "0")
            .putCtx("card_sdk_user_id", state.sdkUserId)
            .objectType("not_follow_btn")
            .build()
            .submit()
    }
}
