/*
 * Function2 object that freezes the full argument list of a secondary content composable call,
 * together with its two changed words and its default mask. When invoked, it casts the Composer
 * and Integer it receives and forwards every stored value to ContentRenderer.composeSecondary,
 * unchanged and in constructor order. Its field set and constructor match those of the content
 * lambda; only the target method differs.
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

public final class ComposeSecondaryLambda implements Function2 {
    public final CacheStrategy $cacheStrategy;
    public final Function0 $callback;
    public final Function2 $content;
    public final boolean $enabled;
    public final Function4 $slotA;
    public final Function5 $slotB;
    public final Function4 $slotC;
    public final Function1 $onError;
    public final ImageType $type;
    /**
     * These flag words are replayed exactly as captured, so they carry the original call's state
     * rather than the state at replay time.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    public final Function2 $header;
    public final Function0 $onAction;
    public final ImageRequest $request;
    public final Painter $placeholder;
    public final Modifier $modifier;

    public ComposeSecondaryLambda(Function0 function0, Modifier modifier, ImageType imageType, Function2 $content, Function2 $header, Function0 $onAction, ImageRequest $request, CacheStrategy $cacheStrategy, boolean $enabled, Function1 $onError, Painter painter, Function4 $slotA, Function5 $slotB, Function4 $slotC, int i, int i2, int i3) {


        this.$callback = function0;
        this.$modifier = modifier;
        this.$type = imageType;
        this.$content = $content;
        this.$header = $header;
        this.$onAction = $onAction;
        this.$request = $request;
        this.$cacheStrategy = $cacheStrategy;
        this.$enabled = $enabled;
        this.$onError = $onError;
        this.$placeholder = painter;
        this.$slotA = $slotA;
        this.$slotB = $slotB;
        this.$slotC = $slotC;
        // i feeds $$changed, i2 feeds $$changed1 and i3 feeds $$default; invoke relies on this
        // mapping when it passes the three after $slotC.
        this.$$changed1 = i2;
        this.$$changed = i;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A Composer or Integer of the wrong type throws ClassCastException at these casts.
        return ContentRenderer.composeSecondary(this.$callback, this.$modifier, this.$type, this.$content, this.$header, this.$onAction, this.$request, this.$cacheStrategy, this.$enabled, this.$onError, this.$placeholder, this.$slotA, this.$slotB, this.$slotC, this.$$changed, this.$$changed1, this.$$default, (Composer) obj, (Integer) obj2);
    }
}
