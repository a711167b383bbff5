/*
 * Registers the checkout and payment object graph with the Katana dependency-injection library and
 * exposes a component that combines it with the app module. Each binding's lambda calls a private
 * builder, and each builder resolves its constructor arguments through get at the moment an
 * instance is requested. Most builders pull a dispatcher bound under the name "IO_DISPATCHER" plus
 * one or more services. The two shared view models sit at the top of the graph and pull many of
 * the use cases bound here. Because resolution is lazy, the order of registration does not decide
 * the order of construction.
 */
package app.modules2

import app.checkout.CheckoutAvailabilityChecker
import app.checkout.CheckoutRefresher
import app.checkout.mapper.CartItemMapper
import app.checkout.mapper.ShopStateSaver
import app.checkout.payment.PaymentMethodProcessor
import app.checkout.payment.ShopStateReset
import app.checkout.state.SyncListener
import app.checkout2.CheckoutAnalytics
import app.checkout3.CheckoutViewModel
import checkout4.CheckoutSharedViewModel
import app.checkout6.CheckoutAddressUseCase
import app.checkout6.CheckoutCreator2
import app.checkout6.CheckoutDataLoader
import app.checkout6.CheckoutFetcher
import app.checkout6.CheckoutLoader
import app.checkout6.CheckoutOptionsLoader
import app.checkout6.CheckoutResolver
import app.checkout6.CheckoutStateUseCase
import app.checkout6.CheckoutSubmitter
import app.checkout6.DeliveryAddressCheckout
import app.checkout6.InvoiceAddressUseCase
import app.checkout6.TransferErrorResolver
import app.di44.di
import app.di50.di2
import app.payment.options.PaymentSelectionViewModel
import app.res.KatanaApplication
import app.shop.address.ShopCustomerAddressService
import app.sync3.FulfilmentResolver
import app.sync3.ShopInteractor
import app.usecase2.CountAll
import payment.methods.PaymentMethodStateMapper
import profile.UserProfileStore
import shop.payment.ShopPaymentFetcher
import shop.payment.ShopPaymentProcessor
import basket.BasketStateProvider
import gateway.GwService
import address.AddressRepository
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.ProviderDsl
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Declares every binding of the module; factory entries build a fresh instance on each injection,
 * while viewModel entries go through the androidx integration so the instance follows the
 * view-model lifecycle.
 */
private fun ModuleBindingContext.registerDefinitions() {
    // Builder names and bound types differ here and below, so lookups are by the returned type,
    // ShopPaymentProcessor in this case, not by the builder name.
    factory { createTransferHandler() }

    factory { createPaymentMethodProcessor() }

    factory { createBasketSanitizer() }

    factory { createShopStateSaver() }

    factory { createSettlementProcessor() }

    factory { createBasketHydrator() }

    factory { createAvailabilityChecker() }

    factory { createCheckoutAddressManagerShippingAddressUseCase() }

    factory { createCheckoutAddressManagerBillingAddressUseCase() }

    factory { createCheckoutAddressManager() }

    factory { createPaymentRepository() }

    factory { createBasketHydrationManager() }

    factory { createCheckoutPaymentGateway() }

    factory { createBasketStateManager() }

    factory { createCheckoutRepository() }

    factory { createCheckoutViewDataFactory() }

    factory { createCheckoutConfigManager() }

    factory { createPaymentMethodsFetcher() }

    factory { createAvailabilityEvaluator() }

    // PaymentSelectionViewModel depends on four factories from this same module, so all of them
    // must stay registered for this binding to resolve.
    viewModel { createfulfilmentStrategyViewModel() }

    // CheckoutSharedViewModel is the widest consumer, with eighteen constructor arguments resolved
    // from this module and from the graph passed to the component.
    viewModel { createSettlementObserverFactory() }

    factory { createCheckoutObserver() }

    // CheckoutViewModel is bound with factory rather than viewModel, so every get returns a new
    // object with no lifecycle scoping.
    factory { createProductCardAnalyticsService() }
}

private fun ProviderDsl.createTransferHandler(): ShopPaymentProcessor {
    // The string is a binding name, so an unnamed dispatcher binding would not satisfy this
    // lookup.
    val provider: CoroutineDispatcher = get("IO_DISPATCHER")
    val service: GwService = get()
    return ShopPaymentProcessor(provider, service)
}

/**
 * Argument order must match the PaymentMethodProcessor constructor: dispatcher, GwService,
 * SyncListener, ShopStateReset, ShopStateSaver.
 */
private fun ProviderDsl.createPaymentMethodProcessor(): PaymentMethodProcessor {
    val provider: CoroutineDispatcher = get("IO_DISPATCHER")
    val service: GwService = get()
    val basketCredentialsValidator: SyncListener = get()
    val basketSanitizer: ShopStateReset = get()
    val shopStateSavingInterceptor: ShopStateSaver = get()
    return PaymentMethodProcessor(provider, service, basketCredentialsValidator, basketSanitizer, shopStateSavingInterceptor)
}

private fun ProviderDsl.createBasketSanitizer(): ShopStateReset {
    val provider: CoroutineDispatcher = get("IO_DISPATCHER")
    val service: UserProfileStore = get()
    return ShopStateReset(provider, service)
}

private fun ProviderDsl.createPaymentRepository(): ShopPaymentFetcher {
    val provider: CoroutineDispatcher = get("IO_DISPATCHER")
    val service: GwService = get()
    return ShopPaymentFetcher(provider, service)
}

/**
 * TransferErrorResolver needs only the dispatcher, so nothing but the named binding must be
 * present.
 */
private fun ProviderDsl.createBasketHydrationManager(): TransferErrorResolver {
    val provider: CoroutineDispatcher = get("IO_DISPATCHER")
    return TransferErrorResolver(provider)
}

/**
 * CheckoutCreator2 shares the ShopCustomerAddressService and SyncListener types with the address
 * use cases, and each injection resolves them again.
 */
private fun ProviderDsl.createCheckoutPaymentGateway(): CheckoutCreator2 {
    val provider: CoroutineDispatcher = get("IO_DISPATCHER")
    val service: ShopCustomerAddressService = get()
    val basketCredentialsValidator: SyncListener = get()
    return CheckoutCreator2(provider, service, basketCredentialsValidator)
}

private fun ProviderDsl.createBasketStateManager(): CheckoutLoader {
    val provider: CoroutineDispatcher = get("IO_DISPATCHER")
    val service: ShopCustomerAddressService = get()
    return CheckoutLoader(provider, service)
}

private fun ProviderDsl.createCheckoutRepository(): CheckoutFetcher {
    val provider: CoroutineDispatcher = get("IO_DISPATCHER")
    val service: ShopCustomerAddressService = get()
    return CheckoutFetcher(provider, service)
}

private fun ProviderDsl.createCheckoutViewDataFactory(): CartItemMapper {
    val provider: CoroutineDispatcher = get("IO_DISPATCHER")
    val service: UserProfileStore = get()
    return CartItemMapper(provider, service)
}

private fun ProviderDsl.createCheckoutConfigManager(): CountAll {
    val provider: CoroutineDispatcher = get("IO_DISPATCHER")
    val service: AddressRepository = get()
    return CountAll(provider, service)
}

/**
 * Arguments are resolved inline with explicit type parameters, because there are no typed local
 * variables for get to infer from.
 */
private fun ProviderDsl.createPaymentMethodsFetcher(): CheckoutOptionsLoader {
    return CheckoutOptionsLoader(
        get<CoroutineDispatcher>("IO_DISPATCHER"),
        get<UserProfileStore>(),
        get<ShopCustomerAddressService>()
    )
}

/**
 * PaymentMethodStateMapper has no dependencies, so this binding resolves even when the rest of the
 * graph is absent.
 */
private fun ProviderDsl.createAvailabilityEvaluator(): PaymentMethodStateMapper {
    return PaymentMethodStateMapper()
}

/**
 * Only PaymentSelectionViewModel is returned, and InvoiceAddressUseCase in turn needs
 * CheckoutResolver from outside this module.
 */
private fun ProviderDsl.createfulfilmentStrategyViewModel(): PaymentSelectionViewModel {
    return PaymentSelectionViewModel(
        get<InvoiceAddressUseCase>(),
        get<ShopPaymentProcessor>(),
        get<ShopPaymentFetcher>(),
        get<PaymentMethodStateMapper>()
    )
}

/**
 * Parameter order must match the CheckoutSharedViewModel constructor exactly, since the call is
 * positional and several dependencies share service types.
 */
private fun ProviderDsl.createSettlementObserverFactory(): CheckoutSharedViewModel {
    return CheckoutSharedViewModel(
        get<CheckoutStateUseCase>(),
        get<CheckoutSubmitter>(),
        get<CheckoutDataLoader>(),
        get<TransferErrorResolver>(),
        get<CheckoutRefresher>(),
        get<FulfilmentResolver>(),
        get<ShopInteractor>(),
        get<CheckoutAvailabilityChecker>(),
        get<CheckoutAddressUseCase>(),
        get<InvoiceAddressUseCase>(),
        get<DeliveryAddressCheckout>(),
        get<PaymentMethodProcessor>(),
        get<CheckoutLoader>(),
        get<CheckoutCreator2>(),
        get<CheckoutFetcher>(),
        get<CartItemMapper>(),
        get<CountAll>(),
        get<UserProfileStore>()
    )
}

/**
 * The dispatcher is requested here as a CoroutineContext under the same "IO_DISPATCHER" name, so
 * resolution depends on a binding of that type and name.
 */
private fun ProviderDsl.createCheckoutObserver(): CheckoutAnalytics {
    return CheckoutAnalytics(
        get<CoroutineContext>("IO_DISPATCHER"),
        get<BasketStateProvider>(),
        get<CheckoutOptionsLoader>(),
        get<UserProfileStore>()
    )
}

private fun ProviderDsl.createProductCardAnalyticsService(): CheckoutViewModel {
    return CheckoutViewModel(
        get<CoroutineContext>("IO_DISPATCHER"),
        get<BasketStateProvider>(),
        get<CheckoutOptionsLoader>(),
        get<UserProfileStore>()
    )
}

/**
 * ShopStateSaver takes only UserProfileStore and no dispatcher.
 */
private fun ProviderDsl.createShopStateSaver(): ShopStateSaver {
    return ShopStateSaver(
        get<UserProfileStore>()
    )
}

private fun ProviderDsl.createSettlementProcessor(): CheckoutSubmitter {
    return CheckoutSubmitter(
        get<CoroutineDispatcher>("IO_DISPATCHER"),
        get<ShopCustomerAddressService>(),
        get<SyncListener>()
    )
}

/**
 * CheckoutDataLoader takes the service first and the dispatcher second, the reverse of most
 * builders, so the constructor order must be kept.
 */
private fun ProviderDsl.createBasketHydrator(): CheckoutDataLoader {
    val service: ShopCustomerAddressService = get()
    val provider: CoroutineDispatcher = get("IO_DISPATCHER")
    return CheckoutDataLoader(service, provider)
}

/**
 * CheckoutAvailabilityChecker is consumed by CheckoutSharedViewModel; no other builder here
 * requests it.
 */
private fun ProviderDsl.createAvailabilityChecker(): CheckoutAvailabilityChecker {
    val provider: CoroutineDispatcher = get("IO_DISPATCHER")
    val service: UserProfileStore = get()
    return CheckoutAvailabilityChecker(provider, service)
}

/**
 * Although the builder name says shipping, it returns CheckoutAddressUseCase, which is injected
 * into CheckoutSharedViewModel.
 */
private fun ProviderDsl.createCheckoutAddressManagerShippingAddressUseCase(): CheckoutAddressUseCase {
    return CheckoutAddressUseCase(
        get<CoroutineDispatcher>("IO_DISPATCHER"),
        get<ShopCustomerAddressService>(),
        get<SyncListener>()
    )
}

/**
 * InvoiceAddressUseCase is the one use case here that needs CheckoutResolver, and it is shared by
 * both view models.
 */
private fun ProviderDsl.createCheckoutAddressManagerBillingAddressUseCase(): InvoiceAddressUseCase {
    return InvoiceAddressUseCase(
        get<CoroutineDispatcher>("IO_DISPATCHER"),
        get<ShopCustomerAddressService>(),
        get<CheckoutResolver>()
    )
}

/**
 * DeliveryAddressCheckout pulls five dependencies, including ShopInteractor, which
 * CheckoutSharedViewModel also requests directly.
 */
private fun ProviderDsl.createCheckoutAddressManager(): DeliveryAddressCheckout {
    return DeliveryAddressCheckout(
        get<CoroutineDispatcher>("IO_DISPATCHER"),
        get<ShopCustomerAddressService>(),
        get<SyncListener>(),
        get<UserProfileStore>(),
        get<ShopInteractor>()
    )
}

// ---------- Components ----------

private fun coreEngineModule(): Module = Module { registerDefinitions() }

// Builds a new component from this file's module and the app module, depending on the shared components.
fun component(): Component = Component(
    listOf(coreEngineModule(), app2.resources.di.di.appModule()),
    listOf(di(), di2(), KatanaApplication.component())
)
