/*
 * Holds a single shared composable wrapper around AddressEditButtonLambda, built at class load
 * under key 1413657959 and exposed through a getter.
 */
package eldeno;

import internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    private static Function2 addressEditButtonLambda = ComposableLambdaKt.composableLambdaInstance(1413657959, false, AddressEditButtonLambda.INSTANCE);

    public final Function2 getAddressEditButtonLambda() {
        return addressEditButtonLambda;
    }
}
