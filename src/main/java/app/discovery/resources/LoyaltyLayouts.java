package app.discovery.resources;

import de.mineto.app.R;

/**
 * Layout ids of the loyalty points screen and its views; each constant is the id of its layout resource.
 */
public abstract class LoyaltyLayouts {
    public static final int loyaltyPoint = R.layout.loyalty_point;
    public static final int statusLayout = R.layout.status_title;
    public static final int booklet = R.layout.booklet;
    public static final int pointsLayout = R.layout.loyalty_points;
    public static final int bookletProgress = R.layout.booklet_progress;
    public static final int loyaltyPointsContent = R.layout.loyalty_points_content;
    public static final int loyaltyPointsEmpty = R.layout.loyalty_points_empty;
    public static final int loyaltyPointsProgress = R.layout.loyalty_points_progress;
}
