/*
 * Builds three Function2 values once at class load, each by c_2.c with the same key its target's
 * Content uses, so title, message and preview each keep one instance. getTitle and getMessage
 * return the first two.
 */
package ixrelio;

import Y0.c_2;

import kotlin.jvm.functions.Function2;

public final class GeneralErrorDialogSingletons {
    public static final GeneralErrorDialogSingletons INSTANCE = new GeneralErrorDialogSingletons();

    private static Function2 title = c_2.c(-1983751237, false, GeneralErrorDialogTitle.INSTANCE);
    private static Function2 message = c_2.c(-1281816644, false, GeneralErrorDialogMessage.INSTANCE);
    private static Function2 preview = c_2.c(-275501976, false, GeneralErrorDialogPreview.INSTANCE);

    public final Function2 getTitle() {
        return title;
    }

    public final Function2 getMessage() {
        return message;
    }
}
