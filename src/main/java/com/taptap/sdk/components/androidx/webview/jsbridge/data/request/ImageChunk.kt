/*
 * Holds the base64 pieces of one image keyed by index and reports which indices are still missing
 * or whether all have arrived. It also rebuilds the image bytes into a file from the received
 * pieces, and reduce returns an updated copy through a block the caller supplies.
 */
package com.taptap.sdk.components.androidx.webview.jsbridge.data.request

import android.util.Base64

import java.io.File

data class ImageChunk(
    val totalChunks: Int = 0,
    val receivedChunks: Map<Int, String> = emptyMap(), // index -> base64 data
    val mimeType: String = "image/png",
    val saveAlbum: Boolean = false
) {
    fun decodeToFile(outputFile: File) {
        // Sorting by index restores chunk order whatever the arrival order, so keys 2, 0, 1 are
        // decoded and joined as 0, 1, 2.
        val mergedData = receivedChunks.toSortedMap()
            .values
            .fold(ByteArray(0)) { acc, chunk ->
                acc + Base64.decode(chunk, Base64.DEFAULT)
            }

        outputFile.writeBytes(mergedData)
    }

    /**
     * 获取缺失的分块索引列表
     */
    fun getMissingChunkIndices(): List<Int> {
        // 如果 totalChunks <= 1，说明没有分块或只有一块，返回空列表
        if (totalChunks <= 1) return emptyList()
        
        // With totalChunks 3 and keys {0, 2}, the set difference yields [1]. Keys outside 0 until
        // totalChunks never appear in the result.
        val allIndices = (0 until totalChunks).toSet()
        return allIndices.minus(receivedChunks.keys).toList()
    }

    /**
     * 获取已接收的分块数量
     */
    fun getReceivedCount(): Int = receivedChunks.size

    /**
     * 检查是否已接收所有分块
     */
    fun isComplete(): Boolean {
        // 如果 totalChunks <= 1，说明没有分块或只有一块
        if (totalChunks <= 1) {
            // 对于单块情况，检查是否有索引0的分块
            return receivedChunks.containsKey(0)
        }
        val allIndices = (0 until totalChunks).toSet()
        return receivedChunks.keys.containsAll(allIndices)
    }

    /**
     * 提供类似 reduce 的方式来修改字段
     * @param reducer 一个接受当前 ImageChunk 并返回新 ImageChunk 的函数
     */
    fun reduce(reducer: ImageChunk.() -> ImageChunk): ImageChunk {
        val currentState = copy()
        return reducer(currentState)
    }
}
