package com.mineto.digital.msco.core.payment.operations;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs operations one at a time in FIFO order. Not synchronized, so use it from one thread.
 */
public class PaymentOperationQueue {
    private List<PaymentOperation> mPaymentOperations = new ArrayList<>();
    private PaymentOperation mRunningOperation;

    private boolean isOperationRunning() {
        return !(mRunningOperation == null);
    }

    private void nextOperation() {
        if (mPaymentOperations.isEmpty()) {
            // queue is empty
            return;
        }

        PaymentOperation paymentOperation = mPaymentOperations.get(0);
        // Mark this operation as running before execute, because a synchronous completion clears
        // the mark and starts the next one right away.
        mRunningOperation = paymentOperation;
        mPaymentOperations.remove(0);

        paymentOperation.execute(new PaymentOperation.Completion() {
            @Override
            public void onComplete() {
                mRunningOperation = null;
                nextOperation();
            }
        });
    }

    /**
     * Removes the first Init up to the last Cancel when the Cancel comes after it. Example: [A,
     * Init, B, Cancel] becomes [A].
     */
    private void pruneOperationsAfterEnqueueing(PaymentOperation paymentOperation) {
        // search for InitOperation & CancelOperation
        int initIndex = -1, cancelIndex = -1;
        for (int i = 0; i < mPaymentOperations.size(); i++) {
            if (-1 == initIndex) {
                if (mPaymentOperations.get(i) instanceof InitOperation) {
                    initIndex = i;
                }
            }
            if (mPaymentOperations.get(i) instanceof CancelOperation) {
                cancelIndex = i;
            }
        }
        if (initIndex < 0 || initIndex >= cancelIndex) {
            // everything is fine. no pruning needed.
            return;
        }
        // data is inconsistent.
        if (mPaymentOperations.get(initIndex) == paymentOperation) {
            // we don't have to prune the queue if init operation was enqueued as last operation.
            return;
        }
        // remove operations from init to cancel
        for (int i = cancelIndex; i >= initIndex; i--) {
            mPaymentOperations.remove(i);
        }
    }

    public void enqueueOperation(PaymentOperation paymentOperation) {
        mPaymentOperations.add(paymentOperation);
        // safety net for inconsistent data
        pruneOperationsAfterEnqueueing(paymentOperation);
        // If an operation is running, its completion will pick up the new one instead.
        if (!isOperationRunning()) {
            nextOperation();
        }
    }
}
