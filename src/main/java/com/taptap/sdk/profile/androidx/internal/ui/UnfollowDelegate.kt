/*
 * Supplies the content of an unfollow confirmation dialog shown through CommonDialog. It inflates
 * the layout, logs a view event when bound, and wires up the confirm and cancel buttons. Each
 * button logs its own click event, runs the matching callback given to the constructor, then
 * dismisses the dialog. All three events read the page and the user id from the same argument
 * Bundle, using the companion keys.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.taptap.sdk.components.androidx.dialog.AbstractDelegate
import com.taptap.sdk.components.androidx.dialog.CommonDialog
import com.taptap.sdk.profile.androidx.R
import com.taptap.sdk.profile.internal.track.event.DefaultTrackEvent

/**
 * 取关弹窗delegate
 */
class UnfollowDelegate(
    val onConfirmClick: () -> Unit = {},
    val onCancelClick: () -> Unit = {},
) : AbstractDelegate() {

    // The caller must put these keys in the dialog's argument Bundle. If a key is missing, the
    // events report an empty string for it.
    companion object {
        //用户关注弹窗page
        const val USER_FOLLOW_DIALOG_PAGE = "user_follow_dialog_page"

        //用户关注弹窗用户id
        const val USER_FOLLOW_DIALOG_USER_ID = "user_follow_dialog_user_id"
    }

    /**
     * 取关弹窗曝光埋点
     */
    private fun exposeEvent(arguments: Bundle) {
        DefaultTrackEvent.Builder("view")
            .page(arguments.getString(USER_FOLLOW_DIALOG_PAGE, ""))
            .objectType("not_follow_dialog")
            .putExtras("follow_sdk_user_id", arguments.getString(USER_FOLLOW_DIALOG_USER_ID, ""))
            .build()
            .submit()
    }

    /**
     * 取消按钮点击埋点
     */
    private fun unfollowDialogCancelBtnClickEvent(arguments: Bundle) {
        DefaultTrackEvent.Builder("click")
            .page(arguments.getString(USER_FOLLOW_DIALOG_PAGE, ""))
            .objectType("not_follow_dialog_cancel")
            .putExtras("follow_sdk_user_id", arguments.getString(USER_FOLLOW_DIALOG_USER_ID, ""))
            .build()
            .submit()
    }

    /**
     * 确定按钮点击埋点
     */
    private fun unfollowDialogConfirmBtnClickEvent(arguments: Bundle) {
        DefaultTrackEvent.Builder("click")
            .page(arguments.getString(USER_FOLLOW_DIALOG_PAGE, ""))
            .objectType("not_follow_dialog_confirm")
            .putExtras("follow_sdk_user_id", arguments.getString(USER_FOLLOW_DIALOG_USER_ID, ""))
            .build()
            .submit()
    }

    override fun onViewDestroyed() {
    }

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.user_profile_unfollow_dialog, null)
    }

    // The view event is submitted as soon as the views are bound, before any click. The listeners
    // capture args, so each click reports the same page and user id as that view event.
    override fun onBindHolder(dialog: CommonDialog, holder: CommonDialog.ViewHolder, args: Bundle) {
        exposeEvent(args)
        holder.getView<View>(R.id.btn_confirm).setOnClickListener {
            unfollowDialogConfirmBtnClickEvent(args)
            // The callback runs before dismiss, so it executes while the dialog is still showing.
            onConfirmClick()
            dialog.dismiss()
        }
        holder.getView<View>(R.id.btn_cancel).setOnClickListener {
            unfollowDialogCancelBtnClickEvent(args)
            onCancelClick()
            dialog.dismiss()
        }
    }

    override fun onCreateViewHolder(holder: CommonDialog.ViewHolder) {
    }

}
