/*
 * Asynchronous step whose execute must call onComplete when finished so later queued steps can
 * run.
 */
package com.mineto.digital.msco.core.payment.operations;

public interface PaymentOperation {
    void execute(Completion completion);

    interface Completion {
        void onComplete();
    }
}
