/*
 * Singleton that creates, once when the class loads, a composable lambda wrapping FabContent.
 * getFabContent returns that same instance to every caller.
 */
package app.checkout.compose;

import lambda.ComposableLambdas;

import kotlin.jvm.functions.Function2;

public final class CheckoutAddressesComposables {

    public static final CheckoutAddressesComposables INSTANCE = new CheckoutAddressesComposables();

    /**
     * The key given here matches the one FabContent reports when it starts a trace event.
     */
    private static Function2 fabContent = ComposableLambdas.composableLambdaInstance(2093342194, false, FabContent.INSTANCE);

    public final Function2 getFabContent() {
        return fabContent;
    }
}
