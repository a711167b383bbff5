package app.di12

import app.checkout6.CheckoutOptionsLoader
import app.checkout.tracking.CheckoutTrackingLauncher
import app.res.KatanaApplication
import app.shop.address.ShopCustomerAddressService
import basket.BasketStateProvider
import registry.DefinitionRegistry
import scope.ModuleScope
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Module
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import profile.UserProfileStore
import kotlin.coroutines.CoroutineContext

fun createModule(): b_2 {
    return b_2(
        listOf(
            createCoreModule()
        ),
        listOf(KatanaApplication.component())
    )
}

private fun createCoreModule(): Module {
    return Module {

        // Declared with a null name, so lookups of CheckoutOptionsLoader, as in
        // createCheckoutTrackingLauncher, must also pass null.
        DefinitionRegistry.declare(
            module = this,
            type = CheckoutOptionsLoader::class.java,
            name = null,
            override = false,
            kind = f_2.a_2.FACTORY,
            provider = g_2(ModuleScope::createCheckoutOptionsLoader)
        )

        DefinitionRegistry.declare(
            module = this,
            type = CheckoutTrackingLauncher::class.java,
            name = null,
            override = false,
            kind = f_2.a_2.FACTORY,
            provider =
            g_2(ModuleScope::createCheckoutTrackingLauncher)
        )
    }
}

/**
 * The dispatcher is looked up under the IO_DISPATCHER name; a lookup without that name would ask
 * for a different binding.
 */
private fun ModuleScope.createCheckoutOptionsLoader(): CheckoutOptionsLoader =
    (context.f(
        m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true
    ).a() as CoroutineDispatcher).let { dispatcher ->

        CheckoutOptionsLoader(
            dispatcher = dispatcher,
            shopStateProvider = context.f(
                m_2.b(UserProfileStore::class.java, null),
                true
            ).a() as UserProfileStore,
            checkoutRepository = context.f(
                m_2.b(ShopCustomerAddressService::class.java, null),
                true
            ).a() as ShopCustomerAddressService
        )
    }

/**
 * This needs a CoroutineContext named IO_CONTEXT, not the CoroutineDispatcher named IO_DISPATCHER
 * used for the loader, so both names must be bound.
 */
private fun ModuleScope.createCheckoutTrackingLauncher(): CheckoutTrackingLauncher =
    (context.f(
        m_2.b(CoroutineContext::class.java, "IO_CONTEXT"),
        true
    ).a() as CoroutineContext).let { backgroundContext ->

        CheckoutTrackingLauncher(
            coroutineContext = backgroundContext,
            basketStateProvider = context.f(
                m_2.b(BasketStateProvider::class.java, null),
                true
            ).a() as BasketStateProvider,
            getCheckoutTrackingData = context.f(
                m_2.b(CheckoutOptionsLoader::class.java, null),
                true
            ).a() as CheckoutOptionsLoader,
            shopStateProvider = context.f(
                m_2.b(UserProfileStore::class.java, null),
                true
            ).a() as UserProfileStore
        )
    }
