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
import org.rewedigital.katana.c_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import profile.UserProfileStore

/**
 * Returns the bare definition and, unlike modules(), wraps no other modules. UserProfileStore,
 * ShopCustomerAddressService, ModifyModeClient, OrdersRepository, AvailableEComMarketsRepository
 * and the "IO_DISPATCHER" dispatcher must therefore be bound wherever this definition is combined.
 */
fun featureModule(): n_2 = n_2 {
    registerBindings(this)
}

/**
 * Every binding uses f_2.a_2.FACTORY and, except the view model, a null qualifier.
 * PlaceOrderUseCase is registered before OrderFulfillmentResolver, which it resolves, so order
 * here does not track dependencies.
 */
private fun registerBindings(moduleBuilder: o_2) {
    DefinitionRegistry.declare(moduleBuilder, OrderModifyDataMapper::class.java, null, false, f_2.a_2.FACTORY, g_2 { createOrderModifyDataMapper(this) })
    DefinitionRegistry.declare(moduleBuilder, DeliveryInfoLoader::class.java, null, false, f_2.a_2.FACTORY, g_2 { createDeliveryInfoLoader(this) })
    DefinitionRegistry.declare(moduleBuilder, CheckoutStateObserver::class.java, null, false, f_2.a_2.FACTORY, g_2 { createCheckoutStateObserver(this) })
    DefinitionRegistry.declare(moduleBuilder, CheckoutRefresher::class.java, null, false, f_2.a_2.FACTORY, g_2 { createCheckoutRefresher(this) })
    DefinitionRegistry.declare(moduleBuilder, ModifyModeUpdater::class.java, null, false, f_2.a_2.FACTORY, g_2 { createModifyModeUpdater(this) })
    DefinitionRegistry.declare(moduleBuilder, PlaceOrderUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2 { createPlaceOrderUseCase(this) })
    DefinitionRegistry.declare(moduleBuilder, OrderFulfillmentResolver::class.java, null, false, f_2.a_2.FACTORY, g_2 { createOrderFulfillmentResolver(this) })
    // The view model is registered under a qualifier derived from its class.
    DefinitionRegistry.declare(moduleBuilder, OrderModifyViewModel::class.java, QualifierFactory.create(OrderModifyViewModel::class.java, null), false, f_2.a_2.FACTORY, g_2 { createOrderModifyViewModel(this) })
}

private fun createOrderModifyDataMapper(moduleScope: ModuleScope): OrderModifyDataMapper {
    return OrderModifyDataMapper()
}

private fun createDeliveryInfoLoader(moduleScope: ModuleScope): DeliveryInfoLoader {
    // The string "IO_DISPATCHER" must match the dispatcher's binding name exactly; the same lookup
    // repeats in every creator below.
    return DeliveryInfoLoader(
        ioDispatcher = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).a() as CoroutineDispatcher,
        userProfileStore = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, UserProfileStore::class.java, null, null, null, 12, null), true, null, 4, null).a() as UserProfileStore,
    )
}

/**
 * UserProfileStore is resolved separately by four creators. Whether they share one instance is set
 * by its own binding, not by this file.
 */
private fun createCheckoutStateObserver(moduleScope: ModuleScope): CheckoutStateObserver {
    return CheckoutStateObserver(
        ioDispatcher = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).a() as CoroutineDispatcher,
        userProfileStore = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, UserProfileStore::class.java, null, null, null, 12, null), true, null, 4, null).a() as UserProfileStore,
    )
}

private fun createCheckoutRefresher(moduleScope: ModuleScope): CheckoutRefresher {
    return CheckoutRefresher(
        ioDispatcher = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).a() as CoroutineDispatcher,
        userProfileStore = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, UserProfileStore::class.java, null, null, null, 12, null), true, null, 4, null).a() as UserProfileStore,
        shopCustomerAddressService = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, ShopCustomerAddressService::class.java, null, null, null, 12, null), true, null, 4, null).a() as ShopCustomerAddressService,
    )
}

private fun createModifyModeUpdater(moduleScope: ModuleScope): ModifyModeUpdater {
    return ModifyModeUpdater(
        ioDispatcher = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).a() as CoroutineDispatcher,
        modifyModeClient = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, ModifyModeClient::class.java, null, null, null, 12, null), true, null, 4, null).a() as ModifyModeClient,
    )
}

/**
 * Through OrderFulfillmentResolver, building this use case also reaches OrdersRepository and
 * AvailableEComMarketsRepository.
 */
private fun createPlaceOrderUseCase(moduleScope: ModuleScope): PlaceOrderUseCase {
    return PlaceOrderUseCase(
        ioDispatcher = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).a() as CoroutineDispatcher,
        userProfileStore = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, UserProfileStore::class.java, null, null, null, 12, null), true, null, 4, null).a() as UserProfileStore,
        shopCustomerAddressService = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, ShopCustomerAddressService::class.java, null, null, null, 12, null), true, null, 4, null).a() as ShopCustomerAddressService,
        orderFulfillmentResolver = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, OrderFulfillmentResolver::class.java, null, null, null, 12, null), true, null, 4, null).a() as OrderFulfillmentResolver,
    )
}

private fun createOrderFulfillmentResolver(moduleScope: ModuleScope): OrderFulfillmentResolver {
    return OrderFulfillmentResolver(
        ioDispatcher = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).a() as CoroutineDispatcher,
        ordersRepository = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, OrdersRepository::class.java, null, null, null, 12, null), true, null, 4, null).a() as OrdersRepository,
        availableEComMarketsRepository = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, AvailableEComMarketsRepository::class.java, null, null, null, 12, null), true, null, 4, null).a() as AvailableEComMarketsRepository,
    )
}

/**
 * One view model resolves five collaborators from this file, counting OrderFulfillmentResolver via
 * PlaceOrderUseCase. That adds up to five "IO_DISPATCHER" lookups, three UserProfileStore lookups
 * and two ShopCustomerAddressService lookups. Each `as` cast throws ClassCastException if a
 * binding yields another type.
 */
private fun createOrderModifyViewModel(moduleScope: ModuleScope): OrderModifyViewModel {
    return OrderModifyViewModel(
        checkoutStateObserver = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, CheckoutStateObserver::class.java, null, null, null, 12, null), true, null, 4, null).a() as CheckoutStateObserver,
        checkoutRefresher = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, CheckoutRefresher::class.java, null, null, null, 12, null), true, null, 4, null).a() as CheckoutRefresher,
        modifyModeUpdater = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, ModifyModeUpdater::class.java, null, null, null, 12, null), true, null, 4, null).a() as ModifyModeUpdater,
        placeOrderUseCase = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, PlaceOrderUseCase::class.java, null, null, null, 12, null), true, null, 4, null).a() as PlaceOrderUseCase,
    )
}
