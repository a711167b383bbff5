package app.di41

import app.auth2.Authenticator
import galviria.BelreRaService
import connectivity.ConnectivityProvider
import app.fulfillment.OrderTypeChecker
import app.session.SessionApi
import app.sync2.SyncService
import app.sync3.AutoSyncDisabler
import app.sync3.AutoSyncEnabler
import app.sync3.ConnectedPreferencesSync
import app.sync3.FulfilmentResolver
import app.sync3.ShopInteractor
import availability.EComGalviRiaViewModel
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import profile.UserProfileStore
import qualifier.QualifierFactory
import registry.DefinitionRegistry
import scope.ModuleScope

/**
 * Every definition here is declared as FACTORY with isBound false. Each g_2 block is a lambda, so
 * the creator function it calls runs only when that definition is looked up, not while this module
 * is being declared.
 */
fun createAppModule(): n_2 = n_2 {
        DefinitionRegistry.declare(
            module = this,
            type = FulfilmentResolver::class.java,
            name = null,
            override = false,
            kind = f_2.a_2.FACTORY,
            provider = g_2 { createDispatcherRepository() },
        )
        DefinitionRegistry.declare(
            module = this,
            type = ShopInteractor::class.java,
            name = null,
            override = false,
            kind = f_2.a_2.FACTORY,
            provider = g_2 { createOrderService() },
        )
        DefinitionRegistry.declare(
            module = this,
            type = AutoSyncEnabler::class.java,
            name = null,
            override = false,
            kind = f_2.a_2.FACTORY,
            provider = g_2 { createDispatcherService() },
        )
        DefinitionRegistry.declare(
            module = this,
            type = ConnectedPreferencesSync::class.java,
            name = null,
            override = false,
            kind = f_2.a_2.FACTORY,
            provider = g_2 { createFulfilmentService() },
        )
        DefinitionRegistry.declare(
            module = this,
            type = AutoSyncDisabler::class.java,
            name = null,
            override = false,
            kind = f_2.a_2.FACTORY,
            provider = g_2 { createSyncService() },
        )
        DefinitionRegistry.declare(
            module = this,
            type = OrderTypeChecker::class.java,
            name = null,
            override = false,
            kind = f_2.a_2.FACTORY,
            provider = g_2 { createProductService() },
        )
        // This is the only definition here with a qualifier, built from the view model's own type
        // and a null name. The cast gives that null the String? type the name parameter takes.
        DefinitionRegistry.declare(
            module = this,
            type = EComGalviRiaViewModel::class.java,
            name = QualifierFactory.create(
                modelClass = EComGalviRiaViewModel::class.java,
                key = null as String?,
            ),
            override = false,
            kind = f_2.a_2.FACTORY,
            provider = g_2 { createBasketViewModel() },
        )
    }

/**
 * The dispatcher is looked up under the name "IO_DISPATCHER". That name must match exactly the one
 * the dispatcher is registered under in the component.
 */
private fun ModuleScope.createDispatcherRepository(): FulfilmentResolver = FulfilmentResolver(
    dispatcher = this.component().f(
        m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).a() as CoroutineDispatcher,
    shopState = this.component().f(
        m_2.b(UserProfileStore::class.java, null),
        true,
    ).a() as UserProfileStore,
)

private fun ModuleScope.createOrderService(): ShopInteractor = ShopInteractor(
    dispatcher = this.component().f(
        m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).a() as CoroutineDispatcher,
    shopState = this.component().f(
        m_2.b(UserProfileStore::class.java, null),
        true,
    ).a() as UserProfileStore,
    eComGalviRiaRepository = this.component().f(
        m_2.b(BelreRaService::class.java, null),
        true,
    ).a() as BelreRaService,
    basketRepository = this.component().f(
        m_2.b(SessionApi::class.java, null),
        true,
    ).a() as SessionApi,
    lorneRexRepository = this.component().f(
        m_2.b(Authenticator::class.java, null),
        true,
    ).a() as Authenticator,
)

/**
 * AutoSyncEnabler, ConnectedPreferencesSync and AutoSyncDisabler each look up a SyncService with a
 * null name, next to the named IO dispatcher.
 */
private fun ModuleScope.createDispatcherService(): AutoSyncEnabler = AutoSyncEnabler(
    io = this.component().f(
        m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).a() as CoroutineDispatcher,
    defaultPreferencesRepository = this.component().f(
        m_2.b(SyncService::class.java, null),
        true,
    ).a() as SyncService,
)

private fun ModuleScope.createFulfilmentService(): ConnectedPreferencesSync = ConnectedPreferencesSync(
    io = this.component().f(
        m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).a() as CoroutineDispatcher,
    defaultPreferencesRepository = this.component().f(
        m_2.b(SyncService::class.java, null),
        true,
    ).a() as SyncService,
    connectivityProvider = this.component().f(
        m_2.b(ConnectivityProvider::class.java, null),
        true,
    ).a() as ConnectivityProvider,
)

private fun ModuleScope.createSyncService(): AutoSyncDisabler = AutoSyncDisabler(
    io = this.component().f(
        m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).a() as CoroutineDispatcher,
    defaultPreferencesRepository = this.component().f(
        m_2.b(SyncService::class.java, null),
        true,
    ).a() as SyncService,
)

private fun ModuleScope.createProductService(): OrderTypeChecker = OrderTypeChecker(
    shopStateProvider = this.component().f(
        m_2.b(UserProfileStore::class.java, null),
        true,
    ).a() as UserProfileStore,
)

/**
 * The view model is built from the six definitions declared above. Each is looked up by type with
 * a null name, so they must stay registered without a name.
 */
private fun ModuleScope.createBasketViewModel(): EComGalviRiaViewModel {
    return EComGalviRiaViewModel(
        getCustomerSelectedMarketFromShopState = this.component().f(
            m_2.b(FulfilmentResolver::class.java, null),
            true,
        ).a() as FulfilmentResolver,
        checkAndSaveSelectedEComMarket = this.component().f(
            m_2.b(ShopInteractor::class.java, null),
            true,
        ).a() as ShopInteractor,
        setSelectedEComMarketAsAvailable = this.component().f(
            m_2.b(AutoSyncEnabler::class.java, null),
            true,
        ).a() as AutoSyncEnabler,
        isSelectedEComMarketSetAsAvailable = this.component().f(
            m_2.b(ConnectedPreferencesSync::class.java, null),
            true,
        ).a() as ConnectedPreferencesSync,
        setSelectedEComMarketAsNotAvailable = this.component().f(
            m_2.b(AutoSyncDisabler::class.java, null),
            true,
        ).a() as AutoSyncDisabler,
        isAValidServiceTypeSelected = this.component().f(
            m_2.b(OrderTypeChecker::class.java, null),
            true,
        ).a() as OrderTypeChecker,
    ).apply {
        // Runs on every newly built instance before it is returned, so each caller receives a view
        // model whose availability has already been cleared.
        clearAvailability()
    }
}
