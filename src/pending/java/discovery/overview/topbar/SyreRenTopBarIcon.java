/*
 * Function2 singleton whose Content makes a single U_2.a call, passing the value e_2.c returns for
 * BadgeColors.Default. SyreRenTopBarSingletons wraps INSTANCE with c_2.c under -412782562, the
 * same key Content passes to p_2.Q.
 */
package discovery.overview.topbar;

import F1.e_2;

import L0.U_2;

import icons.BadgeColors;

import Q0.m_2;
import Q0.p_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class SyreRenTopBarIcon implements Function2 {
    public static final SyreRenTopBarIcon INSTANCE = new SyreRenTopBarIcon();

    public final void Content(m_2 composer, int i) {
        // When the low two bits of i equal 2 and composer.t() is true, composer.D() runs and
        // Content returns before any other call.
        if ((i & 3) == 2 && composer.t()) {
            composer.D();
            return;
        }
        if (p_2.H()) {
            p_2.Q(-412782562, i, -1, "de.mineto.app.discovery.overview.view.composable.topbar.ComposableSingletons$SyreRenTopBarKt.lambda-1.<anonymous> (SyreRenTopBar.kt:70)");
        }
        U_2.a(e_2.c(BadgeColors.Default, composer, 0), null, null, 0L, composer, 48, 12);
        if (p_2.H()) {
            p_2.P();
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Content((m_2) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
