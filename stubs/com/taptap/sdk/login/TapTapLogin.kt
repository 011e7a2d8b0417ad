/*
 * Stand-in for the platform's sign-in service (sign-in is not rebuilt here): sign-in succeeds at once
 * (unless a test has it fail) with a local account, kept across restarts until logout. The
 * account's ids derive from its token's key id, which is how the stand-in platform server knows
 * the player.
 */
package com.taptap.sdk.login

import android.app.Activity
import android.content.Context
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.api.LoginService
import java.util.UUID

class AccessToken(val kid: String)

class TapTapAccount(val openId: String, val unionId: String, val accessToken: AccessToken)

object TapTapLogin {
    private const val KEY = "kid"

    private val store get() = TapTapKit.context.getSharedPreferences("tap_login", Context.MODE_PRIVATE)

    /** For tests: the next sign-in fails with this. */
    var nextFailure: TapTapException? = null

    @JvmStatic
    fun getCurrentTapAccount(): TapTapAccount? = store.getString(KEY, null)?.let {
        TapTapAccount("open-$it", "union-$it", AccessToken(it))
    }

    @JvmStatic
    fun loginWithScopes(activity: Activity, scopes: Array<String>, callback: TapTapCallback<TapTapAccount>) {
        nextFailure?.let { nextFailure = null; return callback.onFail(it) }
        store.edit().putString(KEY, UUID.randomUUID().toString().replace("-", "").take(16)).commit()
        callback.onSuccess(getCurrentTapAccount()!!)
    }

    @JvmStatic
    fun logout() {
        store.edit().remove(KEY).commit()
    }
}

internal class LoginServiceImpl : LoginService {
    override fun getCurrentTapAccount() = TapTapLogin.getCurrentTapAccount()
}
