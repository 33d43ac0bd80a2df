// Stand-in for com.stripe.android.TokenCallback of stripe-android before v10 (the served
// stripe-android 16.1.1 replaced it with ApiResultCallback<Token>): the callback of the legacy
// card tokenization the older payment/fragment/PaymentProcessFragment uses.
package com.stripe.android;

import com.stripe.android.model.Token;

public interface TokenCallback {
    void onSuccess(Token token);

    void onError(Exception error);
}
