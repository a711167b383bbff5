/*
 * Wraps a payment cancel as an operation that signals completion once the provider answers,
 * whatever the result, so a following operation can start.
 */
package com.lorrilix.core.payment.operations;

import com.lorrilix.core.payment.PaymentProvider;

public class CancelOperation implements PaymentOperation {

    private PaymentProvider mPaymentProvider;

    public CancelOperation(PaymentProvider paymentProvider) {
        mPaymentProvider = paymentProvider;
    }

    @Override
    public void execute(Completion onCompletion) {
        mPaymentProvider.cancelPayment(resource -> onCompletion.onComplete());
    }
}
