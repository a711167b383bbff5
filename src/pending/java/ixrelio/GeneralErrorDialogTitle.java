/*
 * Function2 singleton that GeneralErrorDialogSingletons wraps as title, under the key -1983751237.
 * Content passes the text that i_2.d returns for ResourceIds.generalErrorDialogTitle to Y0_2.b
 * with the Headline3 mato style. invoke casts its arguments and forwards them.
 */
package ixrelio;

import F1.i_2;

import L0.Y0_2;

import Q0.m_2;
import Q0.p_2;

import app.resources.ResourceIds;

import de.mineto.app.style.composable.theme.text.Headline;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class GeneralErrorDialogTitle implements Function2 {
    public static final GeneralErrorDialogTitle INSTANCE = new GeneralErrorDialogTitle();

    public final void Content(m_2 composer, int i) {
        // With i = 6, i & 3 = 2, and a true composer.t() makes composer.D() run and ends Content
        // early. With i = 7 the result is 3, so the title is drawn.
        if ((i & 3) == 2 && composer.t()) {
            composer.D();
            return;
        }
        if (p_2.H()) {
            p_2.Q(-1983751237, i, -1, "de.mineto.app.bonus.ixrelio.view.composable.dialog.ComposableSingletons$GeneralErrorDialogKt.lambda-1.<anonymous> (GeneralErrorDialog.kt:24)");
        }
        Y0_2.b(i_2.d(ResourceIds.generalErrorDialogTitle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, Headline.Headline3.INSTANCE.getMato(), composer, 0, 0, 65534);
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
