/*
 * Defines the Katana module for modifying and placing orders. featureModule() returns a bare
 * Module that takes effect only once it is included in a component. Registration declares factory
 * bindings, each tied to a creator function that resolves constructor arguments from the component
 * context by class key, plus the "IO_DISPATCHER" name for the dispatcher, and casts them. The view
 * model sits at the top of the graph and resolves four checkout and order collaborators.
 * PlaceOrderUseCase additionally resolves OrderFulfillmentResolver from this same module.
 * UserProfileStore, ShopCustomerAddressService, ModifyModeClient, both repositories and the
 * dispatcher are not declared here, so the containing component has to supply them.
 */
package app.di.feature

import app.checkout.CheckoutRefresher
import app.checkout.CheckoutStateObserver
import app.checkout.DeliveryInfoLoader
import app.checkout.ModifyModeUpdater
import app.checkout7.PlaceOrderUseCase
import app.client.ModifyModeClient
import qualifier.QualifierFactory
import registry.DefinitionRegistry
import scope.ModuleScope
import app.markets.AvailableEComMarketsRepository
import orders.repository.OrdersRepository
import app.shop.address.ShopCustomerAddressService
import kotlinx.coroutines.CoroutineDispatcher
import ordermodify.OrderModifyViewModel
import ordermodify.mapper.OrderModifyDataMapper
import orders.usecase.OrderFulfillmentResolver
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import profile.UserProfileStore

/**
 * Unlike modules() in the core package, which builds a whole Component, this returns only the
 * module, and the caller decides which component and dependencies it joins.
 */
fun featureModule(): Module = Module {
    registerBindings(this)
}

/**
 * Every binding uses Declaration.Kind.FACTORY and, except the view model, a null qualifier.
 * PlaceOrderUseCase is registered before OrderFulfillmentResolver, which it resolves, so order
 * here does not track dependencies.
 */
private fun registerBindings(moduleBuilder: ModuleBindingContext) {
    // The creator lambdas run only on resolution, so a binding may appear before the bindings it
    // depends on.
    DefinitionRegistry.declare(moduleBuilder, OrderModifyDataMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createOrderModifyDataMapper(this) })
    DefinitionRegistry.declare(moduleBuilder, DeliveryInfoLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createDeliveryInfoLoader(this) })
    DefinitionRegistry.declare(moduleBuilder, CheckoutStateObserver::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createCheckoutStateObserver(this) })
    DefinitionRegistry.declare(moduleBuilder, CheckoutRefresher::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createCheckoutRefresher(this) })
    DefinitionRegistry.declare(moduleBuilder, ModifyModeUpdater::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createModifyModeUpdater(this) })
    DefinitionRegistry.declare(moduleBuilder, PlaceOrderUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createPlaceOrderUseCase(this) })
    DefinitionRegistry.declare(moduleBuilder, OrderFulfillmentResolver::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createOrderFulfillmentResolver(this) })
    // The view model is registered under a qualifier derived from its class.
    DefinitionRegistry.declare(moduleBuilder, OrderModifyViewModel::class.java, QualifierFactory.create(OrderModifyViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { createOrderModifyViewModel(this) })
}

/**
 * OrderModifyDataMapper has no dependencies, so its creator resolves nothing.
 */
private fun createOrderModifyDataMapper(moduleScope: ModuleScope): OrderModifyDataMapper {
    return OrderModifyDataMapper()
}

/**
 * DeliveryInfoLoader resolves the same two keys as CheckoutStateObserver. Each instance receives
 * whatever the UserProfileStore binding hands out, so the two share one store only if that binding
 * returns the same object every time.
 */
private fun createDeliveryInfoLoader(moduleScope: ModuleScope): DeliveryInfoLoader {
    return DeliveryInfoLoader(
        ioDispatcher = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).value as CoroutineDispatcher,
        userProfileStore = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, UserProfileStore::class.java, null, null, null, 12, null), true, null, 4, null).value as UserProfileStore,
    )
}

/**
 * Both keys are resolved on every construction, because this binding is a factory and nothing
 * caches the observer.
 */
private fun createCheckoutStateObserver(moduleScope: ModuleScope): CheckoutStateObserver {
    return CheckoutStateObserver(
        ioDispatcher = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).value as CoroutineDispatcher,
        userProfileStore = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, UserProfileStore::class.java, null, null, null, 12, null), true, null, 4, null).value as UserProfileStore,
    )
}

/**
 * CheckoutRefresher needs ShopCustomerAddressService on top of the dispatcher and
 * UserProfileStore. All three keys come from outside this module.
 */
private fun createCheckoutRefresher(moduleScope: ModuleScope): CheckoutRefresher {
    return CheckoutRefresher(
        ioDispatcher = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).value as CoroutineDispatcher,
        userProfileStore = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, UserProfileStore::class.java, null, null, null, 12, null), true, null, 4, null).value as UserProfileStore,
        shopCustomerAddressService = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, ShopCustomerAddressService::class.java, null, null, null, 12, null), true, null, 4, null).value as ShopCustomerAddressService,
    )
}

/**
 * ModifyModeUpdater depends only on the named dispatcher and ModifyModeClient, and neither is
 * declared in this module.
 */
private fun createModifyModeUpdater(moduleScope: ModuleScope): ModifyModeUpdater {
    return ModifyModeUpdater(
        ioDispatcher = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).value as CoroutineDispatcher,
        modifyModeClient = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, ModifyModeClient::class.java, null, null, null, 12, null), true, null, 4, null).value as ModifyModeClient,
    )
}

/**
 * Apart from the view model, this is the only creator here that depends on another binding of this
 * module. Each PlaceOrderUseCase therefore triggers a new OrderFulfillmentResolver, which in turn
 * resolves the dispatcher and both repositories.
 */
private fun createPlaceOrderUseCase(moduleScope: ModuleScope): PlaceOrderUseCase {
    return PlaceOrderUseCase(
        ioDispatcher = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).value as CoroutineDispatcher,
        userProfileStore = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, UserProfileStore::class.java, null, null, null, 12, null), true, null, 4, null).value as UserProfileStore,
        shopCustomerAddressService = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, ShopCustomerAddressService::class.java, null, null, null, 12, null), true, null, 4, null).value as ShopCustomerAddressService,
        orderFulfillmentResolver = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, OrderFulfillmentResolver::class.java, null, null, null, 12, null), true, null, 4, null).value as OrderFulfillmentResolver,
    )
}

/**
 * If "IO_DISPATCHER" is not bound, or the repositories are missing from the component, resolution
 * fails when this creator runs, not when the module is declared.
 */
private fun createOrderFulfillmentResolver(moduleScope: ModuleScope): OrderFulfillmentResolver {
    return OrderFulfillmentResolver(
        ioDispatcher = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).value as CoroutineDispatcher,
        ordersRepository = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, OrdersRepository::class.java, null, null, null, 12, null), true, null, 4, null).value as OrdersRepository,
        availableEComMarketsRepository = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, AvailableEComMarketsRepository::class.java, null, null, null, 12, null), true, null, 4, null).value as AvailableEComMarketsRepository,
    )
}

/**
 * Unlike the core view model, which is keyed by androidx ViewModel, this one is keyed by its own
 * class plus a qualifier derived from that class. One resolve constructs five collaborators:
 * CheckoutStateObserver, CheckoutRefresher, ModifyModeUpdater, PlaceOrderUseCase and the
 * OrderFulfillmentResolver inside it. Each of these is built fresh because every binding is a
 * factory.
 */
private fun createOrderModifyViewModel(moduleScope: ModuleScope): OrderModifyViewModel {
    return OrderModifyViewModel(
        checkoutStateObserver = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, CheckoutStateObserver::class.java, null, null, null, 12, null), true, null, 4, null).value as CheckoutStateObserver,
        checkoutRefresher = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, CheckoutRefresher::class.java, null, null, null, 12, null), true, null, 4, null).value as CheckoutRefresher,
        modifyModeUpdater = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, ModifyModeUpdater::class.java, null, null, null, 12, null), true, null, 4, null).value as ModifyModeUpdater,
        placeOrderUseCase = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, PlaceOrderUseCase::class.java, null, null, null, 12, null), true, null, 4, null).value as PlaceOrderUseCase,
    )
}
