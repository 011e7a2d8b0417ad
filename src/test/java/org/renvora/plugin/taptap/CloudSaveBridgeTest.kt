/*
 * Tests the cloud save bridge the game calls with JSON strings. Replies reach the game as
 * ngsdk.TapTap function-call scripts with a quoted JSON argument; failures only show a toast. Each
 * test starts a game, initialises cloud save and signs a player in. The tapcloudsave cache
 * directory is expected to be empty once the operations are done.
 */
package org.renvora.plugin.taptap

import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.testing.TestPlatform
import java.io.File
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CloudSaveBridgeTest {
    private val bridge = CloudSaveBridge.getInstance()
    private val scripts = Cocos2dxJavascriptJavaBridge.scripts
    /**
     * Directory under the game's cache that tests expect to be empty after archive operations.
     */
    private lateinit var tempDir: File

    @Before
    fun setUp() {
        val game = TestPlatform.startGame()
        bridge.initCloudSave()
        tempDir = File(game.cacheDir, "tapcloudsave")
        TestPlatform.signIn()
    }

    /** Waits for the next script and gives the JSON its function got. */
    private fun nextReply(function: String): JSONObject {
        TestPlatform.await { scripts.isNotEmpty() }
        // Removes the script so the next call reads the one after it.
        val script = scripts.removeAt(0)
        assertTrue(script, script.startsWith("ngsdk.TapTap.$function('"))
        // Takes the text between the opening quote and the closing quote-paren, then turns each
        // escaped single quote back into a plain one.
        return JSONObject(script.substringAfter("('").removeSuffix("')").replace("\\'", "'"))
    }

    private fun awaitToast(text: String) {
        TestPlatform.await { ShadowToast.getTextOfLatestToast() == text }
    }

    @Test
    fun saveCreatesThenUpdatesTheDefaultArchiveAndTheDataRoundTrips() {
        // A save with no uuid creates an archive named default; the second save updates that same
        // archive and keeps its uuid.
        bridge.saveArchive("""{"summary":"s","data":"hello"}""")
        val created = nextReply("jniSaveArchiveSuccess")
        assertEquals("default", created.getString("name"))

        bridge.saveArchive("""{"summary":"s2","playtime":30,"data":"it's \"level 2\""}""")
        val updated = nextReply("jniSaveArchiveSuccess")
        assertEquals(created.getString("uuid"), updated.getString("uuid"))
        assertEquals(30, updated.getInt("playtime"))

        // The argument is not used; the reply is the stored data of the default archive, with
        // single quotes escaped for the script.
        bridge.getArchive("ignored")
        TestPlatform.await { scripts.isNotEmpty() }
        assertEquals("""ngsdk.TapTap.jniArchiveDataResult('it\'s "level 2"')""", scripts.removeAt(0))

        bridge.deleteArchive("ignored")
        assertEquals(created.getString("uuid"), nextReply("jniDeleteArchiveSuccess").getString("uuid"))
        bridge.getArchive("ignored")
        // After delete, reading fails with a toast instead of a script.
        awaitToast("获取存档失败: 未找到存档")
        assertEquals(emptyList<String>(), tempDir.list()!!.toList())
    }

    @Test
    fun createAndUpdateByUuid() {
        bridge.createArchive("""{"summary":"first","data":"one"}""")
        val uuid = nextReply("jniCreateArchiveSuccess").getString("uuid")

        bridge.updateArchive("""{"archiveUuid":"$uuid","summary":"second","extra":"x","data":"two"}""")
        val updated = nextReply("jniUpdateArchiveSuccess")
        assertEquals(uuid, updated.getString("uuid"))
        assertEquals("x", updated.getString("extra"))

        // An unknown uuid fails, and the server's message appears in the toast.
        bridge.updateArchive("""{"archiveUuid":"gone","summary":"s","data":"d"}""")
        awaitToast("更新存档失败: No such save")
        assertEquals(emptyList<String>(), tempDir.list()!!.toList())
    }

    @Test
    fun signedOutAndMalformedCallsOnlyToast() {
        // Malformed JSON fails on the calling thread, so the toast is already there without
        // waiting.
        bridge.saveArchive("{not json")
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存存档失败: "))

        TapTapLogin.logout()
        bridge.getArchive("ignored")
        // A fixed wait, since a signed-out read should send no script at all.
        TestPlatform.settle(100)
        assertEquals("获取存档失败: 未登录", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), scripts)
    }
}
