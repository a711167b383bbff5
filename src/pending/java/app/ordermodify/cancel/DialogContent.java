/*
 * Renders the text of the cancel dialog: a title in the H3 headline style, then a message in the
 * B1 regular body style. Each is padded on start and top by the same small spacing. invoke casts
 * its arguments and forwards them to content. content skips when its inputs are unchanged and
 * emits trace events only while tracing is active.
 */
package app.ordermodify.cancel;

import resources.StringResources;

import material.Text2;

import runtime.Composer;
import runtime.ComposerKt;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.ui.Modifier;

import de.mineto.app.style.composable.theme.text.Body;
import de.mineto.app.style.composable.theme.text.Headline;
import de.mineto.app.style.composable.values.Dimensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ordermodify.StringResourceIds;

final class DialogContent implements Function2 {

    public static final DialogContent INSTANCE = new DialogContent();

    public final void content(Composer composer, int i) {
        // The skip needs both the low two bits of i to equal 2 and the composer to allow skipping.
        // For example, i = 6 also skips, since 6 & 3 = 2, while i = 1 always redraws.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-696744729, i, -1, "de.mineto.app.ordermodify.view.dialog.cancel.composable.ComposableSingletons$CancelOrderModifyDialogViewKt.lambda-1.<anonymous> (CancelOrderModifyDialogView.kt:49)");
            }

            // Both modifiers start from the empty Modifier and use one spacing value, so changing
            // SM_1 moves the title and the message together.
            Modifier.Companion companion = Modifier.Companion;
            Dimensions.Spacing spacing = Dimensions.Spacing.INSTANCE;
            // padding(start, top) with end and bottom left at their defaults
            float titleTop = spacing.getSM_1_D9Ej5fM();
            Modifier titleModifier = PaddingKt.m(companion, spacing.getSM_1_D9Ej5fM(), titleTop, 0.0f, 0.0f, 12, null);
            // The zero and null arguments between the modifier and the style are left to defaults
            // chosen by the trailing 65532 mask.
            Text2.Text(
                    StringResources.stringResource(
                            StringResourceIds.cancelTitle,
                            composer,
                            0),
                    titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    Headline.H3.INSTANCE.getMato(), composer, 0, 0, 65532);
            // The message repeats the title's padding, so both texts share the same start inset
            // and top gap.
            float messageTop = spacing.getSM_1_D9Ej5fM();
            Modifier messageModifier = PaddingKt.m(companion, spacing.getSM_1_D9Ej5fM(), messageTop, 0.0f, 0.0f, 12, null);
            Text2.Text(
                    StringResources.stringResource(
                            StringResourceIds.cancelMessage,
                            composer,
                            0),
                    messageModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    Body.B1.INSTANCE.getRegular(), composer, 0, 0, 65532);

            // The trace is ended only while tracing is on, matching the guard on its start.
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
