/*
 * Builds the dependency component for checkout and payment. dataModule registers five factory
 * declarations, and each one is bound to a provider function that resolves its dependencies from
 * the scope's container and then constructs the object. appModules merges that module with the
 * gateway modules and the application component. Providers look up the coroutine dispatcher under
 * the "IO_DISPATCHER" name and every other dependency with no name.
 */
package di6

import app.checkout3.CheckoutViewModel
import app.checkout3.ReservedAmountInfoLauncher
import app.checkout6.CheckoutOptionsLoader
import app.di.gateway.GatewayModule
import app.res.KatanaApplication
import app.shop.address.ShopCustomerAddressService
import basket.BasketStateProvider
import gateway.GwService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import profile.UserProfileStore
import registry.DefinitionRegistry
import scope.ModuleScope
import shop.payment.IoDispatcherHolder
import shop.payment.ShopPaymentProcessor

/**
 * dataModule goes in the first list, and the gateway and analytics modules go in the second; both
 * are combined into one Component.
 */
fun appModules(): Component =
    Component(
        listOf(dataModule()),
        listOf(
            GatewayModule.gatewayModules(),
            KatanaApplication.component(),
        )
    )

/**
 * Every declaration passes Kind.FACTORY, a null name and false, together with its provider wrapped
 * in DefinitionFactory.
 */
private fun dataModule() = Module {
    DefinitionRegistry.declare(this, ShopPaymentProcessor::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideRepository))
    DefinitionRegistry.declare(this, IoDispatcherHolder::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideFetcher))
    DefinitionRegistry.declare(this, CheckoutOptionsLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideSyncer))
    DefinitionRegistry.declare(this, CheckoutViewModel::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideHandler))
    DefinitionRegistry.declare(this, ReservedAmountInfoLauncher::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideStore))
}

/**
 * Resolves the "IO_DISPATCHER" dispatcher and the unnamed GwService. Each `as` cast throws at
 * runtime if a resolved value has another type.
 */
private fun provideRepository(scope: ModuleScope): ShopPaymentProcessor {
    val dispatcher =
        scope.container().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val gwService = scope.container().resolve(Key.of(GwService::class.java, null), true).value as GwService
    return ShopPaymentProcessor(dispatcher, gwService)
}

/**
 * Takes only the "IO_DISPATCHER" dispatcher, which it resolves the same way as provideRepository.
 */
private fun provideFetcher(scope: ModuleScope): IoDispatcherHolder =
    IoDispatcherHolder(
        scope.container().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    )

/**
 * UserProfileStore and ShopCustomerAddressService are not declared in dataModule, so resolving
 * them depends on the other modules that appModules combines into the Component.
 */
private fun provideSyncer(scope: ModuleScope): CheckoutOptionsLoader =
    CheckoutOptionsLoader(
        dispatcher =
            scope.container().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        dataStore =
            scope.container().resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore,
        identity = scope.container().resolve(Key.of(ShopCustomerAddressService::class.java, null), true).value as ShopCustomerAddressService
    )

/**
 * Looks up "IO_DISPATCHER" under CoroutineContext instead of CoroutineDispatcher, so its key
 * differs from the other providers' keys. It also resolves CheckoutOptionsLoader through the
 * declaration that provideSyncer backs.
 */
private fun provideHandler(scope: ModuleScope): CheckoutViewModel =
    CheckoutViewModel(
        ioContext =
            scope.container().resolve(Key.of(CoroutineContext::class.java, "IO_DISPATCHER"), true).value as CoroutineContext,
        tierMapper =
            scope.container().resolve(Key.of(BasketStateProvider::class.java, null), true).value as BasketStateProvider,
        addressMapper =
            scope.container().resolve(Key.of(CheckoutOptionsLoader::class.java, null), true).value as CheckoutOptionsLoader,
        preferences = scope.container().resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore
    )

/**
 * Resolves nothing from the scope and builds the launcher with no arguments.
 */
private fun provideStore(scope: ModuleScope): ReservedAmountInfoLauncher = ReservedAmountInfoLauncher()
