package app.coupon.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.ui.Modifier;

import coupon.BonusCouponContainerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class CouponItemPlaceholderKt {
    // Click handler of the placeholder: does nothing.
    private static final Unit noOp() {
        return Unit.INSTANCE;
    }

    /**
     * Shows a coupon container with fixed placeholder content and a click that does nothing. Bit 1
     * of $default means modifier was omitted.
     */
    public static final void CouponItemPlaceholder(Modifier modifier, Composer $composer, final int $changed, final int $default) {
        int $dirty;
        Composer changedInstance = $composer.startRestartGroup(-1831373180);
        // An omitted modifier is marked static (6), so it never forces recomposition on its own.
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            // Compare modifier only when the caller gave no state bits for it: 4 means changed, 2
            // means same.
            $dirty = $changed | (changedInstance.changed(modifier) ? 4 : 2);
        } else {
            $dirty = $changed;
        }

        // Skip only when modifier is unchanged, force bit 0 is clear, and the composer allows
        // skipping.
        if ((($dirty & 3) != 2 || !changedInstance.getSkipping())) {
            if (($default & 1) != 0) {
                modifier = Modifier.Companion;
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1831373180, $dirty, -1, "de.example.app.bonus.coupon.view.composable.placeholder.CouponItemPlaceholder (CouponItemPlaceholder.kt:22)");
            }

            // Remembering the lambda passes the same instance on every recomposition, so
            // CouponContainer sees no new click argument.
            changedInstance.startReplaceableGroup(1926405597);
            Object rememberedClick = changedInstance.rememberedValue();
            if (rememberedClick == Composer.Companion.getEmpty()) {
                rememberedClick = (Function0<Unit>) (() -> noOp());
                changedInstance.updateRememberedValue(rememberedClick);
            }

            Function0 onClick = (Function0) rememberedClick;
            changedInstance.endReplaceableGroup();
            // Moves modifier's state bits 1-3 into the fifth argument's slot (bits 13-15). 0xdb6
            // marks the first four arguments static.
            int modifierFlags = $dirty << 12 & 0xe000;
            BonusCouponContainerKt.CouponContainer(onClick, CouponItemPlaceholderLambda1Kt.getCouponItemPlaceholderLambda1(), CouponItemPlaceholderLambda2Kt.getCouponItemPlaceholderLambda2(), CouponItemPlaceholderLambda3Kt.getCouponItemPlaceholderLambda3(), modifier, changedInstance, modifierFlags | 0xdb6, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            changedInstance.skipToGroupEnd();
        }

        // The copy is final because modifier is reassigned above and the lambda needs an
        // effectively final variable.
        final Modifier finalModifier = modifier;
        ScopeUpdateScope endRestartGroup = changedInstance.endRestartGroup();
        // A null result means no restart scope is needed, so nothing is registered.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((Function2<Composer, Integer, Unit>) (nextComposer, force) -> restart(finalModifier, $changed, $default, nextComposer, force));
        }

    }

    private static final Unit restart(Modifier modifier, int $changed, int $default, Composer $composer, int force) {
        // Setting bit 0 forces the rerun to recompose instead of skipping.
        CouponItemPlaceholder(modifier, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }
}
