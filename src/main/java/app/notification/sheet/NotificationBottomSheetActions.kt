/*
 * Bundles the callbacks a notification bottom sheet invokes, including the toggle's new Boolean
 * state.
 */
package app.notification.sheet

data class NotificationBottomSheetActions(
    val onDismiss: () -> Unit,
    val onMoreNotificationsClick: () -> Unit,
    val onRequestPushPermission: () -> Unit,
    val onSwitchToggle: (Boolean) -> Unit,
    val onTrackNotificationBottomSheetView: () -> Unit
)
