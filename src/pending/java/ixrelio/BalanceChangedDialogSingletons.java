/*
 * Builds two Function2 values once at class load, each by c_2.c with the same key its target's
 * Content uses. getTitle returns the title value.
 */
package ixrelio;

import Y0.c_2;

import kotlin.jvm.functions.Function2;

public final class BalanceChangedDialogSingletons {
    public static final BalanceChangedDialogSingletons INSTANCE = new BalanceChangedDialogSingletons();

    private static Function2 title = c_2.c(-1004036772, false, BalanceChangedDialogTitle.INSTANCE);
    private static Function2 preview = c_2.c(1004285680, false, BalanceChangedDialogPreview.INSTANCE);

    public final Function2 getTitle() {
        return title;
    }
}
