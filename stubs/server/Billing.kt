/*
 * Stand-in for the platform's billing servers (not rebuilt here, and no payment is taken): the
 * game's product catalogue, players' orders, and the checkout's transactions. A transaction stays
 * unpaid: only a test's own call (markPaid) marks an order and its transactions paid.
 */
package server

import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class Billing(private val server: PlatformServer) {
    private class Product(val id: String, val name: String, val description: String, val cents: Int)

    private class Order(val id: String, val player: PlatformServer.Player, val product: Product, val extra: String?) {
        @Volatile
        var state = "payment_pending"
        val purchaseToken = UUID.randomUUID().toString()
        val time = System.currentTimeMillis()
    }

    private class Transaction(val id: String, val order: Order, val method: String) {
        @Volatile
        var status = "pending"
    }

    /**
     * The catalogue here is fixed to these two products whatever the game asks for, while the
     * platform's billing serves the products each game has set up; any other id comes back in
     * unavailableProductIds.
     */
    private val products = listOf(
        Product("gem_6", "60 钻石", "一小袋钻石", 600),
        Product("gem_30", "330 钻石", "一箱钻石", 3000),
    )
    private val orders = ConcurrentHashMap<String, Order>()
    private val transactions = ConcurrentHashMap<String, Transaction>()
    private val lastMethod = ConcurrentHashMap<String, String>()

    /** The methods the checkout offers: the generic web page, and Alipay in its app or on the web. */
    private val methods = listOf(
        Triple("generic_web", "generic", "网页支付"),
        Triple("alipay_cn_app", "alipay_cn", "支付宝"),
        Triple("alipay_cn_wap", "alipay_cn", "支付宝网页版"),
    )

    init {
        server.route("GET /iap/v1/products", ::products)
        server.route("POST /order/v2/create", ::createOrder)
        server.route("GET /order/v1/detail") { order(it.param("order_id"), it.player).json() }
        server.route("GET /order/v1/unfinished-list") { call ->
            buildJsonObject {
                putJsonArray("list") {
                    orders.values.filter { it.player == call.player && it.state == "paid" }.sortedBy { it.time }.forEach { add(it.json()) }
                }
            }
        }
        server.route("POST /order/v1/finish", ::finish)
        server.route("POST /order/v1/close") { call ->
            order(call.param("order_id"), call.player).apply { if (state == "payment_pending") state = "closed" }
            JsonObject(emptyMap())
        }
        server.route("GET /checkout/v1/payments", ::checkout)
        server.route("POST /checkout/v1/create", ::createTransaction)
        server.route("GET /checkout/v1/inquiry") { transaction(it).json() }
        server.route("POST /checkout/v1/authorize") { transaction(it).json() }
        server.route("POST /checkout/v1/cancel") { call ->
            transaction(call).apply { if (status == "pending") status = "canceled" }
            JsonObject(emptyMap())
        }
        server.page("/checkout/pay", ::payPage)
    }

    /** For tests: the payment of the order (and of its transactions) went through. */
    fun markPaid(orderId: String) {
        val order = orders.getValue(orderId)
        order.state = "paid"
        transactions.values.filter { it.order == order }.forEach { it.status = "paid" }
    }

    /** The orders the player made, oldest first. */
    fun ordersOf(openId: String): List<String> = orders.values.filter { it.player.openId == openId }.sortedBy { it.time }.map { it.id }

    private fun products(call: PlatformServer.Call): JsonElement {
        val ids = call.param("product_ids").split(',').filter { it.isNotEmpty() }
        return buildJsonObject {
            putJsonArray("list") {
                ids.mapNotNull { id -> products.firstOrNull { it.id == id } }.forEach { product ->
                    addJsonObject {
                        put("type", "inapp")
                        put("id", product.id)
                        put("name", product.name)
                        putJsonObject("price") {
                            put("formatPrice", price(product.cents))
                            put("amount", "%.2f".format(product.cents / 100.0))
                            put("currency", "CNY")
                        }
                        put("description", product.description)
                        put("regionId", "CN")
                    }
                }
            }
            putJsonArray("unavailableProductIds") { ids.filter { id -> products.none { it.id == id } }.forEach { add(it) } }
            putJsonObject("appInfo") { put("icon", "${server.url}/icon.png") }
        }
    }

    private fun createOrder(call: PlatformServer.Call): JsonElement {
        val product = products.firstOrNull { it.id == call.param("goods_open_id") }
            ?: throw PlatformServer.Failure("business_code_error", 100001, "No such product")
        val order = Order("order-" + UUID.randomUUID().toString().take(8), call.player, product, call.body["extra"]?.let { call.param("extra") })
        orders[order.id] = order
        return order.json()
    }

    private fun finish(call: PlatformServer.Call): JsonElement {
        val order = order(call.param("order_id"), call.player)
        if (order.purchaseToken != call.param("purchase_token") || order.state !in setOf("paid", "completed")) {
            throw PlatformServer.Failure("business_code_error", 100004, "No such paid order")
        }
        order.state = "completed"
        return order.json()
    }

    private fun checkout(call: PlatformServer.Call): JsonElement {
        val order = order(call.param("reference_order_id"), call.player)
        val last = lastMethod[call.player.openId]
        return buildJsonObject {
            putJsonObject("goods") {
                put("name", order.product.name)
                put("summary", order.product.description)
            }
            putJsonObject("price") { put("formatPrice", price(order.product.cents)) }
            putJsonArray("methods") { methods.filter { it.first != last }.forEach { add(method(it)) } }
            methods.firstOrNull { it.first == last }?.let { put("lastUsedMethod", method(it)) }
        }
    }

    private fun createTransaction(call: PlatformServer.Call): JsonElement {
        val order = order(call.param("reference_order_id"), call.player)
        val method = methods.firstOrNull { it.first == call.param("payment_method") }
            ?: throw PlatformServer.Failure("business_code_error", 100021, "No such payment method")
        val transaction = Transaction("tx-" + UUID.randomUUID().toString().take(8), order, method.first)
        transactions[transaction.id] = transaction
        lastMethod[call.player.openId] = method.first
        val page = "${server.url}/checkout/pay?transaction_id=${transaction.id}"
        return buildJsonObject {
            put("transaction", transaction.json())
            putJsonObject("processParams") {
                put("paymentMethod", method.first)
                putJsonObject("providerParams") {
                    when (method.first) {
                        "generic_web" -> put("url", "$page&return_url=" + URLEncoder.encode(call.body["return_url"]?.let { call.param("return_url") }.orEmpty(), "UTF-8"))
                        "alipay_cn_app" -> put("orderStr", "out_trade_no=${transaction.id}&total_amount=${order.product.cents / 100.0}")
                        else -> put("orderUrl", page)
                    }
                }
            }
        }
    }

    /**
     * The stand-in payment page: it takes no payment and leads back to the game, or, without a
     * return_url, hands the player over to the browser, on the same page.
     */
    private fun payPage(call: PlatformServer.Call): String {
        val back = call.query["return_url"].orEmpty()
        val id = call.param("transaction_id")
        val link = if (back.isEmpty()) """<a id="browser" href="${server.url}/checkout/pay?transaction_id=$id">在浏览器中打开</a>"""
            else """<a id="back" href="$back?transaction_id=$id">返回游戏</a>"""
        return """<!doctype html><html><head><meta charset="utf-8"><title>支付</title></head><body>
            |<p>这是一个替身支付页：不收取任何款项，订单保持未支付。</p>$link</body></html>""".trimMargin()
    }

    private fun order(id: String, player: PlatformServer.Player) = orders[id]?.takeIf { it.player == player }
        ?: throw PlatformServer.Failure("business_code_error", 100004, "No such order")

    private fun transaction(call: PlatformServer.Call) = transactions[call.param("transaction_id")]?.takeIf { it.order.player == call.player }
        ?: throw PlatformServer.Failure("business_code_error", 100004, "No such transaction")

    private fun method(method: Triple<String, String, String>): JsonObject = buildJsonObject {
        put("method", method.first)
        put("provider", method.second)
        put("name", method.third)
        put("activated", true)
    }

    private fun price(cents: Int) = "¥%.2f".format(cents / 100.0)

    private fun Order.json(): JsonObject = buildJsonObject {
        put("id", id)
        put("itemId", product.id)
        put("quantity", 1)
        put("state", state)
        put("orderToken", id)
        put("purchaseToken", purchaseToken)
        put("purchaseTime", time)
        extra?.let { put("obfuscatedAccountId", it) }
    }

    private fun Transaction.json(): JsonObject = buildJsonObject {
        put("transactionId", id)
        put("status", status)
    }
}
