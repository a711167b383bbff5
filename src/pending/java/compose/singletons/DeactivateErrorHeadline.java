/*
 * Composable content that renders the deactivate error title as one text, styled as an H3
 * headline. Its trace key, 1473272400, equals the key under which ComposableSingletons wraps it.
 */
package compose.singletons;

import res.StringResources_androidKt;

import text.TextComposables;

import runtime.Composer;
import runtime.ComposerKt;

import app.resources.ResourceIds;

import de.mineto.app.style.composable.theme.text.Headline;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class DeactivateErrorHeadline implements Function2 {
    public static final DeactivateErrorHeadline INSTANCE = new DeactivateErrorHeadline();

    DeactivateErrorHeadline() {
    }

    public final void content(Composer $composer, int $changed) {
        // Rendering is skipped only when the low two bits of $changed equal 2 and the composer
        // reports skipping. In every other case the text is drawn.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Tracing is conditional: the start and end calls both check isTraceInProgress, so
            // they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1473272400, $changed, -1, "de.mineto.app.bonus.balance.view.composable.components.ComposableSingletons$DeactivateBalanceErrorDialogKt.lambda-1.<anonymous> (DeactivateBalanceErrorDialog.kt:20)");
            }
            // Resolves the title string through the composer and draws it with the Headline.H3
            // mato style.
            TextComposables.text(StringResources_androidKt.stringResource(ResourceIds.deactivateErrorTitle, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, Headline.H3.INSTANCE.getMato(), $composer, 0, 0, 65534);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
    }

    /**
     * Casts the first argument to Composer and unboxes the second from Number before delegating.
     * Wrong argument types throw ClassCastException, and the call always returns Unit.
     */
    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        content((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
