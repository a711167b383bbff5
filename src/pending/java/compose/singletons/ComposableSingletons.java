/*
 * Holds two composable lambdas, created once at class load, that wrap the headline and body
 * content of a deactivate error dialog. Each int key matches the trace key its content reports:
 * 1473272400 for the headline and 721723247 for the body.
 */
package compose.singletons;

import internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    private static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(1473272400, false, DeactivateErrorHeadline.INSTANCE);
    private static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(721723247, false, DeactivateErrorBody.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }
}
