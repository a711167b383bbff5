/*
 * Static entry point that forwards all fourteen content arguments, the Composer and three flag
 * integers to ContentRenderer.render without changing them, so ContentRenderer holds all of the
 * rendering logic.
 */
package app.imageload;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.graphics.Painter;
import app.imagecore.CacheStrategy;
import app.imagerequest.ImageRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

public abstract class ContentWrapperKt {
    public static final void renderContent(Function0 callback, Modifier modifier, ImageType imageType, Function2 content, Function2 header, Function0 onAction, ImageRequest source, CacheStrategy cacheStrategy, boolean enabled, Function1 onError, Painter placeholder, Function4 slotA, Function5 slotB, Function4 slotC, Composer $composer, int $changed, int $changed1, int override) {
        // The argument order must match render exactly, because several parameters share a type
        // (two Function0, two Function2, two Function4) and a swap would still compile.
        ContentRenderer.render(callback, modifier, imageType, content, header, onAction, source, cacheStrategy, enabled, onError, placeholder, slotA, slotB, slotC, $composer, $changed, $changed1, override);
    }
}
