/*
 * Builds the Katana dependency graph for the push-notification screen. createModules pairs one
 * local module of bindings with the application component and the shared module set as
 * dependencies. Each use case is a factory built from the named IO dispatcher and the notification
 * repository. The view model binding then pulls in those use cases plus collaborators that only
 * the dependency components supply.
 */
package app.di18

import android.content.Context
import app.res.KatanaApplication
import viewmodel.BonusViewModel
import app.cart.items.CartItemLoader
import app.cart.items.CartItemNameLoader
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import app.permission.PermissionProvider
import scope.ModuleScope
import repository.PushNotificationRepository
import app.pushnotifications.DeleteNotificationUseCase
import app.pushnotifications.FetchNotificationUseCase
import app.pushnotifications.MarkNotificationReadUseCase
import app.pushnotifications.RefreshNotificationsUseCase
import app.pushnotifications.SubscribeTopicUseCase
import app.push2.PushTopicSubscriber
import app.pushnotifications2.PushNotificationViewModel
import app.di.allModules
import app.topics.data.ResourcePushTopicProvider
import org.rewedigital.katana.androidx.viewmodel.viewModel

/**
 * The first list holds modules owned here. The second holds components this one depends on, which
 * supply the repository, the named dispatcher and the application context. A missing binding fails
 * only when it is resolved.
 */
fun createModules(): Component = Component(
    listOf(createDataModule()),
    listOf(
        KatanaApplication.component(),
        allModules()
    )
)

private fun createDataModule(): Module =
    Module {
        // Each factory builds a new instance on every request, so every view model creation gets
        // fresh use cases.
        factory { provideFetchNotificationUseCase(this) }
        factory { provideSubscribeTopicUseCase(this) }
        factory { provideCartItemLoader(this) }
        factory { provideRefreshNotificationsUseCase(this) }
        factory { provideDeleteNotificationUseCase(this) }
        factory { provideMarkNotificationReadUseCase(this) }
        factory { providePushTopicSubscriber(this) }
        // Unlike the factories, this binding goes through the AndroidX ViewModel support, so the
        // instance is kept by the ViewModel store.
        viewModel { provideViewModel(this) }
        factory { provideResourcePushTopicProvider(this) }
    }

/**
 * The qualifier must match the name the dispatcher is bound under in a dependency component. The
 * same dispatcher-and-repository pair is repeated for each provider below.
 */
private fun provideFetchNotificationUseCase(moduleScope: ModuleScope): FetchNotificationUseCase =
    FetchNotificationUseCase(
        moduleScope.get<CoroutineDispatcher>("IO_DISPATCHER"),
        moduleScope.get<PushNotificationRepository>()
    )

private fun provideSubscribeTopicUseCase(moduleScope: ModuleScope): SubscribeTopicUseCase =
    SubscribeTopicUseCase(
        moduleScope.get<CoroutineDispatcher>("IO_DISPATCHER"),
        moduleScope.get<PushNotificationRepository>()
    )

private fun provideCartItemLoader(moduleScope: ModuleScope): CartItemLoader =
    CartItemLoader(
        moduleScope.get<CoroutineDispatcher>("IO_DISPATCHER"),
        moduleScope.get<PushNotificationRepository>()
    )

private fun provideRefreshNotificationsUseCase(moduleScope: ModuleScope): RefreshNotificationsUseCase =
    RefreshNotificationsUseCase(
        moduleScope.get<CoroutineDispatcher>("IO_DISPATCHER"),
        moduleScope.get<PushNotificationRepository>()
    )

private fun provideDeleteNotificationUseCase(moduleScope: ModuleScope): DeleteNotificationUseCase =
    DeleteNotificationUseCase(
        moduleScope.get<CoroutineDispatcher>("IO_DISPATCHER"),
        moduleScope.get<PushNotificationRepository>()
    )

private fun provideMarkNotificationReadUseCase(moduleScope: ModuleScope): MarkNotificationReadUseCase =
    MarkNotificationReadUseCase(
        moduleScope.get<CoroutineDispatcher>("IO_DISPATCHER"),
        moduleScope.get<PushNotificationRepository>()
    )

private fun providePushTopicSubscriber(moduleScope: ModuleScope): PushTopicSubscriber =
    PushTopicSubscriber()

/**
 * Resolves six locally bound types and three from dependency components, then calls refresh once
 * at construction, so loading starts as soon as the view model is first built.
 */
private fun provideViewModel(moduleScope: ModuleScope): PushNotificationViewModel {
    return PushNotificationViewModel(
        moduleScope.get<FetchNotificationUseCase>(),
        moduleScope.get<SubscribeTopicUseCase>(),
        moduleScope.get<CartItemLoader>(),
        moduleScope.get<RefreshNotificationsUseCase>(),
        moduleScope.get<DeleteNotificationUseCase>(),
        moduleScope.get<MarkNotificationReadUseCase>(),
        moduleScope.get<CartItemNameLoader>(),
        moduleScope.get<BonusViewModel>(),
        moduleScope.get<PermissionProvider>()
    ).apply { refresh() }
}

private fun provideResourcePushTopicProvider(moduleScope: ModuleScope): ResourcePushTopicProvider {
    return ResourcePushTopicProvider(
        moduleScope.get<Context>("APPLICATION_CONTEXT")
    )
}
