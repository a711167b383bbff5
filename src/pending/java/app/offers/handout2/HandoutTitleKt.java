/*
 * Renders the handout title as Compose text: the localized OfferDetailStrings.handoutTitle string
 * in the Headline3 style, aligned to the start, with a start padding taken from
 * Dimensions.Spacing. The body runs inside a restart group, so the runtime can skip it when
 * nothing changed and later re-run only this function through the lambda registered when the group
 * ends.
 */
package app.offers.handout2;

import resources.StringResources;

import text.TextStyle;

import material.Text2;

import runtime.UpdateChangedFlags;
import runtime.ScopeUpdateScope;
import runtime.Composer;
import runtime.ComposerKt;

import androidx.compose.foundation.layout.PaddingKt;

import de.mineto.app.style.composable.theme.text.Headline;
import de.mineto.app.style.composable.values.Dimensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import offers.OfferDetailStrings;

import style.TextAlign;

import androidx.compose.ui.Modifier;

public abstract class HandoutTitleKt {
    public static final void HandoutTitle(Composer $composer, final int $changed) {
        Composer $composer2 = $composer.startRestartGroup(-835931431);
        // With $changed at 0 no input has changed, so when the composer is skipping, the whole
        // group is left as it was and no text is emitted again.
        if ($changed == 0 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-835931431, $changed, -1, "com.example.app.offers.overview.view.compose.content.handout.component.HandoutTitle (HandoutTitle.kt:14)");
            }
            // Only the start padding is set here; the other three sides are passed as zero.
            Modifier paddingModifier = PaddingKt.m(Modifier.Companion, Dimensions.Spacing.INSTANCE.getSM_1_D9Ej5fM(), 0.0f, 0.0f, 0.0f, 14, null);
            String str = StringResources.stringResource(OfferDetailStrings.handoutTitle, $composer2, 0);
            TextStyle mato = Headline.Headline3.INSTANCE.getMato();
            Text2.Text(str, paddingModifier, 0L, 0L, null, null, null, 0L, null, TextAlign.box(TextAlign.Companion.getStart()), 0L, 0, false, 0, 0, null, mato, $composer2, 0, 0, 65020);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope updateScope = $composer2.endRestartGroup();
        if (updateScope != null) {
            // A null scope means there is nothing to register; otherwise the lambda rebuilds the
            // call from the captured $changed through recompose.
            updateScope.updateScope((Function2<Composer, Integer, Unit>) (composer, changed) -> recompose($changed, composer, (int) changed));
        }
    }

    private static final Unit recompose(int $changed, Composer $composer, int i) {
        // Calls HandoutTitle again, passing flags derived from the captured value by
        // updateChangedFlags.
        HandoutTitle($composer, UpdateChangedFlags.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }
}
