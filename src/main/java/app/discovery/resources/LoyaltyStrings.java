package app.discovery.resources;

import de.mineto.app.R;

/**
 * String ids of the loyalty points screen; each constant is the id of its string resource.
 */
public abstract class LoyaltyStrings {
    public static final int nextCampaignStartDateTemplate = R.string.loyalty_points_next_campaign_start_date_template;
    public static final int nextCampaignStartDateDefault = R.string.loyalty_points_next_campaign_start_date_default;
    public static final int notifications_title = R.string.loyalty_points_notifications_title;
    public static final int thumbnailContentDescription = R.string.loyalty_points_thumbnail_content_description;
}
