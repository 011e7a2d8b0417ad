package com.taptap.sdk.cloudsave

import kotlinx.serialization.Serializable

/** A save kept for the player: [uuid] names it for life, [fileId] its current data. */
@Serializable
class ArchiveData(
    val uuid: String,
    val fileId: String,
    val name: String = "",
    val summary: String = "",
    val extra: String? = null,
    val playtime: Int = 0,
)

/** What a game says about a save it creates or updates. */
@Serializable
class ArchiveMetadata private constructor(val name: String, val summary: String, val extra: String, val playtime: Int) {
    class Builder {
        private var name = ""
        private var summary = ""
        private var extra = ""
        private var playtime = 0

        fun setName(name: String) = apply { this.name = name }
        fun setSummary(summary: String) = apply { this.summary = summary }
        fun setExtra(extra: String) = apply { this.extra = extra }
        fun setPlaytime(playtime: Int) = apply { this.playtime = playtime }
        fun build() = ArchiveMetadata(name, summary, extra, playtime)
    }
}
