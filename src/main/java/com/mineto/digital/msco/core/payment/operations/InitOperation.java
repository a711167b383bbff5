/*
 * Queue step that starts a payment: the constructor stores the cart items, promotions, nonce, site
 * id and result callback, and execute passes them to the provider's initPayment.
 */
package com.mineto.digital.msco.core.payment.operations;

import com.mineto.digital.msco.core.cart.CartItem;
import com.mineto.digital.msco.core.networking.base.request.PromotionRequest;
import com.mineto.digital.msco.core.payment.PaymentProvider;
import com.mineto.digital.msco.core.payment.PaymentRepository;

import java.util.List;

public class InitOperation implements PaymentOperation {

    private List<CartItem> mCartItems;
    private List<PromotionRequest> mPromotions;
    private String mValidationNonce;
    private String mSiteId;
    private PaymentRepository.InitPaymentCallback mInitPaymentCallback;
    private PaymentProvider mPaymentProvider;

    public InitOperation(PaymentProvider paymentProvider, List<CartItem> cartItems,
                         List<PromotionRequest> promotionRequests, String validationNonce, String siteId,
                         PaymentRepository.InitPaymentCallback initPaymentCallback) {
        mPaymentProvider = paymentProvider;
        mCartItems = cartItems;
        mPromotions = promotionRequests;
        mValidationNonce = validationNonce;
        mSiteId = siteId;
        mInitPaymentCallback = initPaymentCallback;
    }

    @Override
    public void execute(final Completion completion) {
        // The caller's callback gets the resource before completion is signalled, so it runs
        // before a queue can start its next operation; if onInitPaymentComplete throws, completion
        // is never signalled.
        mPaymentProvider.initPayment(mCartItems, mPromotions, mValidationNonce, mSiteId, resource -> {
            mInitPaymentCallback.onInitPaymentComplete(resource);
            completion.onComplete();
        });
    }
}
