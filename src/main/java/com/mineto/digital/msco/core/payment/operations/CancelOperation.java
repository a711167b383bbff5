/*
 * Queue step that asks the payment provider to cancel, then signals completion once the provider
 * calls back, ignoring the returned resource.
 */
package com.mineto.digital.msco.core.payment.operations;

import com.mineto.digital.msco.core.payment.PaymentProvider;

public class CancelOperation implements PaymentOperation {

    private PaymentProvider mPaymentProvider;

    public CancelOperation(PaymentProvider paymentProvider) {
        mPaymentProvider = paymentProvider;
    }

    @Override
    public void execute(final Completion completion) {
        mPaymentProvider.cancelPayment(resource -> completion.onComplete());
    }
}
