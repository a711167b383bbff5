/*
 * Three notification permission states. The entries list is built once from values(), and each
 * call returns that same instance.
 */
package app.notification;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotificationPermissionState {
    ENABLED,
    DISABLED,
    PERMISSION_REQUIRED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NotificationPermissionState> getEntries() {
        return entries;
    }
}
