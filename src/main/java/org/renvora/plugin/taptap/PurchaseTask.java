/*
 * Carries out a purchase request on the UI thread. It parses the JSON payload, finds the requested
 * product among the cached product details and starts a TapTap compliance payment limit check
 * whose callback continues the purchase. Bad JSON or a missing key is only logged.
 */
package org.renvora.plugin.taptap;

import android.util.Log;

import com.taptap.sdk.compliance.TapTapCompliance;

import org.json.JSONObject;
import org.renvora.sdk.GameContext;

class PurchaseTask implements Runnable {
    final TapTapPaymentBridge bridge;
    final String payload;

    PurchaseTask(TapTapPaymentBridge bridge, String payload) {
        this.bridge = bridge;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            Log.v(bridge.tag, payload);

            JSONObject jsonObj = new JSONObject(payload);
            JSONObject orderInfo = jsonObj.getJSONObject("orderInfo");
            JSONObject roleInfo = jsonObj.getJSONObject("roleInfo");

            String product_id = orderInfo.getString("payId");
            String cpOrderID = orderInfo.getString("cpOrderID");
            // The amount is scaled by 100 before use, so an amount of 6 becomes 600 for both the
            // limit check and the later report.
            int amount = orderInfo.getInt("amount")*100;

            Log.v(bridge.tag,"产品ID=" + product_id + ",订单ID="
                    + cpOrderID + ", 充值额=" + String.valueOf(amount));

            // Only the first product whose id equals payId is used; with no match nothing else
            // happens.
            for (int i=0;i<bridge.productDetails.size();i++){
                Log.v(bridge.tag,bridge.productDetails.get(i).getProductId());
                if (bridge.productDetails.get(i).getProductId().equals(product_id)){
                    Log.v(bridge.tag,"找到商品="+bridge.productDetails.get(i).toString());
                    TapTapCompliance.checkPaymentLimit(GameContext.getContext(),amount,new PurchaseLimitCallback(this,i,cpOrderID,amount));
                    break;
                }
            }

        } catch (Exception e) {
            Log.e(bridge.tag,e.getMessage());
        }

    }
}
