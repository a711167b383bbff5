package app.bonus.di

import app.res.KatanaApplication
import app.shop3.ShopStateLoader
import checkout.CheckoutConfirmationViewModel
import checkout.tracking2.OrderConfirmationMapper
import kotlinx.coroutines.CoroutineDispatcher
import markets.AvailableEComMarketsRepository
import orders.OrdersRepository
import orders.usecase.OrderFulfillmentResolver
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import profile.UserProfileStore
import qualifier.QualifierFactory
import registry.DefinitionRegistry
import scope.ModuleScope

/**
 * Bundles the bonus bindings with the analytics module from KatanaApplication so that callers
 * install both together.
 */
fun bonusModules(): b_2 {
    return b_2(
        listOf(
            createBonusModule()
        ),
        listOf(
            KatanaApplication.component(),
        )
    )
}

private fun createBonusModule(): n_2 {
    return n_2 {
        defineBonusBindings()
    }
}

/**
 * Every binding here is keyed by class. Only the view model also carries a name. All are declared
 * FACTORY, unlike the SINGLETON bindings in coroutineModule.
 */
private fun o_2.defineBonusBindings() {
    DefinitionRegistry.declare(
        this,
        OrderFulfillmentResolver::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2 { createBonusRepository() },
    )
    DefinitionRegistry.declare(
        this,
        ShopStateLoader::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2 { createBonusInteractor() }
    )
    // The view model is registered under a name derived from its class
    DefinitionRegistry.declare(
        this,
        CheckoutConfirmationViewModel::class.java,
        QualifierFactory.create(CheckoutConfirmationViewModel::class.java, null),
        false,
        f_2.a_2.FACTORY,
        g_2 { createBonusViewModel() }
    )
    DefinitionRegistry.declare(
        this,
        OrderConfirmationMapper::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2 { createBonusNavigator() }
    )
}

/**
 * "IO_DISPATCHER" must match the name coroutineModule registers the IO dispatcher under, or this
 * lookup cannot find it.
 */
private fun ModuleScope.createBonusRepository(): OrderFulfillmentResolver {
    return OrderFulfillmentResolver(
        container().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        container().f(m_2.b(OrdersRepository::class.java, null), true).a() as OrdersRepository,
        container().f(m_2.b(AvailableEComMarketsRepository::class.java, null), true).a() as AvailableEComMarketsRepository
    )
}

/**
 * UserProfileStore is not declared in this module, so another installed module must provide it.
 */
private fun ModuleScope.createBonusInteractor(): ShopStateLoader {
    return ShopStateLoader(
        container().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        container().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore
    )
}

/**
 * Needs OrderFulfillmentResolver, so that binding must stay declared above or in another installed
 * module.
 */
private fun ModuleScope.createBonusViewModel(): CheckoutConfirmationViewModel {
    return CheckoutConfirmationViewModel(
        container().f(m_2.b(OrderFulfillmentResolver::class.java, null), true).a() as OrderFulfillmentResolver,
    )
}

private fun ModuleScope.createBonusNavigator(): OrderConfirmationMapper {
    return OrderConfirmationMapper(
        container().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore,
    )
}
