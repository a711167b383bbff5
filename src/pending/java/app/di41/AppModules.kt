package app.di41

import app.auth2.Authenticator
import app.bonus.BelreRaService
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
            primaryType = FulfilmentResolver::class.java,
            qualifier = null,
            isBound = false,
            kind = f_2.a_2.FACTORY,
            definition = g_2 { createDispatcherRepository() },
        )
        DefinitionRegistry.declare(
            module = this,
            primaryType = ShopInteractor::class.java,
            qualifier = null,
            isBound = false,
            kind = f_2.a_2.FACTORY,
            definition = g_2 { createOrderService() },
        )
        DefinitionRegistry.declare(
            module = this,
            primaryType = AutoSyncEnabler::class.java,
            qualifier = null,
            isBound = false,
            kind = f_2.a_2.FACTORY,
            definition = g_2 { createDispatcherService() },
        )
        DefinitionRegistry.declare(
            module = this,
            primaryType = ConnectedPreferencesSync::class.java,
            qualifier = null,
            isBound = false,
            kind = f_2.a_2.FACTORY,
            definition = g_2 { createFulfilmentService() },
        )
        DefinitionRegistry.declare(
            module = this,
            primaryType = AutoSyncDisabler::class.java,
            qualifier = null,
            isBound = false,
            kind = f_2.a_2.FACTORY,
            definition = g_2 { createSyncService() },
        )
        DefinitionRegistry.declare(
            module = this,
            primaryType = OrderTypeChecker::class.java,
            qualifier = null,
            isBound = false,
            kind = f_2.a_2.FACTORY,
            definition = g_2 { createProductService() },
        )
        // This is the only definition here with a qualifier, built from the view model's own type
        // and a null name. The cast gives that null the String? type the name parameter takes.
        DefinitionRegistry.declare(
            module = this,
            primaryType = EComGalviRiaViewModel::class.java,
            qualifier = QualifierFactory.create(
                type = EComGalviRiaViewModel::class.java,
                name = null as String?,
            ),
            isBound = false,
            kind = f_2.a_2.FACTORY,
            definition = g_2 { createBasketViewModel() },
        )
    }

/**
 * The dispatcher is looked up under the name "IO_DISPATCHER". That name must match exactly the one
 * the dispatcher is registered under in the component.
 */
private fun ModuleScope.createDispatcherRepository(): FulfilmentResolver = FulfilmentResolver(
    ioDispatcher = this.component().f(
        m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).a() as CoroutineDispatcher,
    userDataRepository = this.component().f(
        m_2.b(UserProfileStore::class.java, null),
        true,
    ).a() as UserProfileStore,
)

private fun ModuleScope.createOrderService(): ShopInteractor = ShopInteractor(
    ioDispatcher = this.component().f(
        m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).a() as CoroutineDispatcher,
    userDataRepository = this.component().f(
        m_2.b(UserProfileStore::class.java, null),
        true,
    ).a() as UserProfileStore,
    getBelreRaUseCase = this.component().f(
        m_2.b(BelreRaService::class.java, null),
        true,
    ).a() as BelreRaService,
    authenticationApi = this.component().f(
        m_2.b(SessionApi::class.java, null),
        true,
    ).a() as SessionApi,
    authenticator = this.component().f(
        m_2.b(Authenticator::class.java, null),
        true,
    ).a() as Authenticator,
)

/**
 * AutoSyncEnabler, ConnectedPreferencesSync and AutoSyncDisabler each look up a SyncService with a
 * null name, next to the named IO dispatcher.
 */
private fun ModuleScope.createDispatcherService(): AutoSyncEnabler = AutoSyncEnabler(
    ioDispatcher = this.component().f(
        m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).a() as CoroutineDispatcher,
    fulfilmentSelectedUseCase = this.component().f(
        m_2.b(SyncService::class.java, null),
        true,
    ).a() as SyncService,
)

private fun ModuleScope.createFulfilmentService(): ConnectedPreferencesSync = ConnectedPreferencesSync(
    ioDispatcher = this.component().f(
        m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).a() as CoroutineDispatcher,
    fulfilmentSelectedUseCase = this.component().f(
        m_2.b(SyncService::class.java, null),
        true,
    ).a() as SyncService,
    fulfilmentRepository = this.component().f(
        m_2.b(ConnectivityProvider::class.java, null),
        true,
    ).a() as ConnectivityProvider,
)

private fun ModuleScope.createSyncService(): AutoSyncDisabler = AutoSyncDisabler(
    ioDispatcher = this.component().f(
        m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).a() as CoroutineDispatcher,
    fulfilmentSelectedUseCase = this.component().f(
        m_2.b(SyncService::class.java, null),
        true,
    ).a() as SyncService,
)

private fun ModuleScope.createProductService(): OrderTypeChecker = OrderTypeChecker(
    userDataRepository = this.component().f(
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
        fulfilmentUseCase = this.component().f(
            m_2.b(FulfilmentResolver::class.java, null),
            true,
        ).a() as FulfilmentResolver,
        orderUseCase = this.component().f(
            m_2.b(ShopInteractor::class.java, null),
            true,
        ).a() as ShopInteractor,
        autoSyncEnabler = this.component().f(
            m_2.b(AutoSyncEnabler::class.java, null),
            true,
        ).a() as AutoSyncEnabler,
        connectedPreferencesSync = this.component().f(
            m_2.b(ConnectedPreferencesSync::class.java, null),
            true,
        ).a() as ConnectedPreferencesSync,
        autoSyncDisabler = this.component().f(
            m_2.b(AutoSyncDisabler::class.java, null),
            true,
        ).a() as AutoSyncDisabler,
        orderTypeChecker = this.component().f(
            m_2.b(OrderTypeChecker::class.java, null),
            true,
        ).a() as OrderTypeChecker,
    ).apply {
        // Runs on every newly built instance before it is returned, so each caller receives a view
        // model whose availability has already been cleared.
        clearAvailability()
    }
}
