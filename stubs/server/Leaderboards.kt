/*
 * Stand-in for the platform's servers (not rebuilt here): the game's leaderboards, in groups, and
 * each player's best score on each, ranked highest first (the earlier of equal scores first). The
 * friends collection of a player is the players they follow, and themselves.
 */
package server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Keeps each player's best score per board in memory and replaces it only when a new submission is
 * strictly higher. Every stored best takes the next value of a shared counter, so equal scores
 * rank by which arrived first. The constructor defines three boards and registers the endpoints on
 * the server. Each read endpoint looks up its board, where an unknown id fails with code 500001.
 * It accepts only the all-time period, re-sorts the ranking on every request, and narrows it to
 * the asker's follows for the friends collection. Results come in pages of ten, and the
 * continuation token is the next start index.
 */
class Leaderboards(private val server: PlatformServer) {
    private class Board(val id: String, val name: String, val group: String) {
        val best = ConcurrentHashMap<String, Entry>()
    }

    private class Entry(val player: PlatformServer.Player, val score: Long, val time: Long, val order: Long)

    private val boards = CopyOnWriteArrayList<Board>()
    private val submissions = AtomicLong()

    init {
        define("lb1", "最高分", "总榜")
        define("lb2", "最快通关", "总榜")
        define("lb3", "本周积分", "活动")
        server.route("POST /leaderboard/v1/submit-scores", ::submit)
        server.route("GET /leaderboard/v1/my-score", ::myScore)
        server.route("GET /leaderboard/v1/scores", ::scores)
        server.route("GET /leaderboard/v1/user-centered-scores", ::centered)
        server.route("GET /leaderboard/v1/user-scores", ::groups)
        server.route("GET /leaderboard/v1/get-url") { buildJsonObject { put("url", "${server.url}/leaderboard/page") } }
        server.page("/leaderboard/page", ::page)
    }

    /** The game's leaderboard [id], shown as [name] in [group]. */
    fun define(id: String, name: String, group: String) {
        boards += Board(id, name, group)
    }

    /** The player's public place on each leaderboard they have a score on. */
    fun ranksOf(openId: String): List<Pair<String, Int>> = boards.mapNotNull { board ->
        val ranked = ranked(board, null)
        val index = ranked.indexOfFirst { it.player.openId == openId }
        if (index < 0) null else board.name to index + 1
    }

    private fun board(id: String?) = boards.firstOrNull { it.id == id }
        ?: throw PlatformServer.Failure("business_code_error", 500001, "Leaderboard $id not found")

    /** The board's best scores in rank order; for friends, only the asker's and those they follow. */
    private fun ranked(board: Board, friendsOf: PlatformServer.Player?): List<Entry> = board.best.values
        .filter { friendsOf == null || it.player == friendsOf || it.player.openId in server.profiles.follows(friendsOf.openId) }
        .sortedWith(compareByDescending<Entry> { it.score }.thenBy { it.order })

    /** The ranking the call asks for; the boards keep one period, "all-time". */
    private fun collection(call: PlatformServer.Call, board: Board): List<Entry> {
        call.query["period_token"]?.let { if (it != "all-time") throw PlatformServer.Failure("invalid_request", null, "Unknown period $it") }
        return ranked(board, if (call.query["collection"] == "friends") call.player else null)
    }

    private fun submit(call: PlatformServer.Call): JsonElement {
        val player = call.player
        val scores = call.body["scores"]?.jsonArray ?: throw PlatformServer.Failure("invalid_request", null, "scores is required")
        val entries = scores.map {
            val item = it.jsonObject
            board(item["leaderboardId"]?.jsonPrimitive?.content) to item["score"]!!.jsonPrimitive.long
        }
        return buildJsonObject {
            putJsonArray("items") {
                entries.forEach { (board, score) ->
                    val old = board.best[player.openId]
                    val newBest = old == null || score > old.score
                    if (newBest) board.best[player.openId] = Entry(player, score, System.currentTimeMillis(), submissions.incrementAndGet())
                    addJsonObject {
                        put("leaderboardId", board.id)
                        put("openId", player.openId)
                        put("unionId", player.unionId)
                        put("periodToken", "all-time")
                        putJsonObject("score") {
                            put("newBest", newBest)
                            put("rawScore", score)
                            put("scoreDisplay", score.toString())
                        }
                    }
                }
            }
        }
    }

    private fun myScore(call: PlatformServer.Call): JsonElement {
        val board = board(call.query["leaderboard_id"])
        val ranked = collection(call, board)
        val index = ranked.indexOfFirst { it.player == call.player }
        return buildJsonObject {
            putJsonObject("leaderboard") { put("name", board.name) }
            if (index >= 0) put("currentUserScore", score(ranked[index], index + 1))
        }
    }

    /** A page of the ranking, from the continuation token's place on. */
    private fun scores(call: PlatformServer.Call): JsonElement {
        val board = board(call.query["leaderboard_id"])
        val ranked = collection(call, board)
        val from = call.query["continuation_token"]?.toIntOrNull() ?: 0
        val to = minOf(from + PAGE, ranked.size)
        return page(board, ranked, from, to, if (to < ranked.size) to.toString() else null)
    }

    /** The scores around the asker's own, [max_results] at most. */
    private fun centered(call: PlatformServer.Call): JsonElement {
        val board = board(call.query["leaderboard_id"])
        val ranked = collection(call, board)
        val max = call.query["max_results"]?.toIntOrNull() ?: PAGE
        val mine = ranked.indexOfFirst { it.player == call.player }
        if (mine < 0) return page(board, ranked, 0, 0, null)
        val from = (mine - max / 2).coerceIn(0, maxOf(0, ranked.size - max))
        return page(board, ranked, from, minOf(from + max, ranked.size), null)
    }

    /** The game's leaderboards by group, with the asker's score on each. */
    private fun groups(call: PlatformServer.Call): JsonElement = buildJsonObject {
        putJsonArray("groups") {
            boards.groupBy { it.group }.forEach { (group, members) ->
                addJsonObject {
                    put("name", group)
                    putJsonArray("leaderboards") {
                        members.forEach { board ->
                            addJsonObject {
                                put("id", board.id)
                                put("name", board.name)
                                board.best[call.player.openId]?.let { put("score", it.score) }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The leaderboard's web page: its ranking (the friends one needs the player's token) and the
     * controls that ask native code to share or save an image of it, or to close the page.
     */
    private fun page(call: PlatformServer.Call): String {
        val board = board(call.query["leaderboard_id"])
        val asker = runCatching { call.player }.getOrNull()
        val ranked = if (call.query["collection"] == "friends") asker?.let { ranked(board, it) }.orEmpty() else ranked(board, null)
        val rows = ranked.mapIndexed { index, entry -> "<li>${index + 1}. ${html(entry.player.name)} ${entry.score}</li>" }
        return """<!doctype html><html><head><meta charset="utf-8"><title>${html(board.name)}</title></head><body>
            |<h1>${html(board.name)}</h1><ol>${rows.joinToString("")}</ol>
            |<button onclick="share()">分享图片</button> <button onclick="save()">保存图片</button> <button onclick="call('close','{}')">关闭</button>
            |<p id="status"></p>
            |<script>
            |var n = 0;
            |function call(action, data) { TapSDKBridge.postMessage(action, data, String(++n)); }
            |function show(text) { document.getElementById('status').textContent = text; }
            |window.onNativeResponse = function (id, response) { show(JSON.stringify(response)); };
            |window.webviewEmit = function (event, data) { show(event + ' ' + data); };
            |function image() {
            |  var c = document.createElement('canvas'); c.width = 320; c.height = 160;
            |  var g = c.getContext('2d'); g.fillStyle = '#1A8FE3'; g.fillRect(0, 0, 320, 160);
            |  g.fillStyle = '#FFFFFF'; g.font = '20px sans-serif'; g.fillText(document.title, 16, 40);
            |  return c.toDataURL('image/png');
            |}
            |function share() { call('shareImage', JSON.stringify({base64Image: image(), fileExtension: 'jpg'})); }
            |function save() {
            |  var data = image().split(',')[1], size = Math.ceil(data.length / 8) * 4, id = 'leaderboard' + Date.now();
            |  for (var i = 0; i < 2; i++) {
            |    call('saveImage', JSON.stringify({imageId: id, chunkIndex: i, totalChunks: 2, base64Data: data.substr(i * size, size), mimeType: 'image/png', saveAlbum: true}));
            |  }
            |}
            |</script></body></html>""".trimMargin()
    }

    private fun html(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    private fun page(board: Board, ranked: List<Entry>, from: Int, to: Int, next: String?): JsonObject = buildJsonObject {
        putJsonObject("leaderboard") { put("name", board.name) }
        putJsonArray("scores") { (from until to).forEach { add(score(ranked[it], it + 1)) } }
        next?.let { put("nextContinuationToken", it) }
    }

    private fun score(entry: Entry, rank: Int): JsonObject = buildJsonObject {
        put("rank", rank)
        put("rankDisplay", rank.toString())
        put("score", entry.score)
        put("scoreDisplay", entry.score.toString())
        put("scoreSubmittedTime", entry.time)
        putJsonObject("user") {
            put("name", entry.player.name)
            put("openid", entry.player.openId)
            put("unionid", entry.player.unionId)
        }
    }

    private companion object {
        const val PAGE = 10
    }
}
