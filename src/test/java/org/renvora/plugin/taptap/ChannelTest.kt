/*
 * Tests the game's Channel plugin: its login flow, the compliance check after sign-in, silent
 * login and community links. Each message the game receives is recorded in SdkHelper.calls as a
 * function name followed by its argument. Tests therefore clear that list and then wait for the
 * exact entries. TapTapLogin.nextFailure and TapTapCompliance.answerNextStartupWith steer the next
 * sign-in or check, so each branch can run in turn.
 */
package org.renvora.plugin.taptap

import android.app.AlertDialog
import android.content.pm.PackageManager
import com.taptap.sdk.compliance.TapTapCompliance
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.testing.TestPlatform
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.renvora.sdk.Helper.SdkHelper
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChannelTest {
    /**
     * The same list TestPlatform.startGame clears before each test.
     */
    private val calls = SdkHelper.calls
    private val channel = Channel()

    @Before
    fun setUp() {
        TestPlatform.startGame()
        TapTapLogin.logout()
        // Each test starts signed out, with the channel initialised on the fresh game activity.
        channel.init()
    }

    /**
     * The payload the game gets on success: the signed-in account's open id as cid.
     */
    private fun cid() = """{"cid":"${TapTapLogin.getCurrentTapAccount()!!.openId}"}"""

    /** Signs in through the channel and gives what the game was told. */
    private fun login(): String {
        calls.clear()
        channel.login()
        TestPlatform.await { calls.isNotEmpty() }
        // single fails the test if one login sends more than one message to the game.
        return calls.single()
    }

    @Test
    fun loginReachesTheGameAfterTheComplianceCheckAndASavedAccountIsKept() {
        val told = login()
        assertEquals("nativeLoginSuccess ${cid()}", told)
        val first = TapTapLogin.getCurrentTapAccount()!!.openId
        // A second login with a saved account keeps the same open id instead of signing a new
        // player in.
        login()
        assertEquals(first, TapTapLogin.getCurrentTapAccount()!!.openId)
    }

    @Test
    fun aFailedSignInIsShownToThePlayer() {
        TapTapLogin.nextFailure = TapTapException("network error")
        channel.login()
        TestPlatform.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("登录失败: network error", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun checksThatNeedANewSignInSignInAgain() {
        // For each of these compliance answers, the next login ends with a different open id, and
        // the game is still told of a successful login.
        for (code in listOf(1001, 1050, 1200)) {
            login()
            val before = TapTapLogin.getCurrentTapAccount()!!.openId
            TapTapCompliance.answerNextStartupWith(code)
            val told = login()
            assertEquals("nativeLoginSuccess ${cid()}", told)
            assertNotEquals(before, TapTapLogin.getCurrentTapAccount()!!.openId)
        }
    }

    @Test
    fun blockedPlayersGetADialogWhoseButtonSignsInAgain() {
        // These answers block the player: a dialog shows the message, no account stays signed in,
        // and the game hears nothing. Only the dialog's positive button starts a new login, which
        // then succeeds.
        for ((code, message) in listOf(1100 to "不支持12周岁以下未成年用户进入", 1030 to "当前时间不能进入游戏")) {
            TapTapCompliance.answerNextStartupWith(code)
            calls.clear()
            channel.login()
            TestPlatform.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(message, shadowOf(dialog).message)
            assertNull(TapTapLogin.getCurrentTapAccount())
            assertEquals(emptyList<String>(), calls)

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            TestPlatform.await { calls.isNotEmpty() }
            assertEquals("nativeLoginSuccess ${cid()}", calls.single())
        }
    }

    @Test
    fun code9002RunsTheCheckAgainForTheSameAccount() {
        login()
        val account = TapTapLogin.getCurrentTapAccount()!!.openId
        // With this answer, the check runs again and the same account stays signed in.
        TapTapCompliance.answerNextStartupWith(9002)
        val told = login()
        assertEquals("nativeLoginSuccess ${cid()}", told)
        assertEquals(account, TapTapLogin.getCurrentTapAccount()!!.openId)
    }

    @Test
    fun silentLoginNeedsASavedAccountOutsideThePreChannel() {
        // With no saved account, silent login fails synchronously, so no await is needed.
        channel.silentLogin()
        assertEquals(listOf("nativeSilenceLoginFail"), calls)

        login()
        calls.clear()
        channel.silentLogin()
        TestPlatform.await { calls.size == 2 }
        // A successful silent login sends two messages, the silent success first and then the
        // ordinary login success, both with the same cid.
        assertEquals(listOf("nativeSilenceLoginSuccess ${cid()}", "nativeLoginSuccess ${cid()}"), calls)

        channel.logout()
        calls.clear()
        channel.silentLogin()
        assertEquals(listOf("nativeSilenceLoginFail"), calls)

        login()
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_META_DATA)
        // Reinstalling the package with channel meta-data set to pre makes silent login fail even
        // though an account is saved.
        info.applicationInfo!!.metaData.putString("channel", "pre")
        shadowOf(app.packageManager).installPackage(info)
        calls.clear()
        channel.silentLogin()
        assertEquals(listOf("nativeSilenceLoginFail"), calls)
    }

    @Test
    fun communityLinksThatAreNoWebAddressOnlyToast() {
        // An empty link or one that is not a web address only shows a toast and sends nothing to
        // the game. A web link comes back as JSON to the named callback, with its slashes escaped.
        Channel.openRep("", "onRep")
        assertEquals("打开失败: URL is empty", ShadowToast.getTextOfLatestToast())
        Channel.openRep("ftp://files.example/a", "onRep")
        assertEquals("打开失败: URL format invalid", ShadowToast.getTextOfLatestToast())

        Channel.openRep("https://forum.example/t/9", "onRep")
        TestPlatform.await { Cocos2dxJavascriptJavaBridge.scripts.isNotEmpty() }
        assertEquals(listOf("""onRep('{"url":"https:\\/\\/forum.example\\/t\\/9"}')"""), Cocos2dxJavascriptJavaBridge.scripts)
    }
}
