/*
 * Assembles a Katana component from one module of four factory bindings, with the application
 * component listed as its dependency. The create functions resolve types this module does not
 * declare, such as the IO dispatcher, OrdersRepository and UserProfileStore, so these must be
 * available through the container. The view model binding depends on the OrderFulfillmentResolver
 * binding declared here. The other bindings depend only on outside types.
 */
package app.bonus.di

import app.res.KatanaApplication
import app.shop3.ShopStateLoader
import checkout.CheckoutConfirmationViewModel
import checkout.tracking2.OrderConfirmationMapper
import kotlinx.coroutines.CoroutineDispatcher
import markets.AvailableEComMarketsRepository
import orders.OrdersRepository
import orders.usecase.OrderFulfillmentResolver
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import profile.UserProfileStore
import qualifier.QualifierFactory
import registry.DefinitionRegistry
import scope.ModuleScope

fun bonusModules(): Component {
    return Component(
        listOf(
            createBonusModule()
        ),
        listOf(
            KatanaApplication.component(),
        )
    )
}

private fun createBonusModule(): Module {
    return Module {
        defineBonusBindings()
    }
}

/**
 * All four are FACTORY bindings, so each resolve calls its create function again and returns a new
 * instance.
 */
private fun ModuleBindingContext.defineBonusBindings() {
    DefinitionRegistry.declare(
        this,
        OrderFulfillmentResolver::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { createBonusRepository() },
    )
    // Unnamed, so consumers resolve ShopStateLoader with a null name.
    DefinitionRegistry.declare(
        this,
        ShopStateLoader::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { createBonusInteractor() }
    )
    // The view model is registered under a name derived from its class
    DefinitionRegistry.declare(
        this,
        CheckoutConfirmationViewModel::class.java,
        QualifierFactory.create(CheckoutConfirmationViewModel::class.java, null),
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { createBonusViewModel() }
    )
    DefinitionRegistry.declare(
        this,
        OrderConfirmationMapper::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { createBonusNavigator() }
    )
}

/**
 * Looks up the dispatcher by the name IO_DISPATCHER under the type CoroutineDispatcher, which
 * matches how the coroutine bindings declare it. The two repositories are resolved without a name.
 */
private fun ModuleScope.createBonusRepository(): OrderFulfillmentResolver {
    return OrderFulfillmentResolver(
        container().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        container().resolve(Key.of(OrdersRepository::class.java, null), true).value as OrdersRepository,
        container().resolve(Key.of(AvailableEComMarketsRepository::class.java, null), true).value as AvailableEComMarketsRepository
    )
}

/**
 * Uses the same IO dispatcher lookup as the resolver above, plus the unnamed UserProfileStore.
 */
private fun ModuleScope.createBonusInteractor(): ShopStateLoader {
    return ShopStateLoader(
        container().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        container().resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore
    )
}

/**
 * OrderFulfillmentResolver is a factory binding, so every view model built here gets its own
 * resolver instance.
 */
private fun ModuleScope.createBonusViewModel(): CheckoutConfirmationViewModel {
    return CheckoutConfirmationViewModel(
        container().resolve(Key.of(OrderFulfillmentResolver::class.java, null), true).value as OrderFulfillmentResolver,
    )
}

/**
 * Each mapper gets whatever UserProfileStore the container provides for the unnamed key.
 */
private fun ModuleScope.createBonusNavigator(): OrderConfirmationMapper {
    return OrderConfirmationMapper(
        container().resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore,
    )
}
