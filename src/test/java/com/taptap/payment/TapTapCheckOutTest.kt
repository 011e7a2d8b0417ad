/*
 * Drives the whole checkout through Robolectric against TestPlatform's fake server. Each test gets
 * a fresh order from setUp, opens the checkout for it from a blank Activity, and steps through the
 * screens with CheckoutFlow. It then reads the single result the callback recorded. Cases cover
 * paying on the generic web page, the double-confirm question, closing, the Alipay app and web
 * methods, and web-view errors.
 */
package com.taptap.payment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.taptap.payment.alipaycn.AlipayCNWebActivity
import com.taptap.payment.checkout.R
import com.taptap.payment.checkout.api.TapCheckResultCallback
import com.taptap.payment.checkout.api.TapTapCheckOut
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.checkout.net.bean.CreateOrderRequestBean
import com.taptap.payment.iap.net.IAPNet
import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import com.taptap.payment.protocol.bean.TapPaymentResult
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.sdk.testing.TestPlatform
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class TapTapCheckOutTest {
    /**
     * Every callback result, in arrival order; result() expects exactly one, so a test that opens
     * two checkouts clears it in between.
     */
    private val results = mutableListOf<Pair<TapPaymentResult, TapTapTransaction?>>()
    private lateinit var orderId: String

    @Before
    fun setUp() {
        TestPlatform.init()
        TestPlatform.signIn()
        // The order is created through the IAP network layer before any screen opens, and each
        // test pays for this id.
        orderId = runBlocking { IAPNet.Orders.create(CreateOrderRequestBean("gem_6", null)).getOrThrow().id }
    }

    private fun openCheckout(): CheckoutFlow {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // build() returns a nullable checkout, asserted non-null here; the callback only collects
        // results.
        TapTapCheckOut.Builder().params(TapTapCheckOutParams(orderId, "iap")).build()!!.open(activity, object : TapCheckResultCallback {
            override fun onCheckResultUpdated(result: TapPaymentResult, tapTapTransaction: TapTapTransaction?) {
                results += result to tapTapTransaction
            }
        })
        // openScreen waits until the SDK has started PaymentActivity and its pay button is
        // enabled, so tests start on a ready screen.
        return CheckoutFlow().openScreen()
    }

    private fun result(): TapPaymentResult {
        // Waits for the first result; single() then fails the test if more than one arrived.
        TestPlatform.await { results.isNotEmpty() }
        return results.single().first
    }

    @Test
    fun aPaidTransactionSucceedsWithIt() {
        val checkout = openCheckout()
        // Pins every text on the list in display order, including an empty one, as built from the
        // fake server's product.
        assertEquals(listOf("60 钻石", "一小袋钻石", "¥6.00", "", "网页支付", "支付宝", "支付宝网页版"), checkout.texts())

        // The order is marked paid while the page is still open, so the check that follows the
        // page's return finds it paid.
        checkout.payOnThePage { TestPlatform.server.billing.markPaid(orderId) }
        assertEquals(TapPaymentResponseCode.OK, result().responseCode)
        assertEquals("paid", results.single().second!!.status)
        // After a successful payment, the checkout screen finishes itself.
        assertTrue(checkout.screen.isFinishing)
    }

    @Test
    fun anUnpaidTransactionFailsAfterTheDoubleConfirm() {
        val checkout = openCheckout()
        // The page returns without the order being paid.
        checkout.payOnThePage {}
        checkout.answerDoubleConfirm(paid = true)
        // Even a "paid" answer to the double confirm yields ERROR, because the server says
        // otherwise; the checkout then shows its error view instead of closing.
        assertEquals(TapPaymentResponseCode.ERROR, result().responseCode)
        assertEquals(View.VISIBLE, checkout.screen.findViewById<View>(R.id.payment_error).visibility)
    }

    @Test
    fun closingOrDenyingIsACancel() {
        // Closing the checkout before paying is reported as USER_CANCELED.
        openCheckout().screen.findViewById<View>(R.id.payment_close).performClick()
        assertEquals(TapPaymentResponseCode.USER_CANCELED, result().responseCode)

        // Cleared so that result() sees only the second checkout's outcome.
        results.clear()
        val checkout = openCheckout()
        checkout.payOnThePage {}
        // Answering "not paid" counts as a cancel, not an error.
        checkout.answerDoubleConfirm(paid = false)
        assertEquals(TapPaymentResponseCode.USER_CANCELED, result().responseCode)
    }

    @Test
    fun theAlipayAppMethodRunsTheAlipaySdkAndMapsItsFailure() {
        val checkout = openCheckout()
        checkout.choose("支付宝")
        // pay asserts that this method's own activity was started; that flow ends in ERROR here.
        checkout.pay(com.taptap.payment.alipaycn.AlipayCNNativeActivity::class.java)
        assertEquals(TapPaymentResponseCode.ERROR, result().responseCode)
    }

    /** Pays with Alipay on the web and gives its page and the page's web view. */
    private fun openAlipayWebPage(checkout: CheckoutFlow): Pair<ActivityController<AlipayCNWebActivity>, WebView> {
        checkout.choose("支付宝网页版")
        val page = checkout.pay(AlipayCNWebActivity::class.java)
        // The web view is looked up by the Alipay module's R id, not the checkout's.
        return page to page.get().findViewById(com.taptap.payment.alipaycn.R.id.web_view)
    }

    @Test
    fun theAlipayWebMethodHandsOverToTheBrowserAndAsksOnTheReturn() {
        val checkout = openCheckout()
        val (page, webView) = openAlipayWebPage(checkout)
        // The stand-in page's link, which the Alipay SDK does not take, opens the same page in the browser.
        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, shadowOf(webView).lastLoadedUrl)
        // The hand-off to the browser is an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(page.get().application).nextStartedActivity.action)

        // Coming back to the page (pause, then resume) finishes it and raises the double confirm.
        page.pause().resume()
        assertTrue(page.get().isFinishing)
        checkout.answerDoubleConfirm(paid = true)
        // The fake order was never marked paid, so confirming still yields ERROR.
        assertEquals(TapPaymentResponseCode.ERROR, result().responseCode)
    }

    @Test
    fun leavingTheAlipayWebPageWithBackIsACancel() {
        val (page) = openAlipayWebPage(openCheckout())
        @Suppress("DEPRECATION")
        page.get().onBackPressed()
        // Back, followed by the page's teardown, is reported as USER_CANCELED.
        page.pause().stop().destroy()
        assertEquals(TapPaymentResponseCode.USER_CANCELED, result().responseCode)
    }

    @Test
    fun aFailedIconLeavesTheAlipayWebPageOpenAndAFailedPageEndsIt() {
        val (page, webView) = openAlipayWebPage(openCheckout())
        // An error on a sub-resource load (isForMainFrame false) leaves the page open; only a
        // main-frame error ends it, with NETWORK_ERROR.
        shadowOf(webView).webViewClient.onReceivedError(webView, loadOf(mainFrame = false), null)
        assertFalse(page.get().isFinishing)
        shadowOf(webView).webViewClient.onReceivedError(webView, loadOf(mainFrame = true), null)
        assertTrue(page.get().isFinishing)
        assertEquals(TapPaymentResponseCode.NETWORK_ERROR, result().responseCode)
    }

    @Test
    fun aLinkNoAppTakesFailsTheAlipayWebPayment() {
        val (page, webView) = openAlipayWebPage(openCheckout())
        // With checkActivities on, Robolectric's startActivity throws when no activity resolves
        // the intent, so the browser hand-off fails.
        shadowOf(page.get().application).checkActivities(true)
        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, shadowOf(webView).lastLoadedUrl)
        assertTrue(page.get().isFinishing)
        assertEquals(TapPaymentResponseCode.ERROR, result().responseCode)
    }

    /** A load of the page itself, or of an icon on it. */
    private fun loadOf(mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse("https://pay.example/" + if (mainFrame) "" else "icon.png")
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
