package resources;

import resources.R;

/**
 * The notification sheet's string ids by name (pushnotification.component.NotificationBottomSheet).
 */
public final class DashboardSnapshot {

    public static final int moreNotificationsLabel = R.string.moreNotificationsLabel;
}
