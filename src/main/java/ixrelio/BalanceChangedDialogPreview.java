package ixrelio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Shows BalanceChangedDialog with the sample amount "1,12 €" and two callbacks that do nothing.
 */
final class BalanceChangedDialogPreview implements Function2 {
    public static final BalanceChangedDialogPreview INSTANCE = new BalanceChangedDialogPreview();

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
            ComposerKt.traceEventStart(1004285680, i, -1, "de.mineto.app.bonus.ixrelio.view.composable.dialog.ComposableSingletons$BalanceChangedDialogKt.lambda-2.<anonymous> (BalanceChangedDialog.kt:55)");
        }
        // Each callback is fetched between its own V and L call, and each V gets a different key.
        composer.startReplaceGroup(2099395655);
        Object rememberedValue = composer.rememberedValue();
        // A new Function0 is built and passed to M only when f() returns m_2.a.a(). Otherwise the
        // stored object is cast and reused.
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new Function0() {
                public final Object invoke() {
                    return BalanceChangedDialogPreview.firstNoOp();
                }
            };
            composer.updateRememberedValue(rememberedValue);
        }
        Function0 function0 = (Function0) rememberedValue;
        composer.endReplaceGroup();
        composer.startReplaceGroup(2099396935);
        Object rememberedValue2 = composer.rememberedValue();
        if (rememberedValue2 == Composer.Companion.getEmpty()) {
            rememberedValue2 = new Function0() {
                public final Object invoke() {
                    return BalanceChangedDialogPreview.secondNoOp();
                }
            };
            composer.updateRememberedValue(rememberedValue2);
        }
        Function0 function02 = (Function0) rememberedValue2;
        composer.endReplaceGroup();
        // The two callbacks go in the order they were fetched, and function0 comes first.
        BalanceChangedDialogKt.BalanceChangedDialog("1,12 €", function0, function02, null, composer, 438, 8);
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
