package app.talvorix;

import L0.n_2;

import Q0.I0_2;
import Q0.U0_2;
import Q0.m_2;
import Q0.p_2;

import androidx.compose.foundation.layout.t_2;
import androidx.compose.ui.Modifier;

import de.mineto.app.style.composable.values.AppColors;
import de.mineto.app.style.composable.values.Dimensions;

import k1.v0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import w0.h_2;

public final class TalvoRixTileKt {

    public static final void TalvoRixTile(Modifier modifier, Function0 function, m_2 composer, int changed, int defaults) {
        Function0 onClick;
        Modifier tileModifier;
        int dirty;
        m_2 restartComposer = composer.q(598709339);
        // Bit 0 of defaults means modifier was omitted; 6 marks its slot as settled, so U is not
        // consulted.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
            tileModifier = modifier;
        } else if ((6 & changed) == 0) {
            tileModifier = modifier;
            // 4 marks the modifier as changed and 2 as unchanged; the skip test below treats 2 as
            // unchanged.
            dirty = (restartComposer.U(tileModifier) ? 4 : 2) | changed;
        } else {
            tileModifier = modifier;
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
            onClick = function;
        } else if ((changed & 48) == 0) {
            // Same scheme for onClick in bits 4 and 5: 32 means changed and 16 means unchanged.
            dirty |= restartComposer.l(function) ? 32 : 16;
            onClick = function;
        } else {
            onClick = function;
        }
        // Skip the body when nothing changed and the composer allows skipping.
        if ((dirty & 19) != 18 || !restartComposer.t()) {
            if ((defaults & 1) != 0) {
                tileModifier = Modifier.a_7;
            }
            if ((defaults & 2) != 0) {
                restartComposer.V(827778166);
                Object remembered = restartComposer.f();
                // A new no-op handler is built only when f() returns m_2.a.a(); otherwise the
                // stored object is reused.
                if (remembered == m_2.a.a()) {
                    remembered = (Function0<Unit>) () -> doNothing();
                    restartComposer.M(remembered);
                }
                onClick = (Function0) remembered;
                restartComposer.L();
            }
            if (p_2.H()) {
                p_2.Q(598709339, dirty, -1, "de.mineto.app.dock.widgets.talvorix.view.componse.TalvoRixTile (TalvoRixTile.kt:32)");
            }
            // (dirty >> 3) & 14 moves onClick's bits into the first slot of the inner call; for
            // example, 32 becomes 4.
            L0.p_2.b(onClick, t_2.i(tileModifier, Dimensions.Size.INSTANCE.getLG_4_5_D9Ej5fM()), false, h_2.e(Dimensions.Radius.INSTANCE.getL_D9Ej5fM()), n_2.a.b(v0_2.b.j(), 0L, 0L, 0L, restartComposer, 6 | (n_2.b << 12), 14), null, k0.h_2.a(Dimensions.Border.INSTANCE.getS_D9Ej5fM(), AppColors.INSTANCE.getBorderTertiary_0d7_KjU()), null, TalvoRixTileSingletons.INSTANCE.getTileContent(), restartComposer, ((dirty >> 3) & 14) | 0x6000000, 164);
            if (p_2.H()) {
                p_2.P();
            }
        } else {
            restartComposer.D();
        }
        // Register how to run this tile again on recomposition.
        U0_2 scope = restartComposer.y();
        if (scope != null) {
            Modifier restartModifier = tileModifier;
            Function0<Unit> restartOnClick = onClick;
            // Captures the resolved modifier and handler together with the original changed and
            // defaults values.
            scope.a((Function2<m_2, Integer, Unit>) (nextComposer, force) -> restartTile(restartModifier, restartOnClick, changed, defaults, (m_2) nextComposer, ((Integer) force).intValue()));
        }
    }

    private static final Unit doNothing() {
        return Unit.INSTANCE;
    }

    private static final Unit restartTile(Modifier modifier, Function0 onClick, int changed, int defaults, m_2 composer, int force) {
        // changed | 1 sets bit 0 before I0_2.a is applied.
        TalvoRixTile(modifier, onClick, composer, I0_2.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
