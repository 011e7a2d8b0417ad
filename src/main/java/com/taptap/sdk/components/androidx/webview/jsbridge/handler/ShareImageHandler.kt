/*
 * Takes a JS bridge request carrying a base64 image, decodes it on the IO dispatcher and writes it
 * as PNG or JPEG into a folder under the app's private files directory. The saved path or the
 * error goes to the constructor callbacks. A concurrent map keyed by the image string's hash
 * tracks in-flight requests, so an identical image that arrives while one is still processing is
 * ignored. Entries leave the map when processing ends or once they pass the timeout. The JS side
 * gets a true response whether the share succeeds, fails or is a duplicate.
 */
package com.taptap.sdk.components.androidx.webview.jsbridge.handler

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log

import com.taptap.sdk.components.androidx.webview.jsbridge.JSHandler
import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest
import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.ShareImageRequest
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse
import com.taptap.sdk.kit.internal.json.TapJson

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

class ShareImageHandler(
  override val action: String,
  override val context: Context,
  private val onShareSuccess: (String) -> Unit,
  private val onShareFailed: (Throwable) -> Unit,
) : JSHandler {
  /**
   * The key is the base64 string's hashCode as text, and the value is the millisecond time the
   * request was registered.
   */
  private val processingRequests =
    ConcurrentHashMap<String, Long>() // hash -> timestamp
  private val requestIdCounter = AtomicLong(0)

  companion object {
    private const val TAG = "ShareImageHandler"
    private const val IMAGE_DIR = "shared_images"
    private const val IMAGE_QUALITY = 100
    private const val IMAGE_PREFIX = "IMG_"
    private const val REQUEST_TIMEOUT_MS = 30000L // 30秒超时
  }

  /** 清理超时的请求，避免内存泄漏 */
  private fun cleanupTimeoutRequests() {
    val currentTime = System.currentTimeMillis()
    val iterator = processingRequests.entries.iterator()
    val toRemove = mutableListOf<String>()

    while (iterator.hasNext()) {
      val entry = iterator.next()
      val (hash, timestamp) = entry
      // For example, an entry stamped at 1000 is removed at 31001, since 30001 > 30000, but kept
      // at exactly 31000.
      if (currentTime - timestamp > REQUEST_TIMEOUT_MS) {
        toRemove.add(hash)
      }
    }

    toRemove.forEach { hash ->
      processingRequests.remove(hash)
      Log.w(TAG, "清理超时的分享请求: hash=$hash (超时${REQUEST_TIMEOUT_MS}ms)")
    }
  }

  private fun convertBase64ToBitmap(base64Data: String): Bitmap {
    // Strips a data-URL prefix such as "data:image/png;base64," so only the encoded payload
    // reaches the decoder.
    val cleanBase64 = base64Data.replace(Regex("data:image/\\w+;base64,"), "")

    // Malformed base64 throws here, and handle's inner catch reports it through onShareFailed.
    val decodedBytes = Base64.decode(cleanBase64, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
  }

  private fun saveImageToInternalStorage(bitmap: Bitmap, imageSuffix: String): File {
    val imageDir = File(context.filesDir, IMAGE_DIR)
    if (!imageDir.exists()) {
      imageDir.mkdirs()
    }

    val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    // The random part keeps two images shared in the same second in files of their own.
    val imageFile = File(imageDir, "$IMAGE_PREFIX${timestamp}_${UUID.randomUUID()}.$imageSuffix")
    // The trailing separator stops a sibling folder such as "shared_images2" from passing the
    // prefix test.
    val imageDirPath = imageDir.canonicalPath + File.separator
    // A suffix containing path parts like "../" would resolve outside the folder; the require then
    // throws, and the error reaches onShareFailed.
    require(imageFile.canonicalPath.startsWith(imageDirPath)) {
      "image file must be located in $IMAGE_DIR"
    }

    FileOutputStream(imageFile).use { fos ->
      val format = if (imageSuffix.equals("png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
      bitmap.compress(format, IMAGE_QUALITY, fos)
      fos.flush()
    }

    return imageFile
  }

  /**
   * Release all resources held by the handler. This should be called when the handler is no longer
   * needed
   */
  fun cleanup() {
    val countBefore = processingRequests.size
    processingRequests.clear()
    if (countBefore > 0) {
      Log.i(TAG, "清理了 $countBefore 个未完成的分享请求")
    }
  }

  override suspend fun handle(request: JS2NativeRequest): JS2NativeResponse {
    // Generate a unique request ID for correlation
    val requestId = "share_${requestIdCounter.incrementAndGet()}_${System.currentTimeMillis()}"

    return withContext(Dispatchers.IO) {
      try {
        // Clean up timeout requests on each call
        cleanupTimeoutRequests()
        // A parse failure here reaches the outer catch before any map entry exists, so nothing
        // needs removing.
        val shareRequest = TapJson.json.decodeFromString<ShareImageRequest>(request.data)
        val base64Image = checkNotNull(shareRequest.base64Image) { "base64 image is null" }

        // 生成请求的唯一标识，以避免重复请求
        val requestHash = base64Image.hashCode().toString()

        // 检查是否已经在处理相同的请求
        val currentTime = System.currentTimeMillis()
        // putIfAbsent is atomic: only one of two concurrent calls with the same hash gets null and
        // proceeds.
        val existingRequest = processingRequests.putIfAbsent(requestHash, currentTime)
        if (existingRequest != null) {
          Log.w(TAG, "检测到重复的图片分享请求: hash=$requestHash, 忽略重复请求")
          return@withContext JS2NativeResponse(true)
        }

        Log.d(TAG, "开始处理图片分享请求: requestId=$requestId, hash=$requestHash")

        try {
          // 转换Base64为Bitmap
          val bitmap = convertBase64ToBitmap(base64Image)

          // 将图片写入内部存储
          val savedFile = saveImageToInternalStorage(bitmap, shareRequest.fileExtension)

          Log.i(TAG, "图片分享成功: requestId=$requestId, path=${savedFile.absolutePath}")
          onShareSuccess(savedFile.absolutePath)
        } catch (e: Throwable) {
          Log.e(TAG, "图片分享失败: requestId=$requestId", e)
          onShareFailed(e)
        } finally {
          // 处理完成后从映射中移除
          processingRequests.remove(requestHash)
          Log.d(TAG, "完成图片分享请求处理: requestId=$requestId")
        }
      } catch (e: Throwable) {
        Log.e(TAG, "处理分享请求时发生异常: requestId=$requestId", e)
        onShareFailed(e)
      }
      return@withContext JS2NativeResponse(true)
    }
  }
}
