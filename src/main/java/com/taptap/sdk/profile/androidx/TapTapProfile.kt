package com.taptap.sdk.profile.androidx

import com.taptap.sdk.profile.androidx.internal.TapProfileInternal

/**
 * TapTap Profile SDK入口
 */
object TapTapProfile {

    /**
     *  展示用户主页
     *  @param openId 传入openId
     *  @param unionId 传入unionId
     */
    @JvmStatic
    fun showProfile(openId: String = "", unionId: String = "") {
        // Both IDs default to empty, so a call with neither argument still opens the profile page.
        TapProfileInternal.showProfile(openId, unionId)
    }
}
