/*
 * Function2 body that draws ListItemImageView with DrawableResources.listIcon. invoke casts its
 * first argument to the composer type, unboxes the second to an int, delegates to render and
 * returns Unit.
 */
package app.myproducts.composable;

import resources.DrawableResources;

import Q0.m_2;
import Q0.p_2;

import androidx.compose.foundation.layout.t_2;
import androidx.compose.ui.Modifier;

import de.mineto.app.style.composable.view.listitem.ListItemImageViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ListItemContent implements Function2 {
    public static final ListItemContent INSTANCE = new ListItemContent();

    @Override
    public Object invoke(Object obj, Object obj2) {
        render((m_2) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void render(m_2 composer, int i) {
        // When the low two bits of i equal 2 (for example i = 2 or 6) and composer.t() is true,
        // render calls composer.D() and draws nothing; with i = 3 the check never skips.
        if ((i & 3) == 2 && composer.t()) {
            composer.D();
            return;
        }
        if (p_2.H()) {
            p_2.Q(-1619935169, i, -1, "de.mineto.app.myproducts.favoriteslistbottomsheet.view.composable.ComposableSingletons$EditFavoriteListsBottomSheetDialogViewKt.lambda-1.<anonymous> (EditFavoriteListsBottomSheetDialogView.kt:86)");
        }
        ListItemImageViewKt.ListItemImageView__9UV06g(DrawableResources.listIcon, t_2.h(Modifier.Companion, 0.0f, 1, null), null, false, true, null, null, 0, null, null, 0, 0L, null, null, composer, 24624, 0, 16364);
        if (p_2.H()) {
            p_2.P();
        }
    }
}
