/*
 * Exposes the sheet's string resource ids as public static int constants, which callers resolve
 * against a Context.
 */
package notification.resources;

import resources.R;

/**
 * The push topic sheet's texts (notification.NotificationBottomSheet): a title and description per topic.
 */
public final class NotificationTexts {

    public static final int CURRENT_OFFERS_TITLE = R.string.notification_sheet_current_offers_title;
    /**
     * Current offers has two descriptions, chosen by whether the user is subscribed, while my
     * purchases has a single description for both states.
     */
    public static final int CURRENT_OFFERS_DESCRIPTION_SUBSCRIBED = R.string.notification_sheet_current_offers_description_subscribed;
    public static final int CURRENT_OFFERS_DESCRIPTION_UNSUBSCRIBED = R.string.notification_sheet_current_offers_description_unsubscribed;
    public static final int MY_PURCHASES_TITLE = R.string.notification_sheet_my_purchases_title;
    public static final int MY_PURCHASES_DESCRIPTION = R.string.notification_sheet_my_purchases_description;
}
