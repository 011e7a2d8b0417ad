package org.renvora.plugin.taptap

import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.testing.TestPlatform
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TapTapLeaderboardBridgeTest {
    private val bridge get() = TapTapLeaderboardBridge.getInstance()
    /**
     * The shared static list of recorded scripts, which reply drains one entry at a time.
     */
    private val scripts = Cocos2dxJavascriptJavaBridge.scripts
    private val board = "lb2"

    @Before
    fun setUp() {
        TestPlatform.startGame()
    }

    /** The JSON the next script hands to [function]. */
    private fun reply(function: String): JSONObject {
        // Removing the oldest script ensures that each reply consumes exactly one answer. The
        // prefix check passes the script as the failure message. Trimming "('" and "')" leaves the
        // JSON text: ok('{"a":1}') gives {"a":1}.
        TestPlatform.await { scripts.isNotEmpty() }
        val script = scripts.removeAt(0)
        assertTrue(script, script.startsWith("$function('"))
        return JSONObject(script.substringAfter("('").removeSuffix("')"))
    }

    private fun submit(score: Int): JSONObject {
        // The reply carries one item per submitted score, so item 0 describes this single score.
        bridge.submitScores("""{"scores":[{"leaderboardId":"$board","score":$score}]}""", "ok", "fail")
        return reply("ok").getJSONArray("items").getJSONObject(0)
    }

    @Test
    fun submittedScoresAreRankedByTheServer() {
        // The sign-in stub stores a new random key id on each call, so first and second are
        // different players.
        val first = TestPlatform.signIn()
        assertTrue(submit(100_000_120).getJSONObject("score").getBoolean("newBest"))
        assertEquals(false, submit(100_000_090).getJSONObject("score").getBoolean("newBest"))
        val second = TestPlatform.signIn()
        submit(100_000_300)

        // After the second player's 300, the ranking is second at index 0 and first at index 1.
        bridge.loadScores("""{"leaderboardId":"$board"}""", "ok", "fail")
        val scores = reply("ok").getJSONArray("scores")
        assertEquals(second.openId, scores.getJSONObject(0).getJSONObject("user").getString("openid"))
        assertEquals(first.openId, scores.getJSONObject(1).getJSONObject("user").getString("openid"))
        assertEquals(100_000_120L, scores.getJSONObject(1).getLong("score"))

        bridge.loadCurrentPlayerScore("""{"leaderboardId":"$board"}""", "ok", "fail")
        assertEquals(1, reply("ok").getJSONObject("currentUserScore").getInt("rank"))
        bridge.loadCurrentPlayerScore("""{"leaderboardId":"$board","periodToken":null}""", "ok", "fail")
        assertEquals(1, reply("ok").getJSONObject("currentUserScore").getInt("rank"))

        // The second player is at index 0. With max 1, from = 0 - 1/2 = 0, clamped to 0..(2-1), so
        // the window holds exactly one entry: second.
        bridge.loadPlayerCenteredScores("""{"leaderboardId":"$board","collection":"public","maxCount":1}""", "ok", "fail")
        val window = reply("ok").getJSONArray("scores")
        assertEquals(1, window.length())
        assertEquals(second.openId, window.getJSONObject(0).getJSONObject("user").getString("openid"))
    }

    @Test
    fun anUnknownLeaderboardFailsWithItsCode() {
        TestPlatform.signIn()
        bridge.loadScores("""{"leaderboardId":"nope"}""", "ok", "fail")
        assertEquals(500001, reply("fail").getInt("code"))
    }

    @Test
    fun signedOutCallsReachTheRegisteredCallbackAndMalformedOnesNothing() {
        bridge.registerCallbacks()
        TapTapLogin.logout()
        bridge.submitScores("""{"scores":[{"leaderboardId":"lb1","score":1}]}""", "ok", "fail")
        // The wait is needed because all on an empty list is true and would pass without any
        // script.
        TestPlatform.await { scripts.isNotEmpty() }
        assertTrue(scripts.all { it == "ngsdk.TapTap.jniLeaderboardLoginRequired()" })

        // Clearing leaves only scripts from the malformed call below.
        scripts.clear()
        TestPlatform.signIn()
        // These arguments are not the JSON the bridge reads, so after settling, no script may have
        // been sent to either function.
        bridge.submitScores("lb1", "120", "cb")
        TestPlatform.settle(300)
        assertEquals(emptyList<String>(), scripts)
    }
}
