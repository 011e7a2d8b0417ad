/*
 * Answers login checks against the current TapTap account from LoginService; without that service,
 * isLogin is false.
 */
package com.taptap.sdk.profile.internal.utils

import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.ServiceManager

object LoginHelper {

    /**
     * Resolved once on first access, and a null result is kept as well.
     */
    val loginService: LoginService? by lazy {
        ServiceManager.getService(LoginService::class.java)
    }

    fun isLogin(): Boolean {
        return loginService?.getCurrentTapAccount() != null
    }

    /**
     * 判断传入的user标识，是否是当前登陆的账号标识
     *
     * @return 当两个参数都为空，或都未匹配当前account的openId和unionId时，为false
     */
    fun isPlayerSelf(openId: String = "", unionId: String = ""): Boolean {
        return if (openId.isEmpty() && unionId.isEmpty()) {
            false
        } else {
            // One matching id is enough, so a right openId with a wrong unionId still returns
            // true.
            openId == loginService?.getCurrentTapAccount()?.openId
                    || unionId == loginService?.getCurrentTapAccount()?.unionId
        }
    }
}
