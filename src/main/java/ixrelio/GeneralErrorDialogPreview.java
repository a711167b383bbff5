package ixrelio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Shows GeneralErrorDialog with two callbacks that do nothing.
 */
final class GeneralErrorDialogPreview implements Function2 {
    public static final GeneralErrorDialogPreview INSTANCE = new GeneralErrorDialogPreview();

    private static final Unit firstNoOp() {
        return Unit.INSTANCE;
    }

    private static final Unit secondNoOp() {
        return Unit.INSTANCE;
    }

    public final void Content(Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-275501976, changed, -1, "de.mineto.app.bonus.ixrelio.view.composable.dialog.ComposableSingletons$GeneralErrorDialogKt.lambda-3.<anonymous> (GeneralErrorDialog.kt:54)");
        }
        // Each callback is fetched between its own startReplaceGroup and endReplaceGroup call, and each
        // group gets a different key.
        composer.startReplaceGroup(-2024735936);
        Object rememberedValue = composer.rememberedValue();
        // A new Function0 is built and passed to updateRememberedValue only when rememberedValue()
        // returns Composer.Companion.getEmpty(). Otherwise the stored object is cast and reused.
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new Function0() {
                public final Object invoke() {
                    return GeneralErrorDialogPreview.firstNoOp();
                }
            };
            composer.updateRememberedValue(rememberedValue);
        }
        Function0 onDismiss = (Function0) rememberedValue;
        composer.endReplaceGroup();
        composer.startReplaceGroup(-2024735808);
        Object rememberedValue2 = composer.rememberedValue();
        if (rememberedValue2 == Composer.Companion.getEmpty()) {
            rememberedValue2 = new Function0() {
                public final Object invoke() {
                    return GeneralErrorDialogPreview.secondNoOp();
                }
            };
            composer.updateRememberedValue(rememberedValue2);
        }
        Function0 onRetry = (Function0) rememberedValue2;
        composer.endReplaceGroup();
        // The two callbacks go in the order they were fetched, and onDismiss comes first.
        GeneralErrorDialogKt.GeneralErrorDialog(onDismiss, onRetry, null, composer, 54, 4);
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
