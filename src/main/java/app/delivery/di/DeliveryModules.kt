/*
 * Builds the dependency-injection graph for the shop time slot screen with the Katana library.
 * buildModules wraps one module, made from the screen's argument Bundle, in a Component that
 * depends on the application component. Types not declared here, such as the API client, the
 * profile store and the IO dispatcher, are looked up through that dependency. The module's
 * factories build repositories, use cases and helpers, which the view model provider then pulls in
 * by type or by name.
 */
package app.delivery.di

import domain.AddressRepository
import domain.BasketHelper
import android.os.Bundle
import api.ApiClient2 as ApiClient
import app.bootstrap.Bootstrap
import app.res.KatanaApplication
import checkout.CheckoutHelper
import app.fulfillment.OrderTypeChecker
import app.fulfillment.ShopStateLoader
import kotlinx.coroutines.CoroutineDispatcher
import zenbevio.navigation.EbonNavigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton
import profile.UserProfileStore
import state.StateHolder
import app.sync3.FulfilmentResolver
import app.sync3.ShopInteractor
import shop.timeslot.ShopTimeSlotViewModel
import app.shop.usecase.LoadShopUseCase

/**
 * Each call yields a fresh Component, so the module's singletons are shared only within that
 * component.
 */
fun buildModules(arguments: Bundle): Component {
    return Component(
        listOf(createAppModule(arguments)),
        // The app's component holds both (the analytics module and the app's modules).
        listOf(KatanaApplication.component())
    )
}

private fun createAppModule(arguments: Bundle): Module {
    return Module {
        // Created once per component and reused on later lookups, unlike the factory entries
        // below.
        singleton { Bootstrap() }

        factory { StateHolder() }

        factory { CheckoutHelper() }

        // Delivery address id read from the screen arguments
        factory("DELIVERY_ADDRESS_ID_KEY") {
            // The captured Bundle is read again on every lookup; this name must match the one the
            // view model asks for.
            EbonNavigator.getDeliveryAddressId(arguments)
        }

        factory {
            AddressRepository(
                get<CoroutineDispatcher>("IO_DISPATCHER"),
                get<ApiClient>(),
                get<UserProfileStore>()
            )
        }

        factory {
            LoadShopUseCase(
                get<CoroutineDispatcher>("IO_DISPATCHER"),
                get<ApiClient>(),
                get<UserProfileStore>()
            )
        }

        factory { BasketHelper() }

        factory {
            ShopStateLoader(
                get<CoroutineDispatcher>("IO_DISPATCHER"),
                get<UserProfileStore>()
            )
        }

        factory {
            // This is a different class from the ShopStateLoader above, so it is registered as its
            // own type, and the view model takes this one.
            app.shop3.ShopStateLoader(
                get<CoroutineDispatcher>("IO_DISPATCHER"),
                get<UserProfileStore>()
            )
        }

        // Each get below must find a matching entry here or in the application component when the
        // view model is created.
        viewModel {
            ShopTimeSlotViewModel(
                // The id is null when the screen was opened without one (the basket, a pickup checkout).
                get<String?>("DELIVERY_ADDRESS_ID_KEY"),
                get<UserProfileStore>(),
                get<AddressRepository>(),
                get<LoadShopUseCase>(),
                get<BasketHelper>(),
                get<app.shop3.ShopStateLoader>(),
                get<OrderTypeChecker>(),
                get<FulfilmentResolver>(),
                get<ShopInteractor>()
            )
        }
    }
}
