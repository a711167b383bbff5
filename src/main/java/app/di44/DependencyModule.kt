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
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import profile.UserProfileStore
import app.res.KatanaApplication

/**
 * Dependencies not declared in this module are looked up in the gateway modules and the
 * application component given as parents.
 */
fun createModule(): b_2 {
    val definitions = createModuleDefinitions()
    val parents = listOf(gatewayModules(), KatanaApplication.component())
    return b_2(listOf(definitions), parents)
}

private fun createModuleDefinitions(): n_2 = n_2 { configureBindings(this) }

private fun configureBindings(module: o_2) {
    // FACTORY gives a new CheckoutRepositoryImpl on each lookup. It depends on the unnamed
    // CheckoutRepository binding declared below, so both bindings must stay in step.
    module.declare(
        ShopCustomerAddressService::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2 { scope ->
            val userProfileStore =
                scope.context.f(m_2.b(UserProfileStore::class.java, null), true)
                    .a() as UserProfileStore
            val checkoutRepo =
                scope.context.f(m_2.b(CheckoutRepository::class.java, null), true)
                    .a() as CheckoutRepository
            val checkoutResponseMapper =
                scope.context.f(m_2.b(CheckoutResponseMapper::class.java, null), true)
                    .a() as CheckoutResponseMapper
            val bonusViewModel =
                scope.context.f(m_2.b(BonusViewModel::class.java, null), true)
                    .a() as BonusViewModel
            val connectivityProvider =
                scope.context.f(m_2.b(ConnectivityProvider::class.java, null), true)
                    .a() as ConnectivityProvider
            CheckoutRepositoryImpl(
                userProfileStore,
                checkoutRepo,
                checkoutResponseMapper,
                bonusViewModel,
                connectivityProvider,
            )
        },
    )
    module.declare(
        CheckoutRepository::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2 { scope ->
            val application =
                scope.context.f(m_2.b(Application::class.java, "APPLICATION"), true)
                    .a() as Application
            val checkoutApi =
                scope.context.f(m_2.b(CheckoutApi::class.java, null), true)
                    .a() as CheckoutApi
            val reorderApi =
                scope.context.f(m_2.b(CheckoutReorderApi::class.java, null), true)
                    .a() as CheckoutReorderApi
            val userProfileStore =
                scope.context.f(m_2.b(UserProfileStore::class.java, null), true)
                    .a() as UserProfileStore
            // Version name and code are read from the application each time an instance is built,
            // and are passed in that order.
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
