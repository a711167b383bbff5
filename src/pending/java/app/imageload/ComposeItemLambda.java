/*
 * Function2 object that stores the source, modifier, cache strategy, image type, enabled flag,
 * placeholder, fallback, one slot lambda and two flag words of an item composable call. When
 * invoked, it casts its arguments to Composer and Integer and forwards everything to
 * ContentRenderer.composeItem, so the same call can run again with identical inputs.
 */
package app.imageload;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.imagecore.CacheStrategy;
import app.imagecore.ImageSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ComposeItemLambda implements Function2 {
    public final CacheStrategy $cacheStrategy;
    public final boolean $enabled;
    public final ImageSource $fallback;
    public final Function4 $slotA;
    public final ImageSource $source;
    public final ImageType $type;
    public final int $$changed;
    public final int $$changed1;
    public final ImageSource $placeholder;
    public final Modifier $modifier;

    public ComposeItemLambda(ImageSource $source, Modifier modifier, CacheStrategy $cacheStrategy, ImageType imageType, boolean $enabled, ImageSource $placeholder, ImageSource $fallback, Function4 $slotA, int i, int i2) {


        this.$source = $source;
        this.$modifier = modifier;
        this.$cacheStrategy = $cacheStrategy;
        this.$type = imageType;
        this.$enabled = $enabled;
        this.$placeholder = $placeholder;
        this.$fallback = $fallback;
        this.$slotA = $slotA;
        // i and i2 map to $$changed and $$changed1 and are sent in that order; there is no default
        // mask for this call.
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Three ImageSource values are passed positionally as source, placeholder and fallback, so
        // their order here must match composeItem.
        return ContentRenderer.composeItem(this.$source, this.$modifier, this.$cacheStrategy, this.$type, this.$enabled, this.$placeholder, this.$fallback, this.$slotA, this.$$changed, this.$$changed1, (Composer) obj, (Integer) obj2);
    }
}
