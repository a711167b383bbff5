/*
 * Renders a card using the info-notification background color and an accent color, with its
 * content taken from RestrictedInfoCardLambdas. Like AddressIcon, it computes dirty bits, may skip
 * its body, and registers a restart lambda once the group closes.
 */
package eldeno;

import androidx.compose.ui.Modifier;

import de.mineto.app.style.composable.values.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import material3.CardDefaults;
import material3.CardKt;

import runtime.Composer;
import runtime.ComposerKt;
import runtime.RecomposeScopeImplKt;
import runtime.ScopeUpdateScope;

public abstract class RestrictedInfoCardKt {
    public static final void RestrictedInfoCard(Modifier modifier, Composer composer, int changed, int defaults) {
        int dirty;
        Modifier modifier2;
        Composer restartComposer = composer.startRestartGroup(-237540896);
        // Defaults bit 1 marks the modifier as defaulted and sets slot value 6 without a
        // comparison. If the caller's slot is 0, restartComposer.U(modifier2) picks 4 or 2, so
        // changed 0 with a false result gives dirty 2.
        int defaultModifier = defaults & 1;
        if (defaultModifier != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            modifier2 = modifier;
            dirty = (restartComposer.U(modifier2) ? 4 : 2) | changed;
        } else {
            modifier2 = modifier;
            dirty = changed;
        }
        // The body is skipped only when the low pair is exactly 2 and restartComposer.t() returns
        // true; the restart path's changed | 1 rules out the skip.
        if ((dirty & 3) != 2 || !restartComposer.t()) {
            // The default is applied only on the run path, so the skip path keeps the caller's
            // modifier for the restart lambda.
            if (defaultModifier != 0) {
                modifier2 = Modifier.Companion;
            }
            if (ComposerKt.H()) {
                ComposerKt.traceEventStart(-237540896, dirty, -1, "de.mineto.app.checkout.address.view.compose.listitem.RestrictedInfoCard (RestrictedInfoCard.kt:15)");
            }
            CardDefaults cardDefaults = CardDefaults.INSTANCE;
            int stable = CardDefaults.$stable;
            // Only the modifier's slot (dirty & 14) is forwarded to the card. The two AppColors
            // values are passed to cardDefaults.k with zeros for its next two numeric arguments.
            CardKt.a(modifier2, null, cardDefaults.k(AppColors.INSTANCE.getInfoNotificationBackground_0d7_KjU(), AppColors.INSTANCE.getAccent4_0d7_KjU(), 0, 0, restartComposer, stable << 12, 12), null, null, RestrictedInfoCardLambdas.INSTANCE.getLambda1(), restartComposer, (dirty & 14) | 196608, 26);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        } else {
            restartComposer.D();
        }
        // A null scope means no restart is registered. Otherwise, the lambda calls
        // RestrictedInfoCard again with the captured modifier and a changed value that has bit 1
        // set.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            Modifier modifier3 = modifier2;
            scope.updateScope((Function2<Composer, Integer, Unit>) (composer2, flags) -> RestrictedInfoCard$lambda$0(modifier3, changed, defaults, composer2, flags));
        }
    }

    private static final Unit RestrictedInfoCard$lambda$0(Modifier modifier, int changed, int defaults, Composer composer, int flags) {
        RestrictedInfoCard(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
