/*
 * Checks two pieces of checkout logic without driving any screen. The first is how ErrorCode
 * values map to TapPaymentResponseCode values and to player-facing texts. The second is how
 * PaymentCheckOutResponseConvert turns a CheckoutBean into rows: the product, then the offer, then
 * the shown methods with one preselected, then a view-all row holding the rest.
 */
package com.taptap.payment

import com.taptap.payment.checkout.net.bean.CheckoutBean
import com.taptap.payment.checkout.net.convert.PaymentCheckOutResponseConvert
import com.taptap.payment.checkout.net.entity.OfferEntity
import com.taptap.payment.checkout.net.entity.PaymentMethodWrapper
import com.taptap.payment.checkout.net.entity.PaymentViewAllChannelEntity
import com.taptap.payment.checkout.net.entity.ProductEntity
import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.toErrorText
import com.taptap.sdk.testing.TestPlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentRulesTest {
    @Test
    fun errorCodesMapToResponseCodesAndTexts() {
        assertEquals(TapPaymentResponseCode.USER_CANCELED, ErrorCode.PAYMENT_DOUBLE_CONFIRM_ERROR.to<TapPaymentResponseCode>())
        assertEquals(TapPaymentResponseCode.ITEM_ALREADY_OWNED, ErrorCode.PRODUCT_HAS_UNFINISHED_PURCHASE.to<TapPaymentResponseCode>())
        assertEquals(TapPaymentResponseCode.BILLING_UNAVAILABLE, ErrorCode.ORDER_VERIFY_ERROR.to<TapPaymentResponseCode>())
        assertEquals(TapPaymentResponseCode.ERROR, ErrorCode.ORDER_NOT_APPROVED.to<TapPaymentResponseCode>())

        // toErrorText reads localised strings, so it needs the Context that TestPlatform.init
        // returns.
        val context = TestPlatform.init()
        // ORDER_NOT_APPROVED keeps its fixed text even when the message "m" is given, and
        // NETWORK_ERROR with a null message gets its fixed text. ITEM_NOT_FOUND instead passes the
        // server's message through unchanged.
        assertEquals("支付失败", ErrorCode.ORDER_NOT_APPROVED.toErrorText("m", context))
        assertEquals("网络异常，请稍后重试", ErrorCode.NETWORK_ERROR.toErrorText(null, context))
        assertEquals("server says", ErrorCode.ITEM_NOT_FOUND.toErrorText("server says", context))
    }

    @Test
    fun checkoutRowsOfferOnlySupportedMethodsAndPreselectTheFirstEnabled() {
        TestPlatform.init()
        fun method(name: String, provider: String, activated: Boolean = true) = PaymentMethodBean(name, provider, name, activated = activated)
        val rows = PaymentCheckOutResponseConvert.convert(
            CheckoutBean(
                CheckoutBean.Goods("gems"),
                CheckoutBean.Price("¥6.00", "¥8.00", 25),
                mutableListOf(
                    method("wechat_pay", "wechat"),
                    method("generic_web", "generic"),
                    method("alipay_cn_wap", "alipay_cn"),
                    method("generic_card", "generic"),
                    method("alipay_cn_app", "alipay_cn"),
                ),
                lastUsedMethod = method("alipay_cn_x", "alipay_cn", activated = false),
            )
        )
        // Row 0 is the product carrying the original price, and row 1 is the offer, whose 25 comes
        // from the Price.
        assertEquals("¥8.00", (rows[0] as ProductEntity).originalPrice)
        assertEquals("25", (rows[1] as OfferEntity).offer)
        val methods = rows.filterIsInstance<PaymentMethodWrapper>()
        // Trace: the last-used method comes first even though it is deactivated, then the first
        // generic and the first alipay_cn method; wechat_pay appears in neither list.
        assertEquals(listOf("alipay_cn_x", "generic_web", "alipay_cn_wap"), methods.map { it.data.method })
        // The deactivated last-used method is not preselected; selection goes to the first
        // activated method shown, generic_web.
        assertEquals(listOf(false, true, false), methods.map { it.selected })
        val more = rows.last() as PaymentViewAllChannelEntity
        // Later methods whose providers are already shown go, in input order, into the view-all
        // row at the end.
        assertEquals(listOf("generic_card", "alipay_cn_app"), more.channels.map { it.data.method })
        // With no discount and no methods, the list holds at most the product row.
        assertNull(PaymentCheckOutResponseConvert.convert(CheckoutBean(CheckoutBean.Goods("g"), CheckoutBean.Price("¥1.00"))).getOrNull(1))
    }
}
