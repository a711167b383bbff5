/*
 * Composable that renders the coupons empty state. It derives a modifier from the caller's one
 * through q_2.k, using a spacing value from Dimensions, and passes it to EmptyOrErrorInfo with the
 * shared empty drawable, a coupons text and the shared secondary text. Flags for the single
 * modifier argument are folded into $dirty from $changed and $default. Drawing is bypassed when
 * those flags mark the modifier unchanged and t() holds, and the object returned by y() gets a
 * lambda that re-invokes this function with the same arguments.
 */
package app.emptyinfo;

import androidx.compose.foundation.layout.q_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import oe.EmptyOrErrorInfoKt;
import app.resources.DrawableIds;
import app.resources.ResourceIds;

import de.mineto.app.style.composable.values.Dimensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class CouponsEmptyInfoKt {

    public static final void CouponsEmptyInfo(Modifier modifier, Composer $composer, final int $changed, final int $default) {
        int $dirty;
        Composer $composer2 = $composer.q(1890703348);
        int i = $default & 1;
        // Bit 0 of $default means the caller left out the modifier: it is flagged as 6 and swapped
        // for Modifier.Companion before use.
        if (i != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            // With no stability info from the caller, the result of U on the modifier chooses 4
            // (changed) or 2 (unchanged).
            $dirty = $changed | ($composer2.U(modifier) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        // Only the combination "low bits equal 2" and t() true bypasses drawing; a $dirty of 4 or
        // 6 always draws.
        if (($dirty & 3) == 2 && $composer2.t()) {
            $composer2.D();
        } else {
            if (i != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.H()) {
                ComposerKt.traceEventStart(1890703348, $dirty, -1, "de.mineto.app.bonus.category.view.composable.info.empty.CouponsEmptyInfo (CouponsEmptyInfo.kt:13)");
            }
            Modifier modifier3 = q_2.k(modifier, 0.0f, Dimensions.Spacing.INSTANCE.getSM_3_D9Ej5fM(), 1, null);
            EmptyOrErrorInfoKt.EmptyOrErrorInfo(DrawableIds.emptyInfoDrawable, ResourceIds.couponsEmptyText, ResourceIds.emptyInfoText, modifier3, null, $composer2, 0, 16);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }
        ScopeUpdateScope endRestartGroup = $composer2.y();
        if (endRestartGroup != null) {
            // Restart scope: recomposes this function with the same arguments.
            Modifier restartModifier = modifier;
            endRestartGroup.updateScope((Function2<Composer, Integer, Unit>) (composer, force) -> CouponsEmptyInfo$lambda$2(restartModifier, $changed, $default, composer, (int) force));
        }
    }

    private static final Unit CouponsEmptyInfo$lambda$2(Modifier modifier, int $changed, int $default, Composer $composer, int $force) {
        // The restart call keeps $default as captured, so an omitted modifier is again replaced by
        // Modifier.Companion.
        CouponsEmptyInfo(modifier, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }
}
