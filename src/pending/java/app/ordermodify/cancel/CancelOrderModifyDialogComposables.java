/*
 * Singleton that builds one composable lambda around DialogContent when the class loads and
 * returns that same instance from getDialogContent. The key matches DialogContent's trace key.
 */
package app.ordermodify.cancel;

import lambda.ComposableLambdas;

import kotlin.jvm.functions.Function2;

public final class CancelOrderModifyDialogComposables {

    public static final CancelOrderModifyDialogComposables INSTANCE = new CancelOrderModifyDialogComposables();

    private static Function2 dialogContent = ComposableLambdas.composableLambdaInstance(-696744729, false, DialogContent.INSTANCE);

    public final Function2 getDialogContent() {
        return dialogContent;
    }
}
