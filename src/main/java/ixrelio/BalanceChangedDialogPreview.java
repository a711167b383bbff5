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

    public final void Content(Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1004285680, changed, -1, "de.mineto.app.bonus.ixrelio.view.composable.dialog.ComposableSingletons$BalanceChangedDialogKt.lambda-2.<anonymous> (BalanceChangedDialog.kt:55)");
        }
        // Each callback is fetched between its own startReplaceGroup and endReplaceGroup call, and each
        // group gets a different key.
        composer.startReplaceGroup(2099395655);
        Object rememberedValue = composer.rememberedValue();
        // A new Function0 is built and passed to updateRememberedValue only when rememberedValue()
        // returns Composer.Companion.getEmpty(). Otherwise the stored object is cast and reused.
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new Function0() {
                public final Object invoke() {
                    return BalanceChangedDialogPreview.firstNoOp();
                }
            };
            composer.updateRememberedValue(rememberedValue);
        }
        Function0 onDismiss = (Function0) rememberedValue;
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
        Function0 onUseRemainingBalance = (Function0) rememberedValue2;
        composer.endReplaceGroup();
        // The two callbacks go in the order they were fetched, and onDismiss comes first.
        BalanceChangedDialogKt.BalanceChangedDialog("1,12 €", onDismiss, onUseRemainingBalance, null, composer, 438, 8);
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
