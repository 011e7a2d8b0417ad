/*
 * Continues a purchase after TapTap compliance answers the payment limit check. When payment is
 * allowed, it builds billing parameters from the cached product at the stored position plus the
 * game's order id and launches billing. An OK result notifies the native side with an empty string
 * and reports the amount to compliance.
 */
package org.renvora.plugin.taptap;

import androidx.annotation.NonNull;

import com.taptap.payment.iap.api.BillingFlowParams;
import com.taptap.payment.protocol.bean.TapPaymentResponseCode;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.bean.CheckPaymentResult;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import org.renvora.sdk.GameContext;
import org.renvora.sdk.Helper.SdkHelper;

class PurchaseLimitCallback implements TapTapCallback<CheckPaymentResult> {
    final PurchaseTask purchaseTask;
   /**
    * Position of the matching product in bridge.productDetails when PurchaseTask searched it; the
    * list is read again by this position, not by product id.
    */
   final  int index;
   final String orderId;
   final int amount;

    PurchaseLimitCallback(PurchaseTask purchaseTask, int index, String orderId, int amount) {
        this.purchaseTask = purchaseTask;
        this.index = index;
        this.orderId = orderId;
        this.amount = amount;
    }

    @Override
    public void onSuccess(CheckPaymentResult data) {
        // A false status, a failure or a cancel all end the purchase silently: no billing flow
        // starts and the native side is not called.
        if (data.getStatus()){

            BillingFlowParams.ProductDetailsParams productDetailsParams =
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(purchaseTask.bridge.productDetails.get(index)).build();

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParams(productDetailsParams)
                    .setObfuscatedAccountId(orderId).build();

            purchaseTask.bridge.billing.launchBillingFlow(GameContext.getContext(),
                    billingFlowParams, (result, purchase) -> {
                        // Other response codes are dropped without notifying the native side.
                        if (result.getResponseCode() == TapPaymentResponseCode.OK) {
                            // Handle the success of the purchase.
                            SdkHelper.nativePayCallback("");

                            // 上报消费信息
                            TapTapCompliance
                                    .submitPayment(
                                            amount,
                                            new PaymentSubmitCallback(this));

                        }
                    });
        }
    }

    @Override
    public void onFail(@NonNull TapTapException e) {

    }

    @Override
    public void onCancel() {

    }
}
