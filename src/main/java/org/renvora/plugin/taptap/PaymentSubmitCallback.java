/*
 * Receives the result of reporting a paid amount to TapTap compliance after a purchase; it holds
 * the purchase-limit callback that made the report and takes no action on success, failure or
 * cancel.
 */
package org.renvora.plugin.taptap;

import androidx.annotation.NonNull;

import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import kotlinx.serialization.json.JsonElement;

class PaymentSubmitCallback implements TapTapCallback<JsonElement> {

    final PurchaseLimitCallback limitCallback;

    PaymentSubmitCallback(PurchaseLimitCallback limitCallback) {
        this.limitCallback = limitCallback;
    }

    @Override
    public void onSuccess(JsonElement data) {
    }

    @Override
    public void onFail(@NonNull TapTapException e) {
    }

    @Override
    public void onCancel() {
    }
}
