/*
 * Function2 body that draws the scanner title: it resolves RenleFenStrings.scannerTitle through
 * the composer and shows it in the Headline H6 Roboto white style.
 */
package app.renlefen.scanner;

import F1.i_2;

import L0.Y0_2;

import Q0.m_2;
import Q0.p_2;

import de.mineto.app.style.composable.theme.text.Headline;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.resources.RenleFenStrings;

final class TextContent implements Function2 {
    public static final TextContent INSTANCE = new TextContent();

    @Override
    public Object invoke(Object obj, Object obj2) {
        render((m_2) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void render(m_2 composer, int i) {
        // Drawing is skipped via composer.D() only when i & 3 equals 2 and composer.t() returns
        // true; i = 0 or 1 always draws.
        if ((i & 3) == 2 && composer.t()) {
            composer.D();
            return;
        }
        if (p_2.H()) {
            p_2.Q(1206214718, i, -1, "de.mineto.app.renlefen.scanner.view.composable.ComposableSingletons$EmployeeCardScannerScreenKt.lambda-1.<anonymous> (EmployeeCardScannerScreen.kt:64)");
        }
        Y0_2.b(i_2.d(RenleFenStrings.scannerTitle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, Headline.H6.INSTANCE.getRobotoWhite(), composer, 0, 0, 65534);
        if (p_2.H()) {
            p_2.P();
        }
    }
}
