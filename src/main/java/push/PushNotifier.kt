/*
 * Turns a push data map into a system notification on the "default_channel" channel.
 * showNotification parses the map into NotificationData and returns without posting when the title
 * or body is missing. Otherwise it builds a notification with big text, the promo category and
 * private visibility, and tapping it views the deep link. The manager then posts it under an id
 * taken from the type. The channel must exist before posting, and createDefaultChannel creates it
 * with vibration, lights and a badge.
 */
package push

import notifications.NotificationIcons
import notifications.NotificationColors
import notifications.NotificationStrings
import android.app.Notification
import android.app.NotificationChannel
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.click.debounce.createActivityPendingIntent
import compat.ContextColors

class PushNotifier(
    private val context: Context,
    private val notificationManager: NotificationManagerCompat
) {

    fun showNotification(data: Map<String, String>) {
        when (val notificationData = parseNotificationData(data)) {
            null -> {
                return
            }
            else -> {
                val notification = buildNotification(notificationData)
                // When no type is given the id is 0, so each untyped notification replaces the
                // previous untyped one.
                notificationManager.notify(notificationData.type.hashCodeOrZero(), notification)
            }
        }
    }

    fun createDefaultChannel() {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT. Once a channel exists, creating
        // it again with the same id can change only its name and description, not these settings.
        val channel = NotificationChannel("default_channel", context.getString(NotificationStrings.CHANNEL_NAME), 3).apply {
            enableVibration(true)
            enableLights(true)
            setShowBadge(true)
        }
        notificationManager.createNotificationChannel(channel)
    }

    private fun parseNotificationData(data: Map<String, String>): NotificationData? {
        // Title and body are required, and a push missing either key is dropped silently. The deep
        // link and type are optional.
        val title = data["notification_title"] ?: return null
        val body = data["notification_body"] ?: return null
        // Without a deep link, tapping opens the fallback link read from resources.
        val deepLink = data["deep_link"] ?: getFallbackDeepLink()
        val type = data["type"]
        return NotificationData(title, body, deepLink, type)
    }

    private fun buildNotification(data: NotificationData): Notification {
        // The tap intent is a plain ACTION_VIEW of the deep link URI, so whichever activity
        // handles that URI is opened.
        val pendingIntent = createActivityPendingIntent(
            context,
            0,
            Intent(Intent.ACTION_VIEW, Uri.parse(data.deepLink))
        )
        // On Android 8 and later, sound, vibration and lights come from the channel, so the
        // defaults set here matter only on older versions.
        val builder = NotificationCompat.Builder(context, "default_channel")
            .setDefaults(getDefaults())
            .setStyle(createBigTextStyle(data))
            .setContentTitle(data.title)
            .setContentText(data.body)
            .setSmallIcon(getSmallIcon())
            .setCategory(getCategory())
            .setAutoCancel(isAutoCancel())
            .setContentIntent(pendingIntent)
            .setColor(getAccentColor())
            .setVisibility(getVisibility())
        return builder.build()
    }

    private fun createBigTextStyle(data: NotificationData): NotificationCompat.BigTextStyle {
        // Chained: BigTextStyle's own apply(NotificationBuilderWithBuilderAccessor) would take a lambda.
        return NotificationCompat.BigTextStyle()
            .setBigContentTitle(data.title)
            .bigText(data.body)
    }

    // Sound, vibration and lights.
    private fun getDefaults(): Int =
        Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS

    private fun getSmallIcon(): Int = NotificationIcons.SMALL_ICON

    private fun getAccentColor(): Int = ContextColors.getColor(context, NotificationColors.ACCENT)

    private fun getVisibility(): Int = NotificationCompat.VISIBILITY_PRIVATE

    private fun getFallbackDeepLink(): String = context.getString(NotificationStrings.FALLBACK_DEEP_LINK)

    private fun isAutoCancel(): Boolean = true

    private fun getCategory(): String = NotificationCompat.CATEGORY_PROMO

    // Notifications of the same type share one id, so a newer one replaces the older.
    private fun String?.hashCodeOrZero(): Int = this?.hashCode() ?: 0

    /**
     * The type stays nullable because it is used only to derive the notification id.
     */
    data class NotificationData(
        val title: String,
        val body: String,
        val deepLink: String,
        val type: String?
    )
}
