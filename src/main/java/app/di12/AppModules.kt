/*
 * Builds the dependency-injection component for checkout: one core module declares factories for a
 * checkout options loader and a checkout tracking launcher, and the component depends on the
 * application-wide Katana component. Each factory pulls its dependencies from the module scope's
 * context by class key and optional name, then casts the resolved value. The launcher factory
 * resolves a CheckoutOptionsLoader from that same context, so the loader declaration must be
 * reachable whenever a launcher is built.
 */
package app.di12

import app.checkout6.CheckoutOptionsLoader
import app.checkout.tracking.CheckoutTrackingLauncher
import app.res.KatanaApplication
import app.shop.address.ShopCustomerAddressService
import basket.BasketStateProvider
import registry.DefinitionRegistry
import scope.ModuleScope
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import profile.UserProfileStore
import kotlin.coroutines.CoroutineContext

/**
 * Combines the core module with the application component as its dependency, so keys missing from
 * the core module can be resolved from it.
 */
fun createModule(): Component {
    return Component(
        listOf(
            createCoreModule()
        ),
        listOf(KatanaApplication.component())
    )
}

private fun createCoreModule(): Module {
    return Module {

        // Registered without a name and with override false, so this is the unnamed binding for
        // the type and does not replace an existing one.
        DefinitionRegistry.declare(
            module = this,
            type = CheckoutOptionsLoader::class.java,
            name = null,
            override = false,
            kind = Declaration.Kind.FACTORY,
            provider = DefinitionFactory(ModuleScope::createCheckoutOptionsLoader)
        )

        DefinitionRegistry.declare(
            module = this,
            type = CheckoutTrackingLauncher::class.java,
            name = null,
            override = false,
            kind = Declaration.Kind.FACTORY,
            provider =
            DefinitionFactory(ModuleScope::createCheckoutTrackingLauncher)
        )
    }
}

/**
 * The dispatcher must be bound under the name "IO_DISPATCHER"; the `as` casts throw
 * ClassCastException if a key resolves to another type. The UserProfileStore is passed as
 * shopStateProvider and the ShopCustomerAddressService as checkoutRepository.
 */
private fun ModuleScope.createCheckoutOptionsLoader(): CheckoutOptionsLoader =
    (context.resolve(
        Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true
    ).value as CoroutineDispatcher).let { dispatcher ->

        CheckoutOptionsLoader(
            dispatcher = dispatcher,
            shopStateProvider = context.resolve(
                Key.of(UserProfileStore::class.java, null),
                true
            ).value as UserProfileStore,
            checkoutRepository = context.resolve(
                Key.of(ShopCustomerAddressService::class.java, null),
                true
            ).value as ShopCustomerAddressService
        )
    }

/**
 * Needs a CoroutineContext named "IO_CONTEXT", unlike the loader, which takes a dispatcher. The
 * loader passed as getCheckoutTrackingData comes from the factory registered above.
 */
private fun ModuleScope.createCheckoutTrackingLauncher(): CheckoutTrackingLauncher =
    (context.resolve(
        Key.of(CoroutineContext::class.java, "IO_CONTEXT"),
        true
    ).value as CoroutineContext).let { backgroundContext ->

        CheckoutTrackingLauncher(
            coroutineContext = backgroundContext,
            basketStateProvider = context.resolve(
                Key.of(BasketStateProvider::class.java, null),
                true
            ).value as BasketStateProvider,
            getCheckoutTrackingData = context.resolve(
                Key.of(CheckoutOptionsLoader::class.java, null),
                true
            ).value as CheckoutOptionsLoader,
            shopStateProvider = context.resolve(
                Key.of(UserProfileStore::class.java, null),
                true
            ).value as UserProfileStore
        )
    }
