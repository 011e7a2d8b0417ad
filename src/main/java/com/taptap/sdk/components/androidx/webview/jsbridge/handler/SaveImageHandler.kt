/*
 * Takes an image that the web page sends as base64 pieces, one request per piece, and puts the
 * pieces together for each image id. The finished image is written as a JPEG in the app's private
 * "web_images" directory and, if asked, also copied into the device's Pictures/TapSDK album.
 * handle decodes each request and hands it to processImageChunk, which runs on the IO dispatcher.
 * The result goes back to the page later as a webviewEmit JavaScript event, not in handle's
 * response. Two maps shared across calls hold the pieces and the first-arrival time for each
 * image, and entries older than five minutes are dropped.
 */
package com.taptap.sdk.components.androidx.webview.jsbridge.handler

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.taptap.sdk.components.androidx.webview.jsbridge.JSContext
import com.taptap.sdk.components.androidx.webview.jsbridge.JSHandler
import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.ImageChunk
import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest
import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.SaveImageRequest
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.ImageSaveStatusData
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse
import com.taptap.sdk.kit.internal.json.TapJson
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * One instance keeps its piece caches and permission state across every request it handles, so all
 * pieces of one image must go through the same instance.
 */
class SaveImageHandler(
    override val action: String,
    override val context: Context
) : JSHandler {

    companion object {
        private const val TAG = "SaveImageHandler"
        /**
         * Five minutes, that is 5 × 60 × 1000 = 300000 ms, counted from an image's first piece.
         */
        private const val CHUNK_TIMEOUT_MS = 5 * 60 * 1000L
    }

    /**
     * Pending pieces keyed by imageId; an entry is replaced by a new ImageChunk each time a piece
     * is added, and removed once the image is saved, fails or times out.
     */
    private val imageChunks = ConcurrentHashMap<String, ImageChunk>()
    /**
     * When the first piece of each pending image arrived; only cleanupTimeoutChunks reads it.
     */
    private val imageStartTimes = ConcurrentHashMap<String, Long>()

    /**
     * Completed by the launcher callback set up in createPermissionLauncher;
     * requestStoragePermission puts in a new, uncompleted one before each launch so an older
     * result is not reused.
     */
    private var permissionResult: CompletableDeferred<Boolean> = CompletableDeferred()
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    private var permissionRequester: (suspend (String) -> Boolean)? = null

    /**
     * Returns success as soon as the piece has been stored or the save has finished, so the page
     * learns the save outcome only from the notifyImageSaveStatusChanged event. If request.data
     * fails to decode, the exception leaves this method before any event is sent.
     */
    override suspend fun handle(request: JS2NativeRequest): JS2NativeResponse {
        val saveRequest = TapJson.json.decodeFromString<SaveImageRequest>(request.data)
        val jsContext = request.jsContext
        processImageChunk(jsContext, saveRequest)
        return JS2NativeResponse(success = true)
    }

    fun setPermissionLauncher(launcher: ActivityResultLauncher<String>) {
        permissionLauncher = launcher
    }

    fun setPermissionRequester(requester: suspend (String) -> Boolean) {
        permissionRequester = requester
    }

    /**
     * registerForActivityResult has to be called before the fragment is started, so this belongs
     * in its setup; the launcher it returns still has to be passed to setPermissionLauncher.
     */
    fun createPermissionLauncher(fragment: Fragment): ActivityResultLauncher<String> {
        return fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            permissionResult.complete(isGranted)
        }
    }

    /**
     * Collects the expired ids first and removes them afterwards, so the map is not changed while
     * it is being walked. Example: an image whose first piece came at 1000 and is checked at
     * 301001 has waited 300001 ms and is dropped.
     */
    private fun cleanupTimeoutChunks() {
        val currentTime = System.currentTimeMillis()
        val timeoutImageIds = mutableListOf<String>()

        synchronized(imageStartTimes) {
            for ((imageId, startTime) in imageStartTimes) {
                if (currentTime - startTime > CHUNK_TIMEOUT_MS) {
                    timeoutImageIds.add(imageId)
                }
            }
        }

        timeoutImageIds.forEach { imageId ->
            synchronized(imageChunks) {
                imageChunks.remove(imageId)
            }
            synchronized(imageStartTimes) {
                imageStartTimes.remove(imageId)
            }
            Log.w(TAG, "清理超时图片分片: $imageId (超时${CHUNK_TIMEOUT_MS}ms)")
        }
    }

    /**
     * The canonical-path check stops image ids that would leave the directory: "../x" resolves to
     * a path outside imageDir, so it does not start with basePath and the method throws. saveImage
     * calls this outside its own try, so that exception reaches processImageChunk's inner catch.
     */
    private fun createImageFile(context: Context, imageId: String, fileExtension: String): File {
        val directory = "web_images"
        val imageDir = context.getDir(directory, Context.MODE_PRIVATE)
        if (!imageDir.exists()) {
            imageDir.mkdirs()
        }
        val imageFile = File(imageDir, "$imageId.$fileExtension")
        // The separator is appended so that a sibling directory whose name merely begins with the
        // same text does not pass the prefix test.
        val basePath = imageDir.canonicalPath + File.separator
        if (!imageFile.canonicalPath.startsWith(basePath)) {
            throw IllegalArgumentException("无效的图片ID: $imageId")
        }
        return imageFile
    }

    private fun hasStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Only the pre-Q legacy path calls this; it asks the media scanner to index the copied file so
     * it shows up in the gallery.
     */
    private fun mediaScan(path: String) {
        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
            data = Uri.fromFile(File(path))
            context.sendBroadcast(this)
        }
    }

    private suspend fun notifyImageSaveResult(jsContext: JSContext, data: ImageSaveStatusData) {
        // Switches to the main thread before calling jsContext. The JSON travels as a string
        // argument of webviewEmit, encoded as a string literal so quotes in it stay text.
        withContext(Dispatchers.Main) {
            // Example: {"imageId":…} is encoded a second time into a quoted string literal with
            // escaped quotes, so the JavaScript side gets it as one string argument.
            val jsonData = Json.encodeToString(data)
            val jsCode =
                String.format("javascript:webviewEmit('notifyImageSaveStatusChanged',%s);", Json.encodeToString(jsonData))
            jsContext.evaluateJavascript(jsCode)
            Log.i(TAG, "通知保存结果: $jsonData")
        }
    }

    private suspend fun processImageChunk(jsContext: JSContext, request: SaveImageRequest) {
        withContext(Dispatchers.IO) {
            val imageId = request.imageId
            val chunkIndex = request.chunkIndex

            // Bad indexes are reported to the page right away as failed, with nothing cached;
            // valid pieces that leave the image incomplete send no event at all.
            if (chunkIndex < 0) {
                Log.e(TAG, "无效的分片索引: $chunkIndex, imageId: $imageId")
                notifyImageSaveResult(jsContext, ImageSaveStatusData(imageId, false, false))
                return@withContext
            }

            // The upper bound applies only when totalChunks is positive, so with totalChunks 0 any
            // index of 0 or more is accepted here.
            if (request.totalChunks > 0 && chunkIndex >= request.totalChunks) {
                Log.e(
                    TAG,
                    "分片索引超出范围: $chunkIndex >= ${request.totalChunks}, imageId: $imageId"
                )
                notifyImageSaveResult(jsContext, ImageSaveStatusData(imageId, false, false))
                return@withContext
            }

            try {
                // The time is set only for the first piece, so later pieces do not extend the
                // five-minute window.
                synchronized(imageStartTimes) {
                    if (!imageStartTimes.containsKey(imageId)) {
                        imageStartTimes[imageId] = System.currentTimeMillis()
                    }
                }

                // Runs on every incoming piece. If this image's own start time has already
                // expired, its cache is dropped here, and the lookup below starts a fresh
                // ImageChunk holding only this piece.
                cleanupTimeoutChunks()

                // totalChunks, mimeType and saveAlbum are taken from whichever request creates the
                // entry, and later requests do not change them.
                val imageChunk = synchronized(imageChunks) {
                    val currentChunk = imageChunks[imageId] ?: ImageChunk(
                        totalChunks = request.totalChunks,
                        mimeType = request.mimeType,
                        saveAlbum = request.saveAlbum
                    )

                    // For a repeated index the data stored first is kept and the new data is
                    // ignored.
                    if (currentChunk.receivedChunks.containsKey(chunkIndex)) {
                        Log.w(
                            TAG,
                            "重复接收分片: index=$chunkIndex, imageId=$imageId"
                        )
                        currentChunk
                    } else {
                        // The updated chunk is built by copy with this index added and then
                        // written back into the map while the lock is still held.
                        currentChunk.reduce {
                            copy(receivedChunks = receivedChunks + (chunkIndex to request.base64Data))
                        }.also {
                            imageChunks[imageId] = it
                        }
                    }
                }

                Log.d(
                    TAG,
                    "接收分片: imageId=$imageId, index=$chunkIndex, 已接收=${imageChunk.getReceivedCount()}/${request.totalChunks}"
                )

                if (!imageChunk.isComplete()) {
                    val missingIndices = imageChunk.getMissingChunkIndices()
                    // The missing indexes are logged only when one to five are missing, to keep
                    // large gaps out of the log.
                    if (missingIndices.isNotEmpty() && missingIndices.size <= 5) {
                        Log.d(
                            TAG,
                            "等待分片: imageId=$imageId, 缺失索引=${missingIndices.take(5)}"
                        )
                    }
                    return@withContext
                }

                try {
                    Log.i(TAG, "所有分片接收完成，开始保存图片: $imageId")
                    val saveResult = saveImage(imageChunk, imageId)
                    notifyImageSaveResult(jsContext, saveResult)
                } catch (e: Exception) {
                    Log.e(TAG, "图片保存失败: $imageId", e)
                    notifyImageSaveResult(jsContext, ImageSaveStatusData(imageId, false, false))
                } finally {
                    synchronized(imageChunks) {
                        imageChunks.remove(imageId)
                    }
                    synchronized(imageStartTimes) {
                        imageStartTimes.remove(imageId)
                    }
                    Log.d(TAG, "清理图片块缓存: $imageId")
                }
            } catch (e: Exception) {
                Log.e(TAG, "处理分片时发生异常: imageId=$imageId, chunkIndex=$chunkIndex", e)
                notifyImageSaveResult(jsContext, ImageSaveStatusData(imageId, false, false))
            }
        }
    }

    /**
     * An injected requester is tried first and its answer is used as is. Otherwise the launcher is
     * used. With neither one set, the method returns false and the album copy is skipped.
     */
    private suspend fun requestStoragePermission(): Boolean {
        permissionRequester?.let { requester ->
            return withContext(Dispatchers.Main) {
                requester(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

        val launcher = permissionLauncher
            ?: run {
                Log.e(TAG, "权限启动器未设置，无法请求权限")
                return false
            }

        // Replaced before launching, so the callback completes the deferred awaited here and not
        // an earlier one.
        permissionResult = CompletableDeferred()

        return withContext(Dispatchers.Main) {
            Log.d(TAG, "请求存储权限")
            launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissionResult.await()
        }
    }

    /**
     * The file always gets the "jpg" extension and is written before any album step. A failed
     * album copy still gives a local success, for example (imageId, true, false).
     */
    private suspend fun saveImage(chunk: ImageChunk, imageId: String): ImageSaveStatusData {
        val imageFile = createImageFile(context, imageId, "jpg")

        return try {
            chunk.decodeToFile(imageFile)
            Log.d(TAG, "本地保存成功: ${imageFile.absolutePath}")

            val albumSuccess = if (chunk.saveAlbum) {
                saveToAlbumWithPermission(imageFile)
            } else false

            ImageSaveStatusData(imageId, true, albumSuccess)
        } catch (e: Exception) {
            Log.e(TAG, "图片保存失败: $imageId", e)

            ImageSaveStatusData(imageId, false, false)
        }
    }

    private fun saveToAlbum(file: File) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveToAlbumAndroidQAbove(file)
        } else {
            saveToAlbumLegacy(file)
        }
    }

    /**
     * IS_PENDING is set to 1 while the bytes are copied and back to 0 afterwards. On any error the
     * new MediaStore row is deleted and the exception is thrown again, so a half-written entry is
     * not left behind.
     */
    private fun saveToAlbumAndroidQAbove(file: File) {
        val contentValues = ContentValues().apply {
            // A millisecond timestamp makes the display name differ on each save.
            put(MediaStore.MediaColumns.DISPLAY_NAME, "TapSDK_${System.currentTimeMillis()}.jpg")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.IS_PENDING, 1)
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/TapSDK")
        }

        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            ?: throw RuntimeException("无法创建 MediaStore 条目")

        try {
            resolver.openOutputStream(uri)?.use { outputStream ->
                file.inputStream().use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
            } ?: throw RuntimeException("无法打开输出流")

            contentValues.clear()
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            resolver.update(uri, contentValues, null, null)

            Log.d(TAG, "Android Q+ 保存成功: $uri")
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            throw e
        }
    }

    private fun saveToAlbumLegacy(file: File) {
        val pictureDirectory = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "TapSDK"
        )

        if (!pictureDirectory.exists()) {
            pictureDirectory.mkdirs()
        }

        // overwrite = true means a file with the same timestamp name is replaced and no error is
        // raised.
        val targetFile = File(pictureDirectory, "TapSDK_${System.currentTimeMillis()}.jpg")
        file.copyTo(targetFile, overwrite = true)

        mediaScan(targetFile.absolutePath)

        Log.d(TAG, "Legacy 保存成功: ${targetFile.absolutePath}")
    }

    private suspend fun saveToAlbumWithPermission(file: File): Boolean {
        return try {
            // On Android Q and later the permission check and request are skipped and the image
            // goes straight to MediaStore. Any exception from the copy turns into false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || hasStoragePermission()) {
                saveToAlbum(file)
                Log.d(TAG, "相册保存成功")
                true
            } else {
                val granted = requestStoragePermission()
                if (granted) {
                    saveToAlbum(file)
                    Log.d(TAG, "权限获取后，相册保存成功")
                    true
                } else {
                    Log.w(TAG, "存储权限被拒绝，无法保存到相册")
                    false
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "相册保存失败", e)
            false
        }
    }

    /**
     * The size is read and the map cleared under one lock, so the logged count matches what was
     * removed; nothing is logged when it was empty.
     */
    fun cleanup() {
        val size: Int
        synchronized(imageChunks) {
            size = imageChunks.size
            imageChunks.clear()
        }
        synchronized(imageStartTimes) {
            imageStartTimes.clear()
        }
        if (size > 0) {
            Log.i(TAG, "清理了 $size 个未完成的图片分片")
        }
    }

    /**
     * Same as the Fragment version, for hosts that register directly on an activity; it too must
     * run before the activity is started.
     */
    fun createPermissionLauncher(activity: FragmentActivity): ActivityResultLauncher<String> {
        return activity.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            permissionResult.complete(isGranted)
        }
    }
}
