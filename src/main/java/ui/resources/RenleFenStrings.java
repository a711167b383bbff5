package ui.resources;

import de.mineto.app.R;

/**
 * String ids of the loyalty screens' composables; each constant is the id of its string resource.
 */
public abstract class RenleFenStrings {
    public static final int notStartedTitle = R.string.loyalty_points_tile_not_started_title;
    public static final int notStartedSubtitle = R.string.loyalty_points_tile_not_started_subtitle;
    public static final int startedSubtitle = R.string.loyalty_points_tile_started_subtitle;
    public static final int errorMessage = R.string.loyalty_points_tile_error_message;
}
