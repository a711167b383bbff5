/*
 * Receives Firebase Cloud Messaging callbacks and hands them to a PushNotifier resolved lazily
 * from the app's module component. It is first used in onCreate to create the default channel, and
 * then shows each message from its data map.
 */
package de.mineto.app.pushnotification.common

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.Logger
import org.rewedigital.katana.Key
import push.PushNotifier
import app.di16.AppModules.createModules

class PushService : FirebaseMessagingService() {

    /**
     * Built once for each service instance, when the service is constructed.
     */
    private val component = createModules()

    private val pushHandler: PushNotifier by component.context().let { context ->
        lazy { context.resolve(Key.of(PushNotifier::class.java, null), false).value as PushNotifier }
    }

    override fun onCreate() {
        super.onCreate()
        pushHandler.createDefaultChannel()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        pushHandler.showNotification(message.data)
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        // Only records that a token was generated. The token value is not stored or passed on.
        Logger.logDebug("New Token Generated")
    }
}
