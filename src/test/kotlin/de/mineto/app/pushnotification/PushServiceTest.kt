/*
 * Robolectric tests that build PushService, pass data-only RemoteMessages to its
 * onMessageReceived, and inspect what it posts through the shadow NotificationManager. They read
 * each notification's title from its extras, its channel, and the Intent behind its content
 * PendingIntent. One test checks the link that opens on a tap; the other checks that a message
 * without a title is dropped and that a second message of the same type leaves a single
 * notification.
 */
package de.mineto.app.pushnotification

import android.app.Notification
import android.app.NotificationManager
import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import de.mineto.app.app.view.MainActivity
import de.mineto.app.pushnotification.common.PushService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import notifications.NotificationStrings
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push message as firebase-messaging hands it to the app's messaging service. */
@RunWith(RobolectricTestRunner::class)
class PushServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val shade = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Built and created through Robolectric's service controller, once for each test instance.
     */
    private val service = Robolectric.buildService(PushService::class.java).create().get()

    /**
     * The builder's argument is the destination address it requires; only the data map carries the
     * payload.
     */
    private fun receive(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())

    private fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    /**
     * Robolectric's shadow returns the Intent that the content PendingIntent was built from.
     */
    private fun Notification.tapTarget() = shadowOf(contentIntent).savedIntent

    @Test
    fun aMessageIsShownAndItsTapOpensItsLinkInTheApp() {
        receive(
            "notification_title" to "Neue Angebote",
            "notification_body" to "Die Angebote der Woche sind da.",
            "deep_link" to "https://shop.grocer.example/offers/4711",
            "type" to "offers",
        )
        val shown = shade.allNotifications.single()
        assertEquals("Neue Angebote", shown.title())
        assertEquals("default_channel", shown.channelId)
        val tap = shown.tapTarget()
        assertEquals(Uri.parse("https://shop.grocer.example/offers/4711"), tap.data)
        // !! fails the test if the tap Intent resolves to no activity at all.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)
    }

    @Test
    fun messagesWithoutTitleAreDroppedAndOneOfTheSameTypeReplacesTheLast() {
        receive("notification_body" to "Ohne Titel")
        // Without notification_title nothing is posted.
        assertTrue(shade.allNotifications.isEmpty())

        receive("notification_title" to "Erste", "notification_body" to "a", "type" to "coupons")
        receive("notification_title" to "Zweite", "notification_body" to "b", "type" to "coupons")
        // No link of its own: it opens the app's fallback link.
        val shown = shade.allNotifications.single()
        assertEquals("Zweite", shown.title())
        assertEquals(app.getString(NotificationStrings.FALLBACK_DEEP_LINK), shown.tapTarget().dataString)
    }
}
