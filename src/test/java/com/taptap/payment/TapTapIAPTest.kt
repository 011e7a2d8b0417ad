/*
 * Exercises TapTapIAP and its IAPNet layer against TestPlatform's fake server. It covers an
 * order's path from created through paid to finished, batched product queries, the mapping of
 * failed HTTP answers to ErrorCode values, and the retry helper. Two helpers turn the async
 * listener calls into blocking ones by polling until the listener has answered.
 */
package com.taptap.payment

import com.taptap.payment.checkout.net.bean.CreateOrderRequestBean
import com.taptap.payment.iap.api.FinishPurchaseParams
import com.taptap.payment.iap.api.FinishPurchaseResponseListener
import com.taptap.payment.iap.api.PurchasesResponseListener
import com.taptap.payment.iap.api.TapTapIAP
import com.taptap.payment.iap.api.bean.Purchase
import com.taptap.payment.iap.net.IAPNet
import com.taptap.payment.iap.net.ProductQuery
import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import com.taptap.payment.protocol.bean.TapPaymentResult
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.sdk.kit.internal.bean.TapHttpResponseError
import com.taptap.sdk.testing.TestPlatform
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TapTapIAPTest {
    private fun unfinished(iap: TapTapIAP): List<Purchase> {
        // Only the purchases list is kept, and null stands for no answer yet, which is what await
        // polls on.
        var answer: List<Purchase>? = null
        iap.queryUnfinishedPurchaseAsync(object : PurchasesResponseListener {
            override fun onQueryPurchasesResponse(result: TapPaymentResult, purchases: List<Purchase>?) {
                answer = purchases
            }
        })
        TestPlatform.await { answer != null }
        return answer!!
    }

    private fun finish(iap: TapTapIAP, purchase: Purchase, token: String): Pair<TapPaymentResult, Purchase?> {
        // Keeps both the result and the purchase, because the finish test checks the response code
        // and the finished flag.
        var answer: Pair<TapPaymentResult, Purchase?>? = null
        iap.finishPurchaseAsync(FinishPurchaseParams.newBuilder().setId(purchase.id).setPurchaseToken(token).build(), object : FinishPurchaseResponseListener {
            override fun onFinishPurchaseResponse(result: TapPaymentResult, purchase: Purchase?) {
                answer = result to purchase
            }
        })
        TestPlatform.await { answer != null }
        return answer!!
    }

    @Test
    fun aPaidOrderIsUnfinishedUntilItsPurchaseIsFinished() {
        TestPlatform.init()
        TestPlatform.signIn()
        val iap = TapTapIAP.newBuilder().build()!!
        val order = runBlocking { IAPNet.Orders.create(CreateOrderRequestBean("gem_30", "cp-9")).getOrThrow() }
        // An order that is created but unpaid does not appear as an unfinished purchase.
        assertEquals(emptyList<Purchase>(), unfinished(iap))

        TestPlatform.server.billing.markPaid(order.id)
        // Reading the order back confirms that the paid mark applied to this same id.
        assertEquals(order.id, runBlocking { IAPNet.Orders.get(order.id) }.getOrThrow().id)
        val purchase = unfinished(iap).single()
        assertEquals(1, purchase.purchaseState)
        assertEquals("cp-9", purchase.obfuscatedAccountId)

        // A wrong token is refused with BILLING_UNAVAILABLE and does not finish the purchase,
        // since the next call with the real token still succeeds.
        assertEquals(TapPaymentResponseCode.BILLING_UNAVAILABLE, finish(iap, purchase, "wrong").first.responseCode)
        val finished = finish(iap, purchase, purchase.purchaseToken)
        assertEquals(TapPaymentResponseCode.OK, finished.first.responseCode)
        assertTrue(finished.second!!.isFinished)
        // Once finished, the purchase no longer appears among the unfinished ones.
        assertEquals(emptyList<Purchase>(), unfinished(iap))
    }

    @Test
    fun productQueriesBeyondOneBatchAreMerged() = runBlocking {
        TestPlatform.init()
        TestPlatform.signIn()
        // 151 ids with the known ones at both ends; the result keeps the known ones in request
        // order and lists all 149 unknown ones as unavailable.
        val ids = arrayOf("gem_6") + (1..149).map { "unknown_$it" } + "gem_30"
        val products = ProductQuery(ids, "client").fetch().getOrThrow()
        assertEquals(listOf("gem_6", "gem_30"), products.list.map { it.id })
        assertEquals(149, products.unavailableProductIds.size)
    }

    @Test
    fun failedAnswersMapToPaymentErrors() {
        // Feeds a failed HTTP answer to handleFailedResult and reads the ErrorCode out of the
        // PaymentException it returns.
        fun code(error: String?, code: Int? = null) = (IAPNet.handleFailedResult(TapHttpResponseError(error, code, "m")) as PaymentException).code
        assertEquals(ErrorCode.NOT_LOGIN, code("access_denied"))
        assertEquals(ErrorCode.TIME_NOT_SYNC, code("invalid_time"))
        // business_code_error depends on the numeric code: 100024 gives ORDER_NOT_APPROVED, while
        // another code such as 42 gives NETWORK_ERROR. An unknown error string, or no answer at
        // all, gives INTERNAL_SERVER_ERROR.
        assertEquals(ErrorCode.ORDER_NOT_APPROVED, code("business_code_error", 100024))
        assertEquals(ErrorCode.NETWORK_ERROR, code("business_code_error", 42))
        assertEquals(ErrorCode.INTERNAL_SERVER_ERROR, code("whatever"))
        assertEquals(ErrorCode.INTERNAL_SERVER_ERROR, (IAPNet.handleFailedResult(null) as PaymentException).code)
    }

    @Test
    fun retryRepeatsUntilSuccessAndGivesUpAfterFourTries() = runBlocking {
        var calls = 0
        // Trace: calls 1 and 2 fail with IOException and call 3 succeeds, so retry returns "ok"
        // after exactly 3 calls.
        val recovered = IAPNet.retry<String> { if (++calls < 3) Result.failure(IOException()) else Result.success("ok") }
        assertEquals("ok", recovered.getOrThrow())
        assertEquals(3, calls)

        calls = 0
        // A block that always fails is tried 4 times, and the last failure comes back as a
        // PaymentException.
        val failed = IAPNet.retry<String>(ErrorCode.ORDER_NOT_APPROVED) { calls++; Result.failure(PaymentException(ErrorCode.ITEM_NOT_FOUND, "x")) }
        assertEquals(4, calls)
        assertTrue(failed.exceptionOrNull() is PaymentException)
    }
}
