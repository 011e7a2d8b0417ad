/*
 * Stand-in for the game framework's payment plug-in base (the host program, not rebuilt here): the
 * calls the game makes on a payment plug-in.
 */
package org.renvora.sdk.pf;

public abstract class PaymentPluginBase {
    public abstract void initBilling();

    public abstract void handlePaymentResult(String orderId, String payId);

    public abstract void startPurchase(String data);

    public abstract void queryProductDetails(String productList);
}
