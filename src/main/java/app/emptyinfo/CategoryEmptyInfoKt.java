/*
 * Composable that shows the empty state for a category list: it makes the caller's modifier fill
 * all available size and passes it to EmptyOrErrorInfo with a shared empty drawable, a
 * category-specific text and a shared secondary text. It follows the Compose restart-group
 * protocol: it opens a group, builds $dirty from $changed and $default, and skips drawing when
 * nothing changed. Otherwise it draws. It then registers a restart lambda that calls the function
 * again with the same modifier and flags.
 */
package app.emptyinfo;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import oe.EmptyOrErrorInfoKtKt;
import app.resources.DrawableIds;
import app.resources.ResourceIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class CategoryEmptyInfoKt {
    public static final void CategoryEmptyInfo(Modifier modifier, Composer $composer, final int $changed, final int $default) {
        int $dirty;
        Composer $composer2 = $composer.startRestartGroup(-1469428926);
        // Bit 0 of $default marks an omitted modifier; such an argument is flagged static (6) and
        // later replaced with Modifier.Companion.
        int i = $default & 1;
        if (i != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            // When the caller's flags say nothing about the modifier (bits 1–2 clear), the
            // composer compares it: 4 marks changed, 2 marks unchanged.
            $dirty = $changed | ($composer2.changed(modifier) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        // Drawing is skipped only when the low two bits equal 2 and the composer allows skipping.
        // For example, $dirty 2 with skipping on jumps to the group end, while $dirty 4 always
        // redraws.
        if (($dirty & 3) == 2 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
        } else {
            if (i != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1469428926, $dirty, -1, "de.mineto.app.bonus.category.view.composable.info.empty.CategoryEmptyInfo (CategoryEmptyInfo.kt:12)");
            }
            Modifier modifier2 = SizeKt.fillMaxSize(modifier, 1.0f);
            EmptyOrErrorInfoKtKt.EmptyOrErrorInfo(DrawableIds.emptyInfoDrawable, ResourceIds.categoryEmptyText, ResourceIds.emptyInfoText, modifier2, null, $composer2, 0, 16);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // Restart scope: recomposes this function with the same arguments.
            Modifier restartModifier = modifier;
            endRestartGroup.updateScope((Function2<Composer, Integer, Unit>) (composer, force) -> CategoryEmptyInfo$lambda$2(restartModifier, $changed, $default, composer, (int) force));
        }
    }


    private static final Unit CategoryEmptyInfo$lambda$2(Modifier modifier, int $changed, int $default, Composer $composer, int $force) {
        // Setting the lowest bit of $changed before updateChangedFlags marks this as a restart
        // call.
        CategoryEmptyInfo(modifier, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }
}
