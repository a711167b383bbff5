/*
 * Receives checkout data through a single Kotlin-coroutine-style callback that takes a
 * Continuation and returns Object.
 */
package app.checkout.state;

import app.checkout.model.CheckoutData;

import kotlin.coroutines.Continuation;

public interface SyncListener {
    Object onResult(CheckoutData checkoutData, Continuation continuation);
}
