/*
 * Receives Firebase Cloud Messaging callbacks and passes each incoming message's data map to an
 * injected PushMessageHandler, which is started once when the service is created. New tokens are
 * only logged.
 */
package de.mineto.pushnotification.common

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.Logger
import pushhandling.PushMessageHandler
import pushinjection.InjectorProvider

internal class PushService : FirebaseMessagingService() {

    private val injector = InjectorProvider.get()
    private val messageHandler by injector.inject<PushMessageHandler>()

    override fun onCreate() {
        super.onCreate()
        // Android calls onCreate before any message callback, so start runs before the first
        // handle call.
        messageHandler.start()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        messageHandler.handle(message.data)
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)

        Logger.log("New Token Generated")
    }
}
