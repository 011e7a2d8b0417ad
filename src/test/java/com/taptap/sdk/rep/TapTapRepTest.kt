/*
 * Tests TapTapRep.open, which resolves a link for the given address through the server and reports
 * through a TapRepResultCallback. Without the platform app, the address opens as a plain
 * ACTION_VIEW intent. With the app installed, a tapapp link carries the address in its url query
 * and a ch_src value starting with rep-. Failures reach both the callback and the engine bridge,
 * which reports them as JSON with code and message.
 */
package com.taptap.sdk.rep

import android.content.Intent
import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback
import com.taptap.sdk.rep.enginebridge.BridgeRepServiceImpl
import com.taptap.sdk.rep.internal.TapRepResultCallback
import com.taptap.sdk.testing.TestPlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TapTapRepTest {
    /**
     * Each callback event as a string, either success or error code and message, in arrival order.
     */
    private val results = mutableListOf<String>()
    private val callback = object : TapRepResultCallback {
        override fun onRepSuccess() {
            results += "success"
        }

        override fun onRepFail(errorCode: Int, errorMessage: String) {
            results += "$errorCode $errorMessage"
        }
    }

    @Test
    fun opensTheWebLinkWithoutThePlatformApp() {
        val app = TestPlatform.init()
        TapTapRep.open("https://forum.example/t/1", callback)
        TestPlatform.await { results.isNotEmpty() }

        assertEquals(listOf("success"), results)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://forum.example/t/1", intent.dataString)
    }

    @Test
    fun opensTheAppLinkWithThePlatformApp() {
        val app = TestPlatform.init()
        // Registers the platform package with the package manager so open builds the tapapp link
        // instead of a web intent.
        TestPlatform.installPlatformApp()
        TapTapRep.open("https://forum.example/t/1", callback)
        TestPlatform.await { results.isNotEmpty() }

        val link = shadowOf(app).nextStartedActivity.data!!
        assertEquals("tapapp", link.scheme)
        assertEquals("https://forum.example/t/1", link.getQueryParameter("url"))
        assertTrue(link.getQueryParameter("ch_src")!!.startsWith("rep-"))
    }

    @Test
    fun serverErrorsReachTheCallbackAndTheBridge() {
        TestPlatform.init()
        TapTapRep.open("https://", callback)
        val bridge = mutableListOf<String>()
        BridgeRepServiceImpl().open("https://", object : EngineBridgeCallback {
            override fun onResult(result: String) {
                bridge += result
            }
        })
        BridgeRepServiceImpl().open("https://forum.example/t/2", object : EngineBridgeCallback {
            override fun onResult(result: String) {
                bridge += result
            }
        })
        // All three calls finish in the background in any order, so the bridge results are checked
        // with contains rather than by position.
        TestPlatform.await { results.isNotEmpty() && bridge.size == 2 }

        assertEquals(listOf("100004 open_url is not a web address"), results)
        assertTrue(bridge.contains("""{"code":100004,"message":"open_url is not a web address"}"""))
        // A successful bridge call reports code 0 with no message.
        assertTrue(bridge.contains("""{"code":0}"""))
    }
}
