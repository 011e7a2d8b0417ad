/*
 * Drives the leaderboard screen end to end. The game-side bridge asks for a leaderboard and the
 * SDK starts LeaderboardActivity. The test then builds that activity from the started intent and
 * waits until its dialog fragment's WebView has loaded a page. From there it calls page actions
 * straight through DefaultJSBridgeManager, using a JSContext that records every script sent back
 * to the page. It then checks the replies, the files written and the scripts sent to the game.
 * Each test gets a fresh game activity and bridge instance in setUp.
 */
package com.taptap.sdk.leaderboard

import android.graphics.Bitmap
import android.util.Base64
import android.view.View
import android.webkit.WebView
import com.taptap.sdk.components.androidx.webview.jsbridge.DefaultJSBridgeManager
import com.taptap.sdk.components.androidx.webview.jsbridge.JSContext
import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse
import com.taptap.sdk.leaderboard.androidx.R
import com.taptap.sdk.leaderboard.androidx.dialog.LeaderboardActivity
import com.taptap.sdk.leaderboard.androidx.dialog.PlatformLeaderboardDialogFragment
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.testing.TestPlatform
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.renvora.plugin.taptap.TapTapLeaderboardBridge
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LeaderboardScreenTest {
    /**
     * Scripts sent to the game side; a shared list, cleared by startGame and again before steps
     * that count its entries.
     */
    private val scripts = Cocos2dxJavascriptJavaBridge.scripts
    /**
     * Scripts the bridge evaluates back into the page, collected by jsContext in arrival order.
     */
    private val page = mutableListOf<String>()
    private val jsContext = object : JSContext {
        override fun evaluateJavascript(script: String) {
            page += script
        }
    }

    @Before
    fun setUp() {
        TestPlatform.startGame()
        // Registers callbacks on the new bridge instance, since startGame resets the bridge
        // singleton.
        TapTapLeaderboardBridge.getInstance().registerCallbacks()
    }

    /** Opens the screen the way the game does and gives its host activity once the page is loading. */
    private fun open(leaderboardId: String): LeaderboardActivity {
        TestPlatform.signIn()
        TapTapLeaderboardBridge.getInstance().openLeaderboard(leaderboardId, "public")
        val app = TestPlatform.init()
        // The activity starts asynchronously, so peek until an intent is queued;
        // nextStartedActivity then removes that intent from the queue.
        TestPlatform.await { shadowOf(app).peekNextStartedActivity() != null }
        val host = Robolectric.buildActivity(LeaderboardActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        TestPlatform.await { loadedUrl(host) != null }
        return host
    }

    private fun dialogView(host: LeaderboardActivity): View =
        (host.supportFragmentManager.findFragmentByTag("leaderboard") as PlatformLeaderboardDialogFragment).requireView()

    private fun loadedUrl(host: LeaderboardActivity): String? =
        shadowOf(dialogView(host).findViewById<WebView>(R.id.leaderboard_web)).lastLoadedUrl

    /** Runs a page request through the bridge manager, as the page's bridge does. */
    private fun execute(action: String, data: String): Result<JS2NativeResponse> {
        // execute runs off the main thread while await keeps idling the main looper, so work
        // posted to the main thread can finish. Success or exception comes back wrapped in a
        // Result.
        val call = CoroutineScope(Dispatchers.IO).async {
            runCatching { DefaultJSBridgeManager.getInstance().execute(JS2NativeRequest(action, data, jsContext)) }
        }
        TestPlatform.await { call.isCompleted }
        @Suppress("OPT_IN_USAGE")
        return call.getCompleted()
    }

    /**
     * Encodes a blank size by size ARGB PNG as Base64 without line breaks, so it fits inside a
     * JSON string.
     */
    private fun pngBase64(size: Int = 4): String {
        val bytes = ByteArrayOutputStream()
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes)
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    }

    @Test
    fun opensThePageOfTheLeaderboardAndNeedsASignedInPlayer() {
        val host = open("lb1")
        // The page URL carries the leaderboard id and the collection passed to openLeaderboard.
        assertEquals("${TestPlatform.server.url}/leaderboard/page?leaderboard_id=lb1&collection=public", loadedUrl(host))

        // Once signed out, opening the same leaderboard only sends the game the login-required
        // call, and no activity starts.
        TapTapLogin.logout()
        scripts.clear()
        TapTapLeaderboardBridge.getInstance().openLeaderboard("lb1", "public")
        TestPlatform.await { scripts.isNotEmpty() }
        assertTrue(scripts.all { it == "ngsdk.TapTap.jniLeaderboardLoginRequired()" })
        assertNull(shadowOf(host.application).nextStartedActivity)
    }

    @Test
    fun thePagesActionsRunThroughTheBridge() {
        val host = open("lb1")
        val image = pngBase64()
        // Cuts at a multiple of four characters so the split falls on a Base64 group boundary; for
        // a 100-character string, 100 / 8 * 4 = 48.
        val half = image.length / 8 * 4
        // The second chunk arrives first: it is accepted, but nothing is reported to the page
        // until every chunk is in.
        assertTrue(execute("saveImage", """{"imageId":"Ann's shot","chunkIndex":1,"totalChunks":2,"base64Data":"${image.substring(half)}"}""").isSuccess)
        assertEquals(emptyList<String>(), page)
        execute("saveImage", """{"imageId":"Ann's shot","chunkIndex":0,"totalChunks":2,"base64Data":"${image.substring(0, half)}"}""")
        TestPlatform.await { page.isNotEmpty() }
        // With both chunks in, the page is told the image was saved but not to the album; the
        // quote in the id survives inside the escaped JSON.
        assertEquals("""javascript:webviewEmit('notifyImageSaveStatusChanged',"{\"imageId\":\"Ann's shot\",\"saved\":true,\"savedToAlbum\":false}");""", page[0])
        // The image is written to the app's web_images directory, named after the image id plus
        // .jpg.
        assertTrue(File(host.getDir("web_images", 0), "Ann's shot.jpg").length() > 0)

        scripts.clear()
        // shareImage accepts both a data URL and bare Base64. Each share writes its own file, and
        // the game gets that path through jniLeaderboardShareSuccess.
        execute("shareImage", """{"base64Image":"data:image/png;base64,$image"}""")
        execute("shareImage", """{"base64Image":"${pngBase64(8)}"}""")
        TestPlatform.await { scripts.size == 2 }
        val paths = scripts.map { it.substringAfter("jniLeaderboardShareSuccess('").removeSuffix("')") }
        assertTrue(scripts.toString(), paths.all { File(it).length() > 0 } && paths[0] != paths[1])

        // Malformed request data still gets a response, with success false, while an unknown
        // action makes execute throw IllegalStateException.
        assertEquals(false, execute("saveImage", "not json").getOrThrow().success)
        assertTrue(execute("unknown", "{}").exceptionOrNull() is IllegalStateException)

        assertFalse(host.isFinishing)
        // The close action finishes the host activity.
        execute("close", "{}")
        TestPlatform.await { host.isFinishing }
    }

    @Test
    fun theFilterShowsTheServersGroupsAndSwitchesTheLeaderboard() {
        val host = open("lb1")
        // The filter opens a dialog. The wait lasts until the last expected group label has come
        // from the server, so all texts are read together.
        dialogView(host).findViewById<View>(R.id.leaderboard_filter).performClick()
        TestPlatform.await { TestPlatform.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("最快通关") }
        val filter = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(listOf("总榜", "活动", "最高分", "最快通关"), TestPlatform.texts(filter))

        // Picking the second entry in the leaderboard list reloads the WebView with lb2 as
        // leaderboard_id.
        val option = filter.findViewById<View>(R.id.leaderboard_filter_leaderboards).let { (it as android.view.ViewGroup).getChildAt(1) }
        option.performClick()
        TestPlatform.await { loadedUrl(host)!!.contains("leaderboard_id=lb2") }
    }
}
