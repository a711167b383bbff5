package discovery;

import resources.R;

/**
 * Drawable resource ids of the shop's service states and tiles, by name.
 */
public final class DiscoveryDrawables {

    public static final int pickup_not_available_image = R.drawable.pickup_not_available_image;
    public static final int history_icon = R.drawable.history_icon;

    private DiscoveryDrawables() {
    }
}
