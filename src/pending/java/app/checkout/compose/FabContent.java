/*
 * Draws a plus icon, described by the add-address string, as the body of a composable lambda.
 * invoke adapts the generic two-argument call to content. content skips its work when nothing has
 * changed and wraps the drawing in trace events only while tracing is on.
 */
package app.checkout.compose;

import resources.StringIds;

import resources.PainterResources;
import resources.StringResources;

import material.CouponSpacing;

import runtime.Composer;
import runtime.ComposerKt;

import de.mineto.app.style.AppResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class FabContent implements Function2 {

    public static final FabContent INSTANCE = new FabContent();

    /**
     * The low two bits of i carry change flags. For example, i = 2 gives 2 & 3 = 2, so the output
     * is skipped if the composer allows it; i = 3 or i = 0 always redraws.
     */
    public final void content(Composer composer, int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and trace end use the same check, so events are only ever emitted in
            // pairs.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2093342194, i, -1, "de.mineto.app.checkout.address.view.compose.common.ComposableSingletons$CheckoutAddressesFloatingActionButtonKt.lambda-1.<anonymous> (CheckoutAddressesFloatingActionButton.kt:26)");
            }

            // The mask 12 sets bits 2 and 3, so the third and fourth arguments (the null and 0L)
            // take their defaults.
            CouponSpacing.Icon(
                    PainterResources.painterResource(AppResources.drawable.ic_plus, composer, 0),
                    StringResources.stringResource(StringIds.addAddressDescription, composer, 0),
                    null,
                    0L,
                    composer,
                    0,
                    12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 a Number, otherwise the casts throw ClassCastException.
        content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
