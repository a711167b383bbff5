package notification.resources;

import resources.R;

/**
 * The push topic sheet's header images (notification.NotificationBottomSheet): the phone image
 * (FIRST) and the tablet image (SECOND) per topic; one placeholder for all.
 */
public final class NotificationImages {

    public static final int CURRENT_OFFERS_FIRST = R.drawable.notification_sheet_header;
    public static final int CURRENT_OFFERS_SECOND = R.drawable.notification_sheet_header;
    public static final int CURRENT_OFFERS_SUBSCRIBED_FIRST = R.drawable.notification_sheet_header;
    public static final int CURRENT_OFFERS_SUBSCRIBED_SECOND = R.drawable.notification_sheet_header;
    public static final int MY_PURCHASES_FIRST = R.drawable.notification_sheet_header;
    public static final int MY_PURCHASES_SECOND = R.drawable.notification_sheet_header;
}
