package com.lorrilix.core.payment.operations;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs payment operations one at a time in enqueue order. The next one starts only after the
 * running one calls its completion.
 */
public class PaymentOperationQueue {

    private List<PaymentOperation> mPaymentOperations = new ArrayList<>();
    private PaymentOperation mRunningOperation;

    private boolean isOperationRunning() {
        return mRunningOperation != null;
    }

    private void nextOperation() {
        if (mPaymentOperations.isEmpty()) {
            return;
        }

        // The running operation is taken off the pending list, so pruning never removes it.
        mRunningOperation = mPaymentOperations.get(0);
        mPaymentOperations.remove(0);

        // If execute completes synchronously, the next operation starts recursively within this
        // call.
        mRunningOperation.execute(() -> {
            mRunningOperation = null;

            nextOperation();
        });
    }

    private void pruneOperationsAfterEnqueueing(PaymentOperation paymentOperation) {
        // drop queued operations that a later cancel operation makes obsolete
        int cancelOperationMarker = -1;
        int lastInitOperationMarker = -1;
        // Records the first init and the last cancel among pending operations.
        for (int i = 0; i < mPaymentOperations.size(); i++) {
            if (lastInitOperationMarker == -1 && mPaymentOperations.get(i) instanceof InitOperation) {
                lastInitOperationMarker = i;
            }

            if (mPaymentOperations.get(i) instanceof CancelOperation) {
                cancelOperationMarker = i;
            }
        }

        // if there is a pair of an init operation and a cancel operation in the stack
        if (lastInitOperationMarker != -1 && lastInitOperationMarker < cancelOperationMarker) {
            // and the currently enqueued operation isn't the init operation
            if (mPaymentOperations.get(lastInitOperationMarker) != paymentOperation) {
                // remove that pair of operations and everything queued between them
                for (int i = cancelOperationMarker; i >= lastInitOperationMarker; i--) {
                    mPaymentOperations.remove(i);
                }
            }
        }
    }

    public void enqueueOperation(PaymentOperation operation) {
        mPaymentOperations.add(operation);

        // Pruning runs before starting anything, so a pending init followed by a cancel are both
        // dropped and never run.
        pruneOperationsAfterEnqueueing(operation);

        if (!isOperationRunning()) {
            nextOperation();
        }
    }
}
