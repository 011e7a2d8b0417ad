/*
 * Connects the plugin's payment calls to TapTap in-app purchase. initBilling creates the billing
 * client that queries and purchases both use, so it has to run first. queryProductDetails fills
 * productDetails asynchronously. startPurchase hands the request to PurchaseTask, which searches
 * that list and passes the product's position to PurchaseLimitCallback, which reads billing and
 * productDetails through this object. handlePaymentResult takes no action.
 */
package org.renvora.plugin.taptap;

import android.util.Log;

import com.taptap.payment.iap.api.ITapIAP;
import com.taptap.payment.iap.api.ProductDetailsResponseListener;
import com.taptap.payment.iap.api.QueryProductDetailsParams;
import com.taptap.payment.iap.api.TapTapIAP;
import com.taptap.payment.iap.api.bean.ProductDetails;
import com.taptap.payment.protocol.bean.TapPaymentResponseCode;
import com.taptap.payment.protocol.bean.TapPaymentResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.renvora.sdk.GameContext;
import org.renvora.sdk.pf.PaymentPluginBase;

public class TapTapPaymentBridge extends PaymentPluginBase {
    TapTapIAP billing;
    String tag = "ngsdk";
    /**
     * Grows across calls and is sent whole with every query, so the details list reflects all
     * products requested so far, not just the latest call.
     */
    List<QueryProductDetailsParams.Product> queryProducts = new ArrayList<>();
    /**
     * Read by position from PurchaseTask and PurchaseLimitCallback; a successful query swaps in a
     * new list rather than changing this one.
     */
    List<ProductDetails> productDetails = new ArrayList<>();
    @Override
    public void initBilling() {
        billing =  TapTapIAP.newBuilder().build();
    }

    @Override
    public void handlePaymentResult(String orderId, String PayID) {

    }

    @Override
    public void startPurchase(String data) {
        // runOnUiThread runs the task immediately when already on the UI thread and queues it
        // otherwise.
        GameContext.getContext().runOnUiThread(new PurchaseTask(this, data));
    }

    /**
     * Expects [{"product_id":"..."}], and every id is requested as type "inapp", together with the
     * ids of earlier queries, each once. Any parse or call error is logged and the query is skipped.
     */
    @Override
    public void queryProductDetails(String product_list) {
        try {
            Log.v(tag,product_list);
            JSONArray  products = new JSONArray(product_list);
            for(int i =0;i< products.length();i++) {
                String product_id = products.getJSONObject(i).getString("product_id");
                Log.v(tag,product_id);
                QueryProductDetailsParams.Product product =
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(product_id)
                                .setProductType(ITapIAP.ProductType.INAPP).build();
                boolean listed = false;
                for (QueryProductDetailsParams.Product queried : queryProducts) {
                    // The scan does not stop at a match; it also catches ids repeated within the
                    // same call, since new ids are added to queryProducts as they are read.
                    listed |= queried.getProductId().equals(product_id);
                }
                if (!listed) {
                    queryProducts.add(product);
                }
            }
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(queryProducts)
                            .build();
            billing.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(TapPaymentResult result, List<ProductDetails> details, List<String> extraMessage) {
                            // The cache is replaced asynchronously, and only by a query that
                            // succeeded. A purchase started before this runs finds no matching
                            // product.
                            if (result.getResponseCode() == TapPaymentResponseCode.OK) {
                                productDetails = details;
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e(tag,e.getMessage());
        }

    }
}
