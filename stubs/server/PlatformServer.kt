/*
 * Stand-in for the platform's servers (not rebuilt here): one HTTP server on 127.0.0.1, on a port
 * picked at start, answering the endpoints the SDK calls in the envelope its HTTP layer reads
 * ({"success":true,"data":…} or {"success":false,"data":{"error","code","msg"}}). It knows the player
 * by the token the SDK sends (the stand-in sign-in's key id) and keeps what it is told in memory.
 * Methods marked "for tests" are a test's own controls; nothing on the HTTP side reaches them.
 */
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class PlatformServer {
    /** A player, known by the key id of the token the SDK sends; the ids derive from it as sign-in makes them. */
    class Player(val kid: String) {
        val openId = "open-$kid"
        val unionId = "union-$kid"
        val name = "Player ${kid.take(4).uppercase()}"
    }

    /** One request: its query and JSON body, and the player who made it. */
    class Call(val query: Map<String, String>, val body: JsonObject, private val asker: Player?) {
        val player: Player get() = asker ?: throw Failure("access_denied", null, "Not signed in")

        fun param(name: String): String =
            query[name] ?: body[name]?.jsonPrimitive?.contentOrNull ?: throw Failure("invalid_request", null, "$name is required")
    }

    /** A failed answer: the envelope's error string, business code and message. */
    class Failure(val error: String, val code: Int?, message: String) : Exception(message)

    private class Release(val versionCode: Int, val forced: Boolean)

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = ConcurrentHashMap<String, (Call) -> JsonElement>()
    private val pages = ConcurrentHashMap<String, (Call) -> String>()
    private val players = ConcurrentHashMap<String, Player>()
    private val releases = ConcurrentHashMap<String, Release>()

    val profiles = Profiles(this)
    val leaderboards = Leaderboards(this)
    val billing = Billing(this)

    val url: String get() = "http://127.0.0.1:${http.address.port}"

    init {
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
        http.executor = Executors.newCachedThreadPool()
        route("GET /rep/v1/get-uri", ::repLink)
        route("GET /app/v1/get-latest", ::latestRelease)
    }

    fun start(): PlatformServer = apply { http.start() }

    fun stop() = http.stop(0)

    fun route(endpoint: String, handler: (Call) -> JsonElement) {
        routes[endpoint] = handler
    }

    /** A web page at [path], whose HTML [handler] makes. */
    fun page(path: String, handler: (Call) -> String) {
        pages[path] = handler
    }

    fun player(kid: String): Player = players.getOrPut(kid) { Player(kid) }

    /** The player with these ids: every stand-in account is known, by the ids sign-in derives. */
    fun playerByIds(openId: String?, unionId: String?): Player? = when {
        openId?.startsWith("open-") == true -> player(openId.removePrefix("open-"))
        unionId?.startsWith("union-") == true -> player(unionId.removePrefix("union-"))
        else -> null
    }

    /** For tests: the server now holds release [versionCode] of [packageName], forced or not. */
    fun publishRelease(packageName: String, versionCode: Int, forced: Boolean) {
        releases[packageName] = Release(versionCode, forced)
    }

    private fun answer(exchange: HttpExchange) {
        pages[exchange.requestURI.path]?.let { page ->
            val html = try {
                page(call(exchange))
            } catch (e: Failure) {
                return send(exchange, 404, "text/plain; charset=utf-8", e.message.orEmpty().toByteArray())
            }
            return send(exchange, 200, "text/html; charset=utf-8", html.toByteArray())
        }
        val handler = routes["${exchange.requestMethod} ${exchange.requestURI.path}"]
        val status = if (handler == null) 404 else 200
        val envelope = try {
            if (handler == null) throw Failure("not_found", null, "No endpoint ${exchange.requestURI.path}")
            buildJsonObject {
                put("success", true)
                put("data", handler(call(exchange)))
            }
        } catch (e: Failure) {
            buildJsonObject {
                put("success", false)
                put("data", buildJsonObject {
                    put("error", e.error)
                    e.code?.let { put("code", it) }
                    put("msg", e.message)
                })
            }
        }
        send(exchange, status, "application/json", envelope.toString().toByteArray())
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun call(exchange: HttpExchange): Call {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split('=', limit = 2) + "").take(2).map { part -> URLDecoder.decode(part, "UTF-8") }
            key to value
        }
        val text = exchange.requestBody.readBytes().decodeToString()
        val body = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
        val kid = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        return Call(query, body, kid?.let(::player))
    }

    /** The links for a community page: the web page itself, and in the app (when the app is there). */
    private fun repLink(call: Call): JsonElement {
        val openUrl = call.query["open_url"]
        val uri = runCatching { URI(openUrl) }.getOrNull()
        if (uri == null || uri.scheme !in setOf("http", "https") || uri.host.isNullOrEmpty()) {
            throw Failure("invalid_request", null, "open_url is not a web address")
        }
        return buildJsonObject {
            if (call.query.containsKey("taptap_version_code")) put("uri", "tapapp://rep/open?url=" + java.net.URLEncoder.encode(openUrl, "UTF-8"))
            put("url", openUrl)
            put("chSrcPrefix", "rep")
        }
    }

    /** The latest release held for the game, if it is newer than the one asking. */
    private fun latestRelease(call: Call): JsonElement {
        val release = releases[call.param("identifier")]
        val current = call.param("app_version_code").toIntOrNull() ?: throw Failure("invalid_request", null, "app_version_code is not a number")
        return buildJsonObject {
            if (release != null && release.versionCode > current) {
                put("forceUpdate", release.forced)
                put("versionCode", release.versionCode)
                put("updateUri", "tapapp://app/update?package=${call.param("identifier")}")
                put("updateUrl", "$url/update/${call.param("identifier")}")
                put("download", buildJsonObject { put("url", "$url/download/${call.param("identifier")}.apk") })
            }
        }
    }
}
