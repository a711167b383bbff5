/*
 * Builds a Katana component whose one module declares two factory bindings, with the gateway
 * modules and the application component as parents, so dependencies not declared here are looked
 * up there. The ShopCustomerAddressService key produces a CheckoutRepositoryImpl assembled from
 * five resolved dependencies, one of them the CheckoutRepository declared in the same module.
 * Because both are factories, each resolution builds fresh instances down the chain.
 */
package app.di44

import app.shop.address.ShopCustomerAddressService
import android.app.Application
import registry.declare
import viewmodel.BonusViewModel
import app.checkout.remote.CheckoutApi
import app.checkout.remote.CheckoutReorderApi
import app.checkout.remote.CheckoutRepository
import checkout5.CheckoutRepositoryImpl
import app.checkout5.CheckoutResponseMapper
import connectivity.ConnectivityProvider
import app.click.debounce.versionCodeText
import app.click.debounce.versionName
import app.di.gateway.gatewayModules
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import profile.UserProfileStore
import app.res.KatanaApplication

/**
 * The component gets one module list and two parents, and is built anew on every call.
 */
fun createModule(): Component {
    val definitions = createModuleDefinitions()
    val parents = listOf(gatewayModules(), KatanaApplication.component())
    return Component(listOf(definitions), parents)
}

private fun createModuleDefinitions(): Module = Module { configureBindings(this) }

private fun configureBindings(module: ModuleBindingContext) {
    // The key is ShopCustomerAddressService with no name, but the factory returns a
    // CheckoutRepositoryImpl, so anything asking for that service type receives this
    // implementation.
    module.declare(
        ShopCustomerAddressService::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { scope ->
            val userProfileStore =
                scope.context.resolve(Key.of(UserProfileStore::class.java, null), true)
                    .value as UserProfileStore
            // Resolved through the factory declared below, so every address service gets its own
            // new CheckoutRepository rather than a shared one.
            val checkoutRepo =
                scope.context.resolve(Key.of(CheckoutRepository::class.java, null), true)
                    .value as CheckoutRepository
            // Each resolved value is cast to its type, so a binding of the wrong type fails with a
            // ClassCastException at resolution time.
            val checkoutResponseMapper =
                scope.context.resolve(Key.of(CheckoutResponseMapper::class.java, null), true)
                    .value as CheckoutResponseMapper
            val bonusViewModel =
                scope.context.resolve(Key.of(BonusViewModel::class.java, null), true)
                    .value as BonusViewModel
            val connectivityProvider =
                scope.context.resolve(Key.of(ConnectivityProvider::class.java, null), true)
                    .value as ConnectivityProvider
            CheckoutRepositoryImpl(
                userProfileStore,
                checkoutRepo,
                checkoutResponseMapper,
                bonusViewModel,
                connectivityProvider,
            )
        },
    )
    // The Application must be registered under the name "APPLICATION" in a parent component; a
    // lookup without that name uses a different key.
    module.declare(
        CheckoutRepository::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { scope ->
            val application =
                scope.context.resolve(Key.of(Application::class.java, "APPLICATION"), true)
                    .value as Application
            val checkoutApi =
                scope.context.resolve(Key.of(CheckoutApi::class.java, null), true)
                    .value as CheckoutApi
            val reorderApi =
                scope.context.resolve(Key.of(CheckoutReorderApi::class.java, null), true)
                    .value as CheckoutReorderApi
            val userProfileStore =
                scope.context.resolve(Key.of(UserProfileStore::class.java, null), true)
                    .value as UserProfileStore
            // Version name and version code text come from extension properties on the application
            // and are read each time a repository is built.
            CheckoutRepository(
                checkoutApi,
                reorderApi,
                userProfileStore,
                application.versionName,
                application.versionCodeText,
            )
        },
    )
}
