/*
 * Stand-in for the platform's servers (not rebuilt here): players' cards and who follows whom.
 */
package server

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Holds follow sets and reported play records, both keyed by openId. The profile endpoint combines
 * the asker's follow status, that record (zero minutes when absent) and the player's leaderboard
 * ranks. The friendship routes add or drop one followed id.
 */
class Profiles(private val server: PlatformServer) {
    private class Record(val playMinutes: Int, val achievementsUnlocked: Int, val achievementsTotal: Int)

    private val follows = ConcurrentHashMap<String, MutableSet<String>>()
    private val records = ConcurrentHashMap<String, Record>()

    init {
        server.route("GET /account/v1/profile", ::profile)
        server.route("POST /friendship/v1/create") { call -> friendship(call, follow = true) }
        server.route("POST /friendship/v1/delete") { call -> friendship(call, follow = false) }
    }

    /** For tests: what the game reported of the player's play. */
    fun recordPlay(openId: String, playMinutes: Int, achievementsUnlocked: Int, achievementsTotal: Int) {
        records[openId] = Record(playMinutes, achievementsUnlocked, achievementsTotal)
    }

    fun follows(openId: String): Set<String> = follows[openId].orEmpty()

    private fun profile(call: PlatformServer.Call): JsonElement {
        val player = server.playerByIds(call.query["open_id"], call.query["union_id"])
            ?: throw PlatformServer.Failure("not_found", null, "No such player")
        val record = records[player.openId]
        return buildJsonObject {
            put("sdkUserId", player.openId)
            put("openId", player.openId)
            put("unionId", player.unionId)
            put("name", player.name)
            put("isFollowing", player.openId in follows(call.player.openId))
            record?.let {
                put("achievement", buildJsonObject {
                    put("unlocked", it.achievementsUnlocked)
                    put("total", it.achievementsTotal)
                })
            }
            put("playMinutes", record?.playMinutes ?: 0)
            put("leaderboards", buildJsonArray {
                server.leaderboards.ranksOf(player.openId).forEach { (name, rank) ->
                    add(buildJsonObject {
                        put("leaderboardName", name)
                        put("rank", rank)
                    })
                }
            })
        }
    }

    private fun friendship(call: PlatformServer.Call, follow: Boolean): JsonObject {
        val target = server.playerByIds(call.param("sdkUserId"), null)
            ?: throw PlatformServer.Failure("not_found", null, "No such player")
        val mine = follows.getOrPut(call.player.openId) { ConcurrentHashMap.newKeySet() }
        if (follow) mine += target.openId else mine -= target.openId
        return buildJsonObject { put("isFollowing", follow) }
    }
}
