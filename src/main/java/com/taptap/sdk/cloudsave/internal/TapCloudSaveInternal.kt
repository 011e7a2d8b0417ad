/*
 * Every request goes through request: runAsync runs it off the main thread, the mutex lets only
 * one reach the native library at a time, and each one first checks that init succeeded and that
 * the library accepted the signed-in player's token. Values and errors are delivered on the main
 * thread through dispatchMain. The library answers with JSON envelopes carrying code, msg and
 * data; unwrap turns a non-zero code into a Failure, and the same parsing is applied to the
 * messages of exceptions the library throws. Until init succeeds, every request fails with
 * INIT_FAIL.
 */
package com.taptap.sdk.cloudsave.internal

import android.content.Context
import com.taptap.sdk.cloudsave.ArchiveData
import com.taptap.sdk.cloudsave.ArchiveMetadata
import com.taptap.sdk.cloudsave.internal.extensions.dispatchMain
import com.taptap.sdk.cloudsave.internal.extensions.runAsync
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.ServiceManager
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Runs the game's cloud-save requests through the native library, one at a time and off the main
 * thread, for the signed-in player; answers come back on the main thread.
 */
internal object TapCloudSaveInternal {
    private const val TAG = "TapCloudSave"

    /**
     * Carries the library's result code, or this object's own INIT_FAIL or NEED_LOGIN, through to
     * onRequestError.
     */
    private class Failure(val code: Int, message: String) : Exception(message)

    /**
     * A CopyOnWriteArraySet lets callbacks be added or removed on any thread while init or a
     * failing request walks the set; adding the same callback twice keeps one entry.
     */
    private val callbacks = CopyOnWriteArraySet<TapCloudSaveCallback>()
    private val mutex = Mutex()

    /**
     * Volatile because init writes it while requests read it on the threads runAsync uses.
     */
    @Volatile
    private var initialized = false

    /** Loads the library and points it at the player's save folder under the app's files dir. */
    fun init(context: Context, options: TapTapSdkOptions) {
        // A missing library or a non-zero answer from initialize both leave initialized false.
        initialized = try {
            System.loadLibrary("tapcloudsave")
            TapCloudSaveRemote.setLogLevel(3, 1)
            val config = buildJsonObject {
                put("data_dir", File(context.filesDir, "tapcloudsave").path)
                put("client_id", options.clientId)
            }
            TapCloudSaveRemote.initialize(config.toString()) == 0
        } catch (e: UnsatisfiedLinkError) {
            TapLogger.loge(TAG, "Cloud-save library missing", e)
            false
        }
        // version() is asked only when initialized; otherwise the log shows null.
        TapLogger.logi(TAG, "Cloud-save library ${TapCloudSaveRemote.takeIf { initialized }?.version()} ready: $initialized")
        // Only callbacks registered before init hear this; ones registered later learn of it when
        // a request fails.
        if (!initialized) callbacks.forEach { it.onResult(TapCloudSaveResultCode.INIT_FAIL) }
    }

    fun registerCloudSaveCallback(callback: TapCloudSaveCallback) {
        callbacks += callback
    }

    fun unregisterCloudSaveCallback(callback: TapCloudSaveCallback) {
        callbacks -= callback
    }

    fun getArchiveList(callback: TapCloudSaveRequestCallback) = request(callback, {
        unwrap(TapCloudSaveRemote.listSaves()).let { TapJson.json.decodeFromJsonElement<List<ArchiveData>>(it) }
    }) { callback.onArchiveListResult(it) }

    fun createArchive(metadata: ArchiveMetadata, filePath: String, coverPath: String?, callback: TapCloudSaveRequestCallback) =
        request(callback, {
            // Files are read inside the call, so a missing file fails the request through
            // onRequestError with code -1 rather than throwing at the caller; with no cover path,
            // null is passed.
            archive(TapCloudSaveRemote.createSave(TapJson.json.encodeToString(metadata), read(filePath), coverPath?.let(::read)))
        }) { callback.onArchiveCreated(it) }

    fun updateArchive(uuid: String, metadata: ArchiveMetadata, filePath: String, coverPath: String?, callback: TapCloudSaveRequestCallback) =
        request(callback, {
            archive(TapCloudSaveRemote.updateSave(uuid, TapJson.json.encodeToString(metadata), read(filePath), coverPath?.let(::read)))
        }) { callback.onArchiveUpdated(it) }

    fun deleteArchive(uuid: String, callback: TapCloudSaveRequestCallback) =
        request(callback, { archive(TapCloudSaveRemote.deleteSave(uuid)) }) { callback.onArchiveDeleted(it) }

    fun getArchiveData(uuid: String, fileId: String, callback: TapCloudSaveRequestCallback) =
        request(callback, { TapCloudSaveRemote.readSave(uuid, fileId) }) { callback.onArchiveDataResult(it) }

    fun getArchiveCover(uuid: String, fileId: String, callback: TapCloudSaveRequestCallback) =
        request(callback, { TapCloudSaveRemote.readCover(uuid, fileId) }) { callback.onArchiveCoverResult(it) }

    /**
     * Makes [call] for the signed-in player and hands its value to [deliver], or the failure to
     * `onRequestError`; a missing player or library is also told to the registered callbacks.
     */
    private fun <T> request(callback: TapCloudSaveRequestCallback, call: () -> T, deliver: (T) -> Unit) = runAsync {
        val result = runCatching {
            // The lock spans the login check, the token update and the call, so requests run
            // strictly one after another.
            mutex.withLock {
                if (!initialized) throw Failure(TapCloudSaveResultCode.INIT_FAIL, "Cloud save is not initialised")
                val account = ServiceManager.getService(LoginService::class.java)?.currentTapAccount
                // A non-zero answer from updateSdkToken is treated like having no player signed
                // in.
                if (account == null || TapCloudSaveRemote.updateSdkToken(account.accessToken.kid) != 0) {
                    throw Failure(TapCloudSaveResultCode.NEED_LOGIN, "No player signed in")
                }
                call()
            }
        }
        dispatchMain {
            result.fold(deliver) { e ->
                // The library throws its failures with the envelope as the message.
                val failure = e as? Failure ?: runCatching { unwrap(e.message.orEmpty()) }.exceptionOrNull() as? Failure
                val code = failure?.code ?: -1
                // Login and init failures are also told to every registered callback, besides the
                // error for this request.
                if (code == TapCloudSaveResultCode.NEED_LOGIN || code == TapCloudSaveResultCode.INIT_FAIL) {
                    callbacks.forEach { it.onResult(code) }
                }
                // The message comes from the Failure, else the exception's message, else its
                // toString.
                callback.onRequestError(code, failure?.message ?: e.message ?: e.toString())
            }
        }
    }

    /** The `data` of the library's envelope, or its failure thrown. */
    private fun unwrap(envelope: String): JsonElement {
        val json = TapJson.json.parseToJsonElement(envelope).jsonObject
        // A missing code reads as -1, so an envelope without one counts as a failure.
        val code = json["code"]?.jsonPrimitive?.int ?: -1
        if (code != 0) throw Failure(code, json["msg"]?.jsonPrimitive?.content.orEmpty())
        // When a successful envelope has no data this throws, and inside request that ends as code
        // -1.
        return json["data"]!!
    }

    /**
     * Decodes an envelope's data into the one save that was created, updated or deleted.
     */
    private fun archive(envelope: String) = TapJson.json.decodeFromJsonElement<ArchiveData>(unwrap(envelope))

    /**
     * Reads the whole file into memory before it goes to the library.
     */
    private fun read(path: String) = File(path).readBytes()
}
