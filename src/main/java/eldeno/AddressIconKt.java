/*
 * Shows or hides a fixed piece of content with a vertical slide animation, built on the Compose
 * restart-group protocol. AddressIcon first turns the caller's changed flags and defaults mask
 * into dirty bits, one two-bit slot per parameter. When those bits allow it, the whole body is
 * skipped. Otherwise it builds 300 ms enter and exit slides whose offset lambdas are remembered in
 * the composition, and passes them to AnimatedVisibility with the content from
 * AddressIconComposables. After the group closes, it registers a lambda that calls AddressIcon
 * again with the same arguments.
 */
package eldeno;

import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.ui.Modifier;

import androidx.compose.animation.AnimatedVisibilityKt;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

public abstract class AddressIconKt {
    public static final void AddressIcon(boolean visible, Modifier modifier, Composer composer, int changed, int defaults) {
        int dirty;
        Modifier modifier2;
        Composer restartComposer = composer.startRestartGroup(-1761922188);
        // Defaults bit 1 means visible was defaulted, so its slot gets 6 and no comparison is
        // made. If the caller left the slot at 0, the composer comparison writes 4 when the value
        // changed or 2 when it did not. For example, an unchanged visible with changed 0 gives
        // dirty 2.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(visible) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The modifier uses the next slot with the same scheme shifted by 4: 48 when defaulted, 32
        // when changed, 16 when the same.
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(modifier) ? 32 : 16;
        }
        // The body is skipped only when both parameters report unchanged and force bit 1 is clear
        // (mask 19 equals 18), subject to restartComposer.getSkipping().
        if ((dirty & 19) != 18 || !restartComposer.getSkipping()) {
            // Modifier.Companion is substituted only on the run path, so a skipped pass keeps
            // whatever the caller passed.
            if ((defaults & 2) != 0) {
                modifier2 = Modifier.Companion;
            } else {
                modifier2 = modifier;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1761922188, dirty, -1, "de.mineto.app.checkout.address.view.compose.listitem.AddressIcon (AddressIcon.kt:14)");
            }
            // Both slides use the same tween: 300 ms, no delay, FastOutSlowIn easing.
            TweenSpec enterSpec = AnimationSpecKt.tween(300, 0, EasingKt.getFastOutSlowInEasing());
            restartComposer.startReplaceGroup(2141906535);
            // The offset lambda is created only when the slot still holds the Empty sentinel. It
            // is then stored, so later recompositions reuse the same instance instead of
            // allocating a new one.
            Object enterOffset = restartComposer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (enterOffset == companion.getEmpty()) {
                enterOffset = (Function1<Integer, Integer>) offset -> negateEnter(offset);
                restartComposer.updateRememberedValue(enterOffset);
            }
            restartComposer.endReplaceGroup();
            // negateEnter turns the full height into a negative start offset, so content 40 px
            // tall starts at -40 and slides down into place.
            EnterTransition enter = EnterExitTransitionKt.slideInVertically(enterSpec, (Function1) enterOffset);
            TweenSpec exitSpec = AnimationSpecKt.tween(300, 0, EasingKt.getFastOutSlowInEasing());
            restartComposer.startReplaceGroup(2141909543);
            Object exitOffset = restartComposer.rememberedValue();
            if (exitOffset == companion.getEmpty()) {
                // The exit reuses the negation, so the content leaves upward by its full height.
                exitOffset = (Function1<Integer, Integer>) offset -> negateExit(offset);
                restartComposer.updateRememberedValue(exitOffset);
            }
            restartComposer.endReplaceGroup();
            // The masks 14 and 112 forward only the visible and modifier slots of dirty to
            // AnimatedVisibility's first two parameters; the other constant and the trailing 16
            // are passed as they are.
            AnimatedVisibilityKt.AnimatedVisibility(visible, modifier2, enter, EnterExitTransitionKt.slideOutVertically(exitSpec, (Function1) exitOffset), null, AddressIconComposables.INSTANCE.getContent(), restartComposer, (dirty & 14) | 200064 | (dirty & 112), 16);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
            // Keeping the caller's modifier here means the restart lambda below captures the same
            // value either path produced.
            modifier2 = modifier;
        }
        // A null scope means nothing will restart this group. Otherwise, changed | 1 sets the
        // force bit, so the next call cannot take the skip branch.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            Modifier modifier3 = modifier2;
            scope.updateScope((Function2<Composer, Integer, Unit>) (composer2, flags) -> AddressIcon$lambda$0(visible, modifier3, changed, defaults, composer2, flags));
        }
    }

    private static final int negateEnter(int offset) {
        return -offset;
    }

    private static final int negateExit(int offset) {
        return -offset;
    }

    private static final Unit AddressIcon$lambda$0(boolean visible, Modifier modifier, int changed, int defaults, Composer composer, int flags) {
        AddressIcon(visible, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
