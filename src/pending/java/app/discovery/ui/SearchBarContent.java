/*
 * Stateless Function2 singleton whose invoke unpacks a composer and an int and calls
 * renderSearchBar. That method passes U_2.a the results of e_2.c on BadgeColors.searchIcon and
 * i_2.d on BadgeStrings.searchIconDescription.
 */
package app.discovery.ui;

import F1.e_2;
import F1.i_2;

import L0.U_2;

import Q0.m_2;
import Q0.p_2;

import de.mineto.app.style.badge.BadgeColors;
import de.mineto.app.style.badge.BadgeStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class SearchBarContent implements Function2 {
    public static final SearchBarContent INSTANCE = new SearchBarContent();

    SearchBarContent() {
    }

    public final void renderSearchBar(m_2 composer, int i) {
        // When the low two bits of i equal 2 and composer.t() is true, only composer.D() runs and
        // U_2.a is not called.
        if ((i & 3) == 2 && composer.t()) {
            composer.D();
        } else {
            if (p_2.H()) {
                p_2.Q(2044888386, i, -1, "de.mineto.app.discovery.overview.view.composable.ComposableSingletons$ShopSearchBarKt.lambda-1.<anonymous> (ShopSearchBar.kt:72)");
            }
            U_2.a(e_2.c(BadgeColors.searchIcon, composer, 0), i_2.d(BadgeStrings.searchIconDescription, composer, 0), null, 0L, composer, 0, 12);
            if (p_2.H()) {
                p_2.P();
            }
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The second argument may be any Number, narrowed with intValue(), and invoke always
        // returns Unit.INSTANCE.
        renderSearchBar((m_2) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
