/*
 * Builds two Function2 values once at class load by c_2.c, each keyed with the number its target's
 * Content uses. getTitle returns the title value.
 */
package ixrelio;

import Y0.c_2;

import kotlin.jvm.functions.Function2;

public final class InsufficientBalanceDialogSingletons {
    public static final InsufficientBalanceDialogSingletons INSTANCE = new InsufficientBalanceDialogSingletons();

    private static Function2 title = c_2.c(732832529, false, InsufficientBalanceDialogTitle.INSTANCE);
    private static Function2 preview = c_2.c(-894775907, false, InsufficientBalanceDialogPreview.INSTANCE);

    public final Function2 getTitle() {
        return title;
    }
}
