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

    public final void Content(Composer composer, int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-275501976, i, -1, "de.mineto.app.bonus.ixrelio.view.composable.dialog.ComposableSingletons$GeneralErrorDialogKt.lambda-3.<anonymous> (GeneralErrorDialog.kt:54)");
        }
        // Each callback is fetched between its own V and L call, and each V gets a different key.
        composer.startReplaceGroup(-2024735936);
        Object rememberedValue = composer.rememberedValue();
        // A new Function0 is built and passed to M only when f() returns m_2.a.a(). Otherwise the
        // stored object is cast and reused.
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new Function0() {
                public final Object invoke() {
                    return GeneralErrorDialogPreview.firstNoOp();
                }
            };
            composer.updateRememberedValue(rememberedValue);
        }
        Function0 function0 = (Function0) rememberedValue;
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
        Function0 function02 = (Function0) rememberedValue2;
        composer.endReplaceGroup();
        // The two callbacks go in the order they were fetched, and function0 comes first.
        GeneralErrorDialogKt.GeneralErrorDialog(function0, function02, null, composer, 54, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
