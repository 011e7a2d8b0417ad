/*
 * The checkout screen loads the order's goods, price and payment methods by reference order id and
 * business type, and turns them into rows for the list. Picking a row marks one method; paying
 * runs preparePayment, then creates the transaction on the server, then processes it with the
 * provider, then confirms it. render keeps the state, which decides whether selection and the pay
 * button work. report passes at most one result to tapCheckoutResultCallback; leaving without one
 * cancels the transaction and reports a cancel.
 */
package com.taptap.payment.checkout.page

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.taptap.payment.checkout.R
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.checkout.impl.CheckoutResult
import com.taptap.payment.checkout.impl.tapCheckoutResultCallback
import com.taptap.payment.checkout.net.CheckOutHttpUrlPath
import com.taptap.payment.checkout.net.bean.CheckoutBean
import com.taptap.payment.checkout.net.convert.PaymentCheckOutResponseConvert
import com.taptap.payment.checkout.net.entity.OfferEntity
import com.taptap.payment.checkout.net.entity.PaymentItem
import com.taptap.payment.checkout.net.entity.PaymentMethodWrapper
import com.taptap.payment.checkout.net.entity.PaymentViewAllChannelEntity
import com.taptap.payment.checkout.net.entity.ProductEntity
import com.taptap.payment.checkout.net.entity.PurchaseStatusEnum
import com.taptap.payment.checkout.page.pay.dialog.ConfirmPaymentDialog
import com.taptap.payment.checkout.page.widget.setCornerRadius
import com.taptap.payment.checkout.utils.DensityUtils
import com.taptap.payment.checkout.utils.IntentParams
import com.taptap.payment.core.net.impl.PaymentNetProxy
import com.taptap.payment.core.payments.PaymentManager
import com.taptap.payment.core.utils.paymentScope
import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.error.toErrorText
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.components.androidx.adapter.core.LayoutViewModel
import com.taptap.sdk.components.androidx.adapter.core.ListAdapter
import com.taptap.sdk.components.androidx.adapter.core.getModel
import com.taptap.sdk.components.androidx.adapter.core.into
import com.taptap.sdk.components.androidx.adapter.diff.calculateDiff
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The checkout screen: the order's goods and price and the methods to pay with. Paying runs the
 * chosen method's provider, then asks the server whether the transaction was paid (once more after
 * the player confirms having paid). It reports one result and closes, or shows the error.
 */
internal class PaymentActivity : AppCompatActivity() {
    private lateinit var params: TapTapCheckOutParams
    private val adapter = ListAdapter()
    /**
     * The rows on screen; which method is chosen lives in the wrappers' own selected flags.
     */
    private var items: List<PaymentItem> = emptyList()
    /**
     * The last rendered state; selection and the pay button work only in Init.
     */
    private var state: PurchaseStatusEnum = PurchaseStatusEnum.Init
    /**
     * Set once the server has created the transaction, so leaving the screen afterwards cancels it
     * there.
     */
    private var transaction: TapTapTransaction? = null
    /**
     * Makes the first reported result the only one, e.g. after success, the finish() that follows
     * reports no cancel.
     */
    private var reported = false
    private lateinit var pay: TextView
    private lateinit var error: TextView
    private lateinit var progress: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tc_activity_payment)
        // The cast fails, and so does onCreate, when the intent carries no checkout params.
        @Suppress("DEPRECATION")
        params = intent.getSerializableExtra(IntentParams.INTENT_CHECKOUT_PARAMS) as TapTapCheckOutParams
        pay = findViewById(R.id.payment_pay)
        error = findViewById(R.id.payment_error)
        progress = findViewById(R.id.payment_progress)
        adapter.into(findViewById<RecyclerView>(R.id.payment_list))
        findViewById<View>(R.id.payment_close).setOnClickListener { finish() }
        pay.setOnClickListener { pay() }
        PaymentManager.register(this)
        // Tied to the screen's lifecycle, so the request is dropped if the screen is destroyed
        // first; a failure reports Failed with no method.
        lifecycleScope.launch {
            PaymentNetProxy.request<CheckoutBean>(
                PaymentNetProxy.http.get(CheckOutHttpUrlPath.CHECKOUT)
                    .addQuery("reference_order_id", params.referenceOrderId)
                    .addQuery("business_type", params.businessType)
            ).onSuccess {
                // The rows come from the converter; the pay button shows the formatted price but
                // stays disabled until a method is selected.
                show(PaymentCheckOutResponseConvert.convert(it))
                pay.text = "支付 ${it.price.formatPrice}"
                render(PurchaseStatusEnum.Init)
            }.onFailure { fail(it, null) }
        }
    }

    /**
     * The first selected method row, or null when none is.
     */
    private val selected get() = items.filterIsInstance<PaymentMethodWrapper>().firstOrNull { it.selected }

    private fun show(items: List<PaymentItem>) {
        this.items = items
        // Each item becomes a view model with its layout; ProductEntity, OfferEntity and method
        // rows are matched by type, and anything else becomes a view-all row.
        adapter.calculateDiff(items.map { item ->
            when (item) {
                is ProductEntity -> row(R.layout.tc_item_payment_product, item) {
                    val icon: ImageView = itemView.findViewById(R.id.payment_product_icon)
                    // The icon's corners are rounded by 8 dp converted to whole pixels.
                    icon.setCornerRadius(DensityUtils.dpToPx(8).toFloat())
                    val original: TextView = itemView.findViewById(R.id.payment_product_original_price)
                    // The strike-through is set once when the holder is created, not on each bind.
                    original.paintFlags = original.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    onBindViewHolder {
                        // A holder whose model is not a product leaves its views as they are.
                        val product = getModel<ProductEntity>() ?: return@onBindViewHolder
                        itemView.findViewById<TextView>(R.id.payment_product_name).text = product.productName
                        itemView.findViewById<TextView>(R.id.payment_product_summary).text = product.productSummary.orEmpty()
                        itemView.findViewById<TextView>(R.id.payment_product_price).text = product.productPrice
                        original.text = product.originalPrice.orEmpty()
                    }
                }
                is OfferEntity -> row(R.layout.tc_item_payment_offer, item) {
                    // The offer is shown as a percentage, e.g. an offer of 20 shows the label
                    // followed by "20%".
                    onBindViewHolder { (itemView as TextView).text = "优惠 ${getModel<OfferEntity>()?.offer}%" }
                }
                is PaymentMethodWrapper -> row(R.layout.tc_item_payment_method, item) {
                    // The listener reads the model at click time, so a recycled holder selects the
                    // method it now shows.
                    itemView.setOnClickListener { getModel<PaymentMethodWrapper>()?.let(::select) }
                    onBindViewHolder {
                        val method = getModel<PaymentMethodWrapper>() ?: return@onBindViewHolder
                        itemView.findViewById<TextView>(R.id.payment_method_name).text = method.data.name
                        itemView.findViewById<View>(R.id.payment_method_check).isSelected = method.selected
                        itemView.isEnabled = method.enabled
                        // Disabled methods are dimmed to 40% opacity; select ignores them as well.
                        itemView.alpha = if (method.enabled) 1f else 0.4f
                    }
                }
                else -> row(R.layout.tc_item_payment_view_all, item) {
                    itemView.setOnClickListener {
                        val all = getModel<PaymentViewAllChannelEntity>() ?: return@setOnClickListener
                        // Replaces the view-all row in place with its methods, e.g. [product, m0,
                        // m1, viewAll(m2, m3)] becomes [product, m0, m1, m2, m3]; the row is found
                        // by identity.
                        show(this@PaymentActivity.items.flatMap { if (it === all) all.channels else listOf(it) })
                    }
                }
            }
        })
    }

    /**
     * Wraps an item with its layout; create runs once per new view holder, before any bind.
     */
    private fun row(layout: Int, item: PaymentItem, create: DefaultViewHolder.() -> Unit) =
        LayoutViewModel(layout, item).apply { onCreateViewHolder(create) }

    private fun select(method: PaymentMethodWrapper) {
        // Ignored for a disabled method and outside Init, so the choice cannot change while paying
        // or after an error.
        if (!method.enabled || state !is PurchaseStatusEnum.Init) return
        // Single choice: every other method is cleared.
        items.filterIsInstance<PaymentMethodWrapper>().forEach { it.selected = it === method }
        // The row objects are unchanged and only their flags moved, so the whole list is redrawn
        // to update the checks.
        adapter.notifyDataSetChanged()
        // Re-rendering the same state enables the pay button now that a method is chosen.
        render(state)
    }

    private fun render(state: PurchaseStatusEnum) {
        this.state = state
        // The progress shows while the provider runs and while the server is asked.
        val busy = state is PurchaseStatusEnum.PurchaseProcessing || state is PurchaseStatusEnum.PurchaseConfirming
        progress.visibility = if (busy) View.VISIBLE else View.GONE
        // Enabled only in Init with a method chosen, so after an error the button stays disabled.
        pay.isEnabled = state is PurchaseStatusEnum.Init && selected != null
    }

    private fun pay() {
        // Nothing happens without a chosen method.
        val method = selected?.data ?: return
        // With no provider for the method, the checkout fails at once with NOT_SUPPORT_PAYMENT and
        // never enters the processing state.
        val payment = PaymentManager.getPayment(method) ?: return fail(PaymentException(ErrorCode.NOT_SUPPORT_PAYMENT, "No provider for ${method.method}"), method)
        render(PurchaseStatusEnum.PurchaseProcessing)
        lifecycleScope.launch {
            // Steps run in order and each failure stops the coroutine through fail: prepare,
            // create on the server with the provider's creation params, process, then confirm.
            payment.preparePayment()
            val creation = PaymentNetProxy.create(params.referenceOrderId, params.businessType, method, payment.getTradeCreationParams())
                .getOrElse { return@launch fail(it, method) }
            // Stored before processing, so leaving during the provider's step still cancels the
            // server transaction.
            transaction = creation.transaction
            val processed = payment.processPayment(creation.transaction, creation.processParams)
                .getOrElse { return@launch fail(it, method) }
            // Confirms the transaction returned by processing.
            confirm(processed, method)
        }
    }

    /** Asks the server whether [transaction] was paid; when not, once more after the player says it was. */
    private suspend fun confirm(transaction: TapTapTransaction, method: PaymentMethodBean) {
        // The confirming state keeps the progress shown while the server is asked.
        render(PurchaseStatusEnum.PurchaseConfirming(transaction, method))
        // A failed first inquiry fails the checkout without asking the player.
        var current = PaymentNetProxy.inquiry(transaction.transactionId).getOrElse { return fail(it, method) }
        if (current.status != PAID) {
            // Declining or dismissing the dialog fails with PAYMENT_DOUBLE_CONFIRM_ERROR.
            if (!doubleConfirm()) return fail(PaymentException(ErrorCode.PAYMENT_DOUBLE_CONFIRM_ERROR, "Payment not confirmed"), method)
            current = PaymentNetProxy.inquiry(transaction.transactionId).getOrElse { return fail(it, method) }
            // The second inquiry is the last; still not paid means PAYMENT_FAILED.
            if (current.status != PAID) return fail(PaymentException(ErrorCode.PAYMENT_FAILED, "The transaction was not paid"), method)
        }
        // Success carries the server's latest copy of the transaction; reporting before finish()
        // keeps finish from reporting a cancel.
        render(PurchaseStatusEnum.PurchaseSucceed(current, method))
        report(CheckoutResult.Succeed(current))
        finish()
    }

    /**
     * Suspends until one of the dialog's two callbacks answers.
     */
    private suspend fun doubleConfirm(): Boolean = suspendCancellableCoroutine { done ->
        ConfirmPaymentDialog(this, { done.resume(true) }, { done.resume(false) }).apply {
            // Dismissing the dialog counts as "not paid"; the isActive check keeps a button's
            // answer from being followed by a second resume.
            setOnCancelListener { if (done.isActive) done.resume(false) }
        }.show()
    }

    /**
     * The screen stays open with the error shown; once this failure is reported, closing it sends
     * no cancel.
     */
    private fun fail(e: Throwable, method: PaymentMethodBean?) {
        render(PurchaseStatusEnum.PurchaseError(e, method))
        // Anything that is not a PaymentException is reported as UNKNOWN.
        val code = (e as? PaymentException)?.code ?: ErrorCode.UNKNOWN
        error.text = code.toErrorText(e.message, this)
        error.visibility = View.VISIBLE
        // The error code is mapped to the public response code for the callback.
        report(CheckoutResult.Failed(code.to<TapPaymentResponseCode>(), e.message))
    }

    private fun report(result: CheckoutResult) {
        // The first result wins; later ones are dropped.
        if (reported) return
        reported = true
        // With no callback set the result is lost, but the flag is still set.
        tapCheckoutResultCallback?.onResult(result)
    }

    /** Leaving the screen before a result is a cancel. */
    private fun cancelIfOpen() {
        // Returns at once after a success, a failure or an earlier cancel.
        if (reported) return
        // Runs in paymentScope rather than the screen's scope, so the cancel request is not
        // dropped with the screen.
        transaction?.let { paymentScope.launch { PaymentNetProxy.cancel(it.transactionId) } }
        report(CheckoutResult.Cancel)
    }

    override fun finish() {
        // The close button and success both come through here; the reported flag turns every call
        // after the first into nothing.
        cancelIfOpen()
        super.finish()
    }

    override fun onDestroy() {
        // Covers a screen destroyed without finish().
        cancelIfOpen()
        super.onDestroy()
    }

    private companion object {
        /**
         * Compared exactly with the inquiry's status string.
         */
        const val PAID = "paid"
    }
}
