/*
 * Describes a dialog's texts and button labels, plus dismiss and show hooks taking Kotlin
 * callbacks.
 */
package app.dialog2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface AlertDialogModel {
    String title();

    String message();

    String confirmLabel();

    String cancelLabel();

    void onDismiss();

    void show(Function1 function1, Function0 function0);
}
