/*
 * Shows a modal confirm-or-cancel dialog built from an inflated layout. Each button forwards its
 * click to the listener the caller supplied and then dismisses the dialog, so callers never need
 * to close it themselves.
 */
package com.taptap.payment.checkout.page.pay.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.taptap.payment.checkout.R
import com.taptap.payment.checkout.utils.DensityUtils

internal class ConfirmPaymentDialog(
    private val context: Context,
    private val confirmClickListener: View.OnClickListener,
    private val cancelClickListener: View.OnClickListener,
) : Dialog(context) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.tc_dialog_confirm_payment, null)
        setContentView(view)
        window?.apply {
            // Fixes the width at 300 dp converted to pixels and lets the height follow the
            // content.
            setLayout(DensityUtils.dpToPx(300), WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ContextCompat.getDrawable(this.context, R.drawable.tc_dialog_confirm_region_bg))
        }
        // Touches outside the window are ignored, so a tap beside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false)
        view.findViewById<TextView>(R.id.confirm).setOnClickListener {
            confirmClickListener.onClick(it)
            dismiss()
        }
        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            cancelClickListener.onClick(it)
            dismiss()
        }
    }

}
