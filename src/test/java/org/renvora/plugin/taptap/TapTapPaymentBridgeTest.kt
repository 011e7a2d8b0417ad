package org.renvora.plugin.taptap

import com.taptap.payment.CheckoutFlow
import com.taptap.sdk.compliance.TapTapCompliance
import com.taptap.sdk.testing.TestPlatform
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.renvora.sdk.Helper.SdkHelper
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TapTapPaymentBridgeTest {
    private val purchase = """{"orderInfo":{"payId":"gem_6","cpOrderID":"cp-1","amount":6},"roleInfo":{}}"""

    /** The bridge as the game sets it up: billing started and the two products cached. */
    private fun bridge(): TapTapPaymentBridge {
        TestPlatform.startGame()
        val bridge = TapTapPaymentBridge()
        bridge.initBilling()
        bridge.queryProductDetails("""[{"product_id":"gem_6"},{"product_id":"gem_30"}]""")
        // Waiting for both products ensures that the purchases below find gem_6 in the cache.
        TestPlatform.await { bridge.productDetails.size == 2 }
        return bridge
    }

    @Test
    fun aLaterQueryAsksForEachProductOnce() {
        TestPlatform.startGame()
        val bridge = TapTapPaymentBridge()
        bridge.initBilling()
        bridge.queryProductDetails("""[{"product_id":"gem_6"}]""")
        TestPlatform.await { bridge.productDetails.size == 1 }
        bridge.queryProductDetails("""[{"product_id":"gem_6"},{"product_id":"gem_30"}]""")
        TestPlatform.await { bridge.productDetails.size > 1 }
        // After both queries, the exact list shows gem_6 was cached once, not again by the second
        // query, and kept its first place.
        assertEquals(listOf("gem_6", "gem_30"), bridge.productDetails.map { it.productId })
    }

    @Test
    fun onlyAPaidPurchaseReachesTheGameAndIsReported() {
        val bridge = bridge()
        val player = TestPlatform.signIn()
        bridge.startPurchase(purchase)
        CheckoutFlow().openScreen().payOnThePage {
            // single() also asserts that the purchase created exactly one order. markPaid stands
            // in for the payment the pay page never takes.
            TestPlatform.server.billing.markPaid(TestPlatform.server.billing.ordersOf(player.openId).single())
        }
        TestPlatform.await { SdkHelper.calls.isNotEmpty() }
        // The recorded form is "name payload", so this expects exactly one pay callback with an
        // empty result.
        assertEquals(listOf("nativePayCallback "), SdkHelper.calls)
        assertEquals(600L, TapTapCompliance.submittedPayments.last())
    }

    @Test
    fun unpaidUnknownAndMalformedPurchasesTellTheGameNothing() {
        val bridge = bridge()
        val player = TestPlatform.signIn()
        // gem_999 is not in the catalogue and "{not json" cannot be parsed. Neither may create an
        // order, which the check after settling confirms.
        bridge.startPurchase(purchase.replace("gem_6", "gem_999"))
        bridge.startPurchase("{not json")
        TestPlatform.settle(300)
        assertEquals(emptyList<String>(), TestPlatform.server.billing.ordersOf(player.openId))

        bridge.startPurchase(purchase)
        val checkout = CheckoutFlow().openScreen()
        // The page is left unpaid, so the order stays payment_pending even though the player then
        // answers that they paid. The test waits for the error view, then expects no callback.
        checkout.payOnThePage {}
        checkout.answerDoubleConfirm(paid = true)
        TestPlatform.await { checkout.screen.findViewById<android.view.View>(com.taptap.payment.checkout.R.id.payment_error).visibility == android.view.View.VISIBLE }
        TestPlatform.settle(300)
        assertEquals(emptyList<String>(), SdkHelper.calls)
    }
}
