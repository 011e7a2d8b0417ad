package com.taptap.payment

import android.app.Activity
import android.view.View
import android.webkit.WebView
import com.taptap.payment.checkout.R
import com.taptap.payment.checkout.page.PaymentActivity
import com.taptap.payment.core.payments.GenericActivity
import com.taptap.payment.core.payments.GenericPayment
import com.taptap.sdk.testing.TestPlatform
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The checkout screen, driven as a player drives it. */
internal class CheckoutFlow {
    private val app = RuntimeEnvironment.getApplication()
    lateinit var screen: PaymentActivity

    /** Shows the checkout screen the SDK started, once its methods are in. */
    fun openScreen(): CheckoutFlow {
        TestPlatform.await { shadowOf(app).peekNextStartedActivity()?.component?.className == PaymentActivity::class.java.name }
        screen = Robolectric.buildActivity(PaymentActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        TestPlatform.await { screen.findViewById<View>(R.id.payment_pay).isEnabled }
        return this
    }

    fun texts() = TestPlatform.texts(screen.findViewById(R.id.payment_list))

    /** Presses pay with the chosen method and shows the method's screen, which must be [method]. */
    fun <T : Activity> pay(method: Class<T>): ActivityController<T> {
        screen.findViewById<View>(R.id.payment_pay).performClick()
        TestPlatform.await { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(method.name, intent.component!!.className)
        return Robolectric.buildActivity(method, intent).setup()
    }

    /** Pays with the generic web page; [beforeReturn] runs while the page is open. */
    fun payOnThePage(beforeReturn: () -> Unit) {
        val page = pay(GenericActivity::class.java).get()
        beforeReturn()
        val webView = page.window.decorView.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as WebView }
        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, GenericPayment.RESULT_URL + "?transaction_id=x")
    }

    /** Chooses the payment method shown as [name]. */
    fun choose(name: String) {
        val list = screen.findViewById<android.view.ViewGroup>(R.id.payment_list)
        (0 until list.childCount).map { list.getChildAt(it) }.first { name in TestPlatform.texts(it) }.performClick()
    }

    /** Answers the "have you paid?" question once it is asked. */
    fun answerDoubleConfirm(paid: Boolean) {
        TestPlatform.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(if (paid) R.id.confirm else R.id.cancel).performClick()
    }
}
