package com.taptap.sdk.testing

import android.app.Application
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.taptap.sdk.core.TapTapSdk
import com.taptap.sdk.core.TapTapSdkOptions
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.SERVER_URL_PROPERTY
import com.taptap.sdk.login.TapTapAccount
import com.taptap.sdk.login.TapTapLogin
import org.cocos2dx.lib.Cocos2dxActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.Assert.fail
import org.renvora.plugin.taptap.TapTapLeaderboardBridge
import org.renvora.sdk.GameContext
import org.renvora.sdk.Helper.SdkHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.PlatformServer

/** The stand-in server, the SDK initialised against it, and waiting for background work. */
object TestPlatform {
    val server: PlatformServer by lazy {
        PlatformServer().start().also { System.setProperty(SERVER_URL_PROPERTY, it.url) }
    }

    fun init(): Application {
        server
        val app = RuntimeEnvironment.getApplication()
        TapTapSdk.init(app, TapTapSdkOptions("client", "token", TapTapSdkOptions.REGION_CN))
        return app
    }

    /** The game's activity, started and handed to the game framework, with the host's records cleared. */
    fun startGame(): Cocos2dxActivity {
        val activity = Robolectric.buildActivity(Cocos2dxActivity::class.java).setup().get()
        GameContext.setContext(activity)
        // The game makes its leaderboard bridge once, for its one activity; each test has a new one.
        TapTapLeaderboardBridge::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Cocos2dxJavascriptJavaBridge.scripts.clear()
        SdkHelper.calls.clear()
        init()
        return activity
    }

    /** Signs a new player in (the one before is signed out). */
    fun signIn(): TapTapAccount {
        TapTapLogin.logout()
        var account: TapTapAccount? = null
        TapTapLogin.loginWithScopes(android.app.Activity(), arrayOf("public_profile"), object : TapTapCallback<TapTapAccount> {
            override fun onSuccess(result: TapTapAccount) {
                account = result
            }

            override fun onFail(exception: TapTapException) {}
        })
        return account!!
    }

    fun installPlatformApp(versionCode: Int = 300) {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
            PackageInfo().apply {
                packageName = "com.taptap"
                @Suppress("DEPRECATION")
                this.versionCode = versionCode
            }
        )
    }

    /** Runs the main looper until [done] holds, while background work goes on; fails after 15 s. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("Timed out waiting")
            Thread.sleep(20)
        }
    }

    /** The texts of the visible text views under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lets the main looper and background work settle for [millis]. */
    fun settle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
