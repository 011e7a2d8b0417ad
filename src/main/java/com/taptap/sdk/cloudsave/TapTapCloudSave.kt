package com.taptap.sdk.cloudsave

import com.taptap.sdk.cloudsave.internal.TapCloudSaveCallback
import com.taptap.sdk.cloudsave.internal.TapCloudSaveInternal
import com.taptap.sdk.cloudsave.internal.TapCloudSaveRequestCallback
import com.taptap.sdk.initializer.api.check.TapSdkChecker

/**
 * 存档服务
 */
object TapTapCloudSave {
    /**
     * 获取存档 list
     *
     * @param callback [TapCloudSaveRequestCallback]
     */
    @JvmStatic
    fun getArchiveList(callback: TapCloudSaveRequestCallback) {
        // Without initialization this returns silently and the callback is never invoked, so
        // callers waiting on it get no answer.
        if (!TapSdkChecker.checkInitialize()) return
        TapCloudSaveInternal.getArchiveList(callback)
    }

    /**
     * 删除存档
     *
     * @param archiveUUID 存档 id
     * @param callback [TapCloudSaveRequestCallback]
     */
    @JvmStatic
    fun deleteArchive(archiveUUID: String, callback: TapCloudSaveRequestCallback) {
        // Same silent return as the other calls: no callback fires before initialization.
        if (!TapSdkChecker.checkInitialize()) return
        TapCloudSaveInternal.deleteArchive(archiveUUID, callback)
    }

    /**
     * 获取封面图
     *
     * @param archiveUUID 存档 id
     * @param archiveFileID 文件 id
     * @param callback [TapCloudSaveRequestCallback]
     */
    @JvmStatic
    fun getArchiveCover(archiveUUID: String, archiveFileID: String, callback: TapCloudSaveRequestCallback) {
        if (!TapSdkChecker.checkInitialize()) return
        TapCloudSaveInternal.getArchiveCover(archiveUUID, archiveFileID, callback)
    }

    /**
     * 获取存档数据
     *
     * @param archiveUUID 存档 id
     * @param archiveFileID 文件 id
     * @param callback [TapCloudSaveRequestCallback]
     */
    @JvmStatic
    fun getArchiveData(archiveUUID: String, archiveFileID: String, callback: TapCloudSaveRequestCallback) {
        if (!TapSdkChecker.checkInitialize()) return
        TapCloudSaveInternal.getArchiveData(archiveUUID, archiveFileID, callback)
    }

    /**
     * 创建存档
     *
     * @param archiveMetadata [ArchiveMetadata]
     * @param archiveFilePath 存档数据文件路径
     * @param archiveCoverPath 封面图片路径（可选）
     * @param callback [TapCloudSaveRequestCallback]
     */
    @JvmStatic
    fun createArchive(archiveMetadata: ArchiveMetadata, archiveFilePath: String, archiveCoverPath: String?, callback: TapCloudSaveRequestCallback) {
        // archiveCoverPath may be null; the data file path is always required.
        if (!TapSdkChecker.checkInitialize()) return
        TapCloudSaveInternal.createArchive(archiveMetadata, archiveFilePath, archiveCoverPath, callback)
    }

    /**
     * 更新存档
     *
     * @param archiveUUID 存档 id
     * @param archiveMetadata [ArchiveMetadata]
     * @param archiveFilePath 存档数据文件路径
     * @param archiveCoverPath 封面图片路径（可选）
     * @param callback [TapCloudSaveRequestCallback]
     */
    @JvmStatic
    fun updateArchive(archiveUUID: String, archiveMetadata: ArchiveMetadata, archiveFilePath: String, archiveCoverPath: String?, callback: TapCloudSaveRequestCallback) {
        // The uninitialized check comes first, so nothing is forwarded or reported until the SDK
        // is initialized.
        if (!TapSdkChecker.checkInitialize()) return
        TapCloudSaveInternal.updateArchive(archiveUUID, archiveMetadata, archiveFilePath, archiveCoverPath, callback)
    }

    /**
     * 注册存档服务回调
     *
     * @param callback [TapCloudSaveCallback]
     */
    @JvmStatic
    fun registerCloudSaveCallback(callback: TapCloudSaveCallback) {
        // A callback registered before initialization is dropped, not queued, so register only
        // after initialization.
        if (!TapSdkChecker.checkInitialize()) return
        TapCloudSaveInternal.registerCloudSaveCallback(callback)
    }

    /**
     * 移除存档服务回调
     *
     * @param callback [TapCloudSaveCallback]
     */
    @JvmStatic
    fun unregisterCloudSaveCallback(callback: TapCloudSaveCallback) {
        // Before initialization this is a no-op, so a callback registered earlier cannot be
        // removed then.
        if (!TapSdkChecker.checkInitialize()) return
        TapCloudSaveInternal.unregisterCloudSaveCallback(callback)
    }
}
