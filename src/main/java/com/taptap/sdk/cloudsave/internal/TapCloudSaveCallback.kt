package com.taptap.sdk.cloudsave.internal

import com.taptap.sdk.cloudsave.ArchiveData

/** Hears the cloud save's state: [TapCloudSaveResultCode.NEED_LOGIN], [TapCloudSaveResultCode.INIT_FAIL]. */
interface TapCloudSaveCallback {
    fun onResult(resultCode: Int)
}

/** The answer to one cloud-save request. */
interface TapCloudSaveRequestCallback {
    fun onArchiveCreated(archive: ArchiveData)

    fun onArchiveUpdated(archive: ArchiveData)

    fun onArchiveListResult(archiveList: List<ArchiveData>)

    fun onRequestError(code: Int, message: String)

    fun onArchiveDeleted(archive: ArchiveData)

    fun onArchiveDataResult(archiveData: ByteArray)

    fun onArchiveCoverResult(archiveCover: ByteArray)
}
