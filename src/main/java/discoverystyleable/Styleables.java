package discoverystyleable;

import de.mineto.app.R;

/**
 * Styleables of the shop overview's views by name.
 */
public final class Styleables {
    /** The shop tile (ShopTileView): its title, then its type. */
    public static final int[] shopTileView = R.styleable.ShopTileView;
}
