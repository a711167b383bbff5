/*
 * Holds the cart items, promotions, validation nonce and site id needed to start a payment, and
 * passes them to the provider when executed. If a queue drops it together with a later cancel
 * before it runs, neither the provider nor the callback is called.
 */
package com.lorrilix.core.payment.operations;

import com.lorrilix.core.cart.CartItem;
import com.lorrilix.core.networking.base.request.PromotionRequest;
import com.lorrilix.core.payment.PaymentProvider;
import com.lorrilix.core.payment.PaymentRepository;

import java.util.List;

public class InitOperation implements PaymentOperation {
    private PaymentProvider mPaymentProvider;

    private List<CartItem> mCartItems;
    private List<PromotionRequest> mPromotions;
    private String mValidationNonce;
    private String mSiteId;
    private PaymentRepository.InitPaymentCallback mInitPaymentCallback;

    public InitOperation(PaymentProvider paymentProvider, List<CartItem> cartItems, List<PromotionRequest> promotions, String validationNonce, String siteId, PaymentRepository.InitPaymentCallback initPaymentCallback) {
        mPaymentProvider = paymentProvider;

        mCartItems = cartItems;
        mPromotions = promotions;
        mValidationNonce = validationNonce;
        mSiteId = siteId;
        mInitPaymentCallback = initPaymentCallback;
    }

    @Override
    public void execute(Completion onCompletion) {
        // The caller's callback receives the provider's result before completion is signalled. Any
        // operation queued next therefore starts only after that callback returns.
        mPaymentProvider.initPayment(mCartItems, mPromotions, mValidationNonce, mSiteId, resource -> {
            mInitPaymentCallback.onInitPaymentComplete(resource);
            onCompletion.onComplete();
        });
    }
}
