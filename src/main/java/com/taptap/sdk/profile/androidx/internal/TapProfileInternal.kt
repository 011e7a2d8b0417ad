/*
 * Wraps the openId and unionId into UserProfileDialogArguments, turns them into an intent for
 * UserProfileActivity and launches it.
 */
package com.taptap.sdk.profile.androidx.internal

import android.content.Intent
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.profile.androidx.internal.ui.UserProfileActivity
import com.taptap.sdk.profile.androidx.internal.ui.UserProfileDialogArguments

/**
 * Profile内部实现类
 */
object TapProfileInternal {

    /**
     *  展示用户主页
     *  @param openId 传入openId
     *  @param unionId 传入unionId
     */
    fun showProfile(openId: String = "", unionId: String = "") {
        val intent: Intent =
            UserProfileActivity.createIntent(UserProfileDialogArguments(openId, unionId))
        // Starts the activity from TapTapKit's shared context, so callers do not pass an activity
        // of their own.
        TapTapKit.context.startActivity(intent)
    }
}
