/*
 * Binds five views, the big tile's head, text and image and the small tile's text and image, from
 * a view tree the caller has already inflated. bind looks them up in a fixed order through nested
 * checks, and only when all five are present does it build the wrapper; otherwise the single throw
 * at the end names the first id not found.
 */
package databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of component_payback_tile (the loyalty centre's PaybackView, which inflates it into itself):
 * the big tile's head, text and image and the small tile's text and image.
 */
public final class ComponentPaybackTileBinding {
    /**
     * Filled with the cast view passed to bind, so bind needs a ViewGroup as its argument.
     */
    private final ViewGroup rootView;
    public final TextView paybackTileBigHead;
    public final TextView paybackTileBigText;
    public final ImageView paybackTileBigImage;
    public final TextView paybackTileSmallText;
    public final ImageView paybackTileSmallImage;

    private ComponentPaybackTileBinding(ViewGroup rootView, TextView paybackTileBigHead, TextView paybackTileBigText,
            ImageView paybackTileBigImage, TextView paybackTileSmallText, ImageView paybackTileSmallImage) {
        this.rootView = rootView;
        this.paybackTileBigHead = paybackTileBigHead;
        this.paybackTileBigText = paybackTileBigText;
        this.paybackTileBigImage = paybackTileBigImage;
        this.paybackTileSmallText = paybackTileSmallText;
        this.paybackTileSmallImage = paybackTileSmallImage;
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    public static ComponentPaybackTileBinding bind(View rootView) {
        // Nesting means each later lookup runs only when the earlier ones succeeded; id is
        // overwritten just before each, so at the throw it holds the failing id.
        int id = R.id.payback_tile_big_head;
        TextView bigHead = ViewBindings.findChildViewById(rootView, id);
        if (bigHead != null) {
            id = R.id.payback_tile_big_text;
            TextView bigText = ViewBindings.findChildViewById(rootView, id);
            if (bigText != null) {
                id = R.id.payback_tile_big_image;
                ImageView bigImage = ViewBindings.findChildViewById(rootView, id);
                if (bigImage != null) {
                    id = R.id.payback_tile_small_text;
                    TextView smallText = ViewBindings.findChildViewById(rootView, id);
                    if (smallText != null) {
                        id = R.id.payback_tile_small_image;
                        ImageView smallImage = ViewBindings.findChildViewById(rootView, id);
                        // Innermost check: reaching the constructor requires all five lookups to
                        // be non-null.
                        if (smallImage != null)
                            return new ComponentPaybackTileBinding((ViewGroup) rootView, bigHead, bigText, bigImage,
                                    smallText, smallImage);
                    }
                }
            }
        }
        // Example: head and text are found but the big image is null, so id still equals
        // R.id.payback_tile_big_image and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
