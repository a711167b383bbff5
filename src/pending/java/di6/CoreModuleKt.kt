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
import org.rewedigital.katana.Module
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import profile.UserProfileStore
import registry.DefinitionRegistry
import scope.ModuleScope
import shop.payment.IoDispatcherHolder
import shop.payment.ShopPaymentProcessor

/**
 * dataModule goes in the first list, and the gateway and analytics modules go in the second; both
 * are combined into one b_2.
 */
fun appModules(): b_2 =
    b_2(
        listOf(dataModule()),
        listOf(
            GatewayModule.gatewayModules(),
            KatanaApplication.component(),
        )
    )

private fun dataModule() = Module {
    // Every definition here is unnamed, passes false, uses the FACTORY kind and is bound to one
    // provider function below.
    DefinitionRegistry.declare(this, ShopPaymentProcessor::class.java, null, false, f_2.a_2.FACTORY, g_2(::provideRepository))
    DefinitionRegistry.declare(this, IoDispatcherHolder::class.java, null, false, f_2.a_2.FACTORY, g_2(::provideFetcher))
    DefinitionRegistry.declare(this, CheckoutOptionsLoader::class.java, null, false, f_2.a_2.FACTORY, g_2(::provideSyncer))
    DefinitionRegistry.declare(this, CheckoutViewModel::class.java, null, false, f_2.a_2.FACTORY, g_2(::provideHandler))
    DefinitionRegistry.declare(this, ReservedAmountInfoLauncher::class.java, null, false, f_2.a_2.FACTORY, g_2(::provideStore))
}

/**
 * The dispatcher is resolved under the "IO_DISPATCHER" name, while GwService is resolved with no
 * name.
 */
private fun provideRepository(scope: ModuleScope): ShopPaymentProcessor {
    val dispatcher =
        scope.container().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val gwService = scope.container().f(m_2.b(GwService::class.java, null), true).a() as GwService
    return ShopPaymentProcessor(dispatcher, gwService)
}

private fun provideFetcher(scope: ModuleScope): IoDispatcherHolder =
    IoDispatcherHolder(
        scope.container().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    )

private fun provideSyncer(scope: ModuleScope): CheckoutOptionsLoader =
    CheckoutOptionsLoader(
        dispatcher =
            scope.container().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        dataStore =
            scope.container().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore,
        identity = scope.container().f(m_2.b(ShopCustomerAddressService::class.java, null), true).a() as ShopCustomerAddressService
    )

/**
 * The IO context is looked up by the CoroutineContext type under "IO_DISPATCHER", not by the
 * CoroutineDispatcher type the other providers use. CheckoutOptionsLoader is resolved through the
 * container, so provideSyncer supplies it.
 */
private fun provideHandler(scope: ModuleScope): CheckoutViewModel =
    CheckoutViewModel(
        ioContext =
            scope.container().f(m_2.b(CoroutineContext::class.java, "IO_DISPATCHER"), true).a() as CoroutineContext,
        tierMapper =
            scope.container().f(m_2.b(BasketStateProvider::class.java, null), true).a() as BasketStateProvider,
        addressMapper =
            scope.container().f(m_2.b(CheckoutOptionsLoader::class.java, null), true).a() as CheckoutOptionsLoader,
        preferences = scope.container().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore
    )

private fun provideStore(scope: ModuleScope): ReservedAmountInfoLauncher = ReservedAmountInfoLauncher()
