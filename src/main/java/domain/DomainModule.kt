package domain

import app.cart.items.CartItemLoader
import app.preferences.BusinessFlagLoader
import app.preferences.DefaultPreferencesLoader
import app.pushnotifications.DeleteNotificationUseCase
import app.pushnotifications.FetchNotificationUseCase
import app.pushnotifications.MarkNotificationReadUseCase
import app.pushnotifications.RefreshNotificationsUseCase
import app.pushnotifications.SubscribeTopicUseCase
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get

/** The module of the domain layer: use cases; it grows as the features come in. */
object DomainModule {

    @JvmStatic
    fun create(): Module = Module {
        factory { BusinessFlagLoader(get("IO_DISPATCHER"), get(), get()) }
        factory { DefaultPreferencesLoader(get("IO_DISPATCHER"), get()) }
        factory { FetchNotificationUseCase(get("IO_DISPATCHER"), get()) }
        factory { SubscribeTopicUseCase(get("IO_DISPATCHER"), get()) }
        factory { RefreshNotificationsUseCase(get("IO_DISPATCHER"), get()) }
        factory { DeleteNotificationUseCase(get("IO_DISPATCHER"), get()) }
        factory { MarkNotificationReadUseCase(get("IO_DISPATCHER"), get()) }
        factory { CartItemLoader(get("IO_DISPATCHER"), get()) }
    }
}
