/*
 * Reports login state from the optional LoginService's current account.
 */
package com.taptap.sdk.leaderboard.androidx.utils

import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.utils.ServiceManagerComponent

internal object LoginUtils {
    /**
     * 检测是否登录
     */
    fun isLogin(): Boolean {
        val loginService by ServiceManagerComponent.injectOrNull<LoginService>()
        // Returns false when no service or account exists; an empty kid also counts as logged out.
        val account = loginService?.currentTapAccount ?: return false
        return account.accessToken.kid.isNotEmpty()
    }
}
