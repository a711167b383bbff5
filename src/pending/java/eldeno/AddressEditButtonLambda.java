/*
 * Draws a pen icon with a localized content description, tinted with the primary icon color. It is
 * a stateless Function2 singleton called with a Composer and changed flags.
 */
package eldeno;

import resources.CheckoutIcons;
import resources.StringIds;

import de.mineto.app.style.composable.values.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import material3.IconKt;

import res.PainterResources_androidKt;
import res.StringResources_androidKt;

import runtime.Composer;
import runtime.ComposerKt;

/* compiled from: AddressEditButton.kt */
final class AddressEditButtonLambda implements Function2 {
    public static final AddressEditButtonLambda INSTANCE = new AddressEditButtonLambda();

    AddressEditButtonLambda() {
    }

    public final void render(Composer composer, int changed) {
        // Only a low flag pair of exactly 2 makes the outcome depend on composer.t(); values such
        // as 0 or 3 always draw.
        if ((changed & 3) != 2 || !composer.t()) {
            if (ComposerKt.H()) {
                ComposerKt.traceEventStart(1413657959, changed, -1, "de.mineto.app.checkout.address.view.compose.listitem.ComposableSingletons$AddressEditButtonKt.lambda-1.<anonymous> (AddressEditButton.kt:25)");
            }
            IconKt.Icon(PainterResources_androidKt.painterResource(CheckoutIcons.penRegular, composer, 0), StringResources_androidKt.stringResource(StringIds.address_list_item_action_content_description, composer, 0), null, AppColors.INSTANCE.getIconPrimary_0d7_KjU(), composer, 0, 4);
            // Tracing is closed only when ComposerKt.H() reports true, matching the start call
            // above.
            if (ComposerKt.H()) {
                ComposerKt.P();
                return;
            }
            return;
        }
        composer.D();
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The flags argument is unboxed through Number.intValue, and the call always returns Unit.
        render((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
