/*
 * Sets a notification's description text and attaches the given callback to its button as a
 * debounced click. Views groups the two target widgets.
 */
package loyalty.campaign.view

import android.widget.Button
import android.widget.TextView
import app.click.debounce.setDebouncedClick

/**
 * Binds Notification to View
 */
class LoyaltyNotificationBinder {

    fun bind(
        descriptionText: String,
        views: Views,
        onNotificationsClick: () -> Unit
    ) {
        views.description.text = descriptionText
        views.notificationButton.setDebouncedClick(onNotificationsClick)
    }

    data class Views(
        val description: TextView,
        val notificationButton: Button
    )
}
