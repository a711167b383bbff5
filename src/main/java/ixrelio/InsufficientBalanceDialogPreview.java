/*
 * Preview content for the insufficient-balance dialog. Content builds one no-op dismiss callback
 * and keeps it across recompositions through the composer's remembered values. It passes that
 * callback, with two fixed amount strings, to InsufficientBalanceDialog. invoke is the Function2
 * entry point: it unboxes the changed flags and forwards them to Content.
 * InsufficientBalanceDialogSingletons wraps INSTANCE under the same key that Content passes to
 * traceEventStart.
 */
package ixrelio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class InsufficientBalanceDialogPreview implements Function2 {
    public static final InsufficientBalanceDialogPreview INSTANCE = new InsufficientBalanceDialogPreview();

    private static final Unit noOp() {
        return Unit.INSTANCE;
    }

    public final void Content(Composer composer, int changed) {
        // The body is skipped only when the low two bits of changed equal 2 and the composer
        // allows skipping. For example, changed = 6 gives 6 & 3 = 2 and can skip, while changed =
        // 7 gives 3 and always runs.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-894775907, changed, -1, "de.mineto.app.bonus.ixrelio.view.composable.dialog.ComposableSingletons$InsufficientBalanceDialogKt.lambda-2.<anonymous> (InsufficientBalanceDialog.kt:49)");
        }
        // The remembered slot is read and written between this group's start and its
        // endReplaceGroup, so those two calls must stay paired around the lookup.
        composer.startReplaceGroup(-504293924);
        Object rememberedValue = composer.rememberedValue();
        // A new Function0 is built and passed to updateRememberedValue only when rememberedValue()
        // returns Composer.Companion.getEmpty(). Otherwise the stored object is reused.
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new Function0() {
                public final Object invoke() {
                    return InsufficientBalanceDialogPreview.noOp();
                }
            };
            composer.updateRememberedValue(rememberedValue);
        }
        Function0 onDismiss = (Function0) rememberedValue;
        composer.endReplaceGroup();
        InsufficientBalanceDialogKt.InsufficientBalanceDialog("0,97 €", "0,03 €", onDismiss, null, composer, 438, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composer, Object changed) {
        Content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
