/*
 * Checks TapTapCloudSave against TestPlatform's fake server with one shared callback. The callback
 * queues each answer in order: created archives, lists, covers, and errors as "code message"
 * strings. next() then takes those answers one by one. The cases are a cover round-trip and
 * per-player visibility, including the NEED_LOGIN state sent to a registered callback after
 * logout.
 */
package com.taptap.sdk.cloudsave

import com.taptap.sdk.cloudsave.internal.TapCloudSaveCallback
import com.taptap.sdk.cloudsave.internal.TapCloudSaveRequestCallback
import com.taptap.sdk.cloudsave.internal.TapCloudSaveResultCode
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.testing.TestPlatform
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TapTapCloudSaveTest {
    /**
     * Answers of mixed types; each test casts an answer to what it expects next.
     */
    private val answers = mutableListOf<Any>()
    private val callback = object : TapCloudSaveRequestCallback {
        override fun onArchiveCreated(archive: ArchiveData) {
            answers += archive
        }

        override fun onArchiveUpdated(archive: ArchiveData) {}
        override fun onArchiveListResult(archiveList: List<ArchiveData>) {
            // add rather than += keeps the whole list as one queued answer instead of spreading
            // its elements.
            answers.add(archiveList)
        }

        override fun onRequestError(code: Int, message: String) {
            answers += "$code $message"
        }

        override fun onArchiveDeleted(archive: ArchiveData) {}
        override fun onArchiveDataResult(archiveData: ByteArray) {}
        override fun onArchiveCoverResult(archiveCover: ByteArray) {
            answers += archiveCover
        }
    }

    /**
     * Writes the bytes to a temp file and returns its path, the form the create call takes.
     */
    private fun file(name: String, bytes: ByteArray) =
        File.createTempFile(name, ".bin").apply { writeBytes(bytes) }.path

    private fun next(): Any {
        TestPlatform.await { answers.isNotEmpty() }
        // Answers are taken oldest first.
        return answers.removeAt(0)
    }

    @Before
    fun setUp() {
        TestPlatform.init()
        TestPlatform.signIn()
    }

    @Test
    fun theCoverGivenAtCreateComesBack() {
        // Includes a zero byte and a negative byte, so the round-trip is checked on more than
        // plain text bytes.
        val cover = byteArrayOf(1, 2, 3, 0, -1)
        val metadata = ArchiveMetadata.Builder().setName("slot").setSummary("s").setPlaytime(5).build()
        TapTapCloudSave.createArchive(metadata, file("data", byteArrayOf(9)), file("cover", cover), callback)
        val archive = next() as ArchiveData

        TapTapCloudSave.getArchiveCover(archive.uuid, archive.fileId, callback)
        assertArrayEquals(cover, next() as ByteArray)
        // A file id that does not match the archive gives error 300003 instead of the cover.
        TapTapCloudSave.getArchiveCover(archive.uuid, "stale", callback)
        assertEquals("300003 No such save file", next())
    }

    @Test
    fun eachPlayerSeesOnlyTheirSavesAndASignedOutOneIsToldToSignIn() {
        val metadata = ArchiveMetadata.Builder().setName("slot").build()
        TapTapCloudSave.createArchive(metadata, file("data", byteArrayOf(9)), null, callback)
        // The created archive belongs to the first player and is discarded here.
        next()
        // Signing in again switches to another player, whose list comes back empty.
        TestPlatform.signIn()
        TapTapCloudSave.getArchiveList(callback)
        assertEquals(emptyList<ArchiveData>(), next())

        val states = mutableListOf<Int>()
        val listener = object : TapCloudSaveCallback {
            override fun onResult(resultCode: Int) {
                states += resultCode
            }
        }
        TapTapCloudSave.registerCloudSaveCallback(listener)
        TapTapLogin.logout()
        TapTapCloudSave.getArchiveList(callback)
        // After logout the request fails with 300001, and the registered listener separately
        // receives NEED_LOGIN once.
        assertEquals("300001 No player signed in", next())
        assertEquals(listOf(TapCloudSaveResultCode.NEED_LOGIN), states)
        TapTapCloudSave.unregisterCloudSaveCallback(listener)
    }
}
