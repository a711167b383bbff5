package ixrelio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Shows InsufficientBalanceDialog with the sample amounts "0,97 €" and "0,03 €" and one callback
 * that does nothing.
 */
final class InsufficientBalanceDialogPreview implements Function2 {
    public static final InsufficientBalanceDialogPreview INSTANCE = new InsufficientBalanceDialogPreview();

    private static final Unit noOp() {
        return Unit.INSTANCE;
    }

    public final void Content(Composer composer, int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-894775907, i, -1, "de.mineto.app.bonus.ixrelio.view.composable.dialog.ComposableSingletons$InsufficientBalanceDialogKt.lambda-2.<anonymous> (InsufficientBalanceDialog.kt:49)");
        }
        composer.startReplaceGroup(-504293924);
        Object rememberedValue = composer.rememberedValue();
        // A new Function0 is built and passed to M only when f() returns m_2.a.a(). Otherwise the
        // stored object is reused.
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new Function0() {
                public final Object invoke() {
                    return InsufficientBalanceDialogPreview.noOp();
                }
            };
            composer.updateRememberedValue(rememberedValue);
        }
        Function0 function0 = (Function0) rememberedValue;
        composer.endReplaceGroup();
        InsufficientBalanceDialogKt.InsufficientBalanceDialog("0,97 €", "0,03 €", function0, null, composer, 438, 8);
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
