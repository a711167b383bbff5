/*
 * Builds a dependency module that registers seven types, each through a private creator extension
 * on ModuleScope. Every creator builds its object by resolving constructor arguments from the
 * component by Key (class plus optional name) and casting each resolved value to the expected
 * type. The IO_DISPATCHER dispatcher, UserProfileStore and SyncService are shared inputs across
 * several creators. EComGalviRiaViewModel sits on top: its creator resolves the six other types
 * declared here, so looking it up runs each of their creators in turn.
 */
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
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import profile.UserProfileStore
import qualifier.QualifierFactory
import registry.DefinitionRegistry
import scope.ModuleScope

/**
 * Every definition here is declared as FACTORY with isBound false. Each DefinitionFactory block is a lambda, so
 * the creator function it calls runs only when that definition is looked up, not while this module
 * is being declared.
 */
fun createAppModule(): Module = Module {
        // Each creator below is tied to its type only by the DefinitionFactory it is passed here.
        // The creator names do not follow the types they build, so check the called function
        // before changing a registration.
        DefinitionRegistry.declare(
            module = this,
            type = FulfilmentResolver::class.java,
            name = null,
            override = false,
            kind = Declaration.Kind.FACTORY,
            provider = DefinitionFactory { createDispatcherRepository() },
        )
        DefinitionRegistry.declare(
            module = this,
            type = ShopInteractor::class.java,
            name = null,
            override = false,
            kind = Declaration.Kind.FACTORY,
            provider = DefinitionFactory { createOrderService() },
        )
        DefinitionRegistry.declare(
            module = this,
            type = AutoSyncEnabler::class.java,
            name = null,
            override = false,
            kind = Declaration.Kind.FACTORY,
            provider = DefinitionFactory { createDispatcherService() },
        )
        DefinitionRegistry.declare(
            module = this,
            type = ConnectedPreferencesSync::class.java,
            name = null,
            override = false,
            kind = Declaration.Kind.FACTORY,
            provider = DefinitionFactory { createFulfilmentService() },
        )
        DefinitionRegistry.declare(
            module = this,
            type = AutoSyncDisabler::class.java,
            name = null,
            override = false,
            kind = Declaration.Kind.FACTORY,
            provider = DefinitionFactory { createSyncService() },
        )
        DefinitionRegistry.declare(
            module = this,
            type = OrderTypeChecker::class.java,
            name = null,
            override = false,
            kind = Declaration.Kind.FACTORY,
            provider = DefinitionFactory { createProductService() },
        )
        // Unlike the other six registrations, this one has a name, built from the view model class
        // with a null key. A lookup must use the same qualifier to reach this definition.
        DefinitionRegistry.declare(
            module = this,
            type = EComGalviRiaViewModel::class.java,
            name = QualifierFactory.create(
                modelClass = EComGalviRiaViewModel::class.java,
                key = null as String?,
            ),
            override = false,
            kind = Declaration.Kind.FACTORY,
            provider = DefinitionFactory { createBasketViewModel() },
        )
    }

/**
 * The dispatcher is looked up under the name IO_DISPATCHER, which no declaration in this module
 * provides. If the resolved value is not a CoroutineDispatcher, the cast throws ClassCastException
 * at lookup time.
 */
private fun ModuleScope.createDispatcherRepository(): FulfilmentResolver = FulfilmentResolver(
    dispatcher = this.component().resolve(
        Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).value as CoroutineDispatcher,
    shopState = this.component().resolve(
        Key.of(UserProfileStore::class.java, null),
        true,
    ).value as UserProfileStore,
)

/**
 * Builds ShopInteractor from five resolved dependencies. It takes the same IO dispatcher and
 * UserProfileStore as FulfilmentResolver, plus BelreRaService, SessionApi and Authenticator.
 */
private fun ModuleScope.createOrderService(): ShopInteractor = ShopInteractor(
    dispatcher = this.component().resolve(
        Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).value as CoroutineDispatcher,
    shopState = this.component().resolve(
        Key.of(UserProfileStore::class.java, null),
        true,
    ).value as UserProfileStore,
    eComGalviRiaRepository = this.component().resolve(
        Key.of(BelreRaService::class.java, null),
        true,
    ).value as BelreRaService,
    basketRepository = this.component().resolve(
        Key.of(SessionApi::class.java, null),
        true,
    ).value as SessionApi,
    lorneRexRepository = this.component().resolve(
        Key.of(Authenticator::class.java, null),
        true,
    ).value as Authenticator,
)

/**
 * AutoSyncEnabler and AutoSyncDisabler are built from the same two inputs, the IO dispatcher and
 * SyncService. ConnectedPreferencesSync takes those two plus a ConnectivityProvider.
 */
private fun ModuleScope.createDispatcherService(): AutoSyncEnabler = AutoSyncEnabler(
    io = this.component().resolve(
        Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).value as CoroutineDispatcher,
    defaultPreferencesRepository = this.component().resolve(
        Key.of(SyncService::class.java, null),
        true,
    ).value as SyncService,
)

/**
 * This is the only creator here that needs ConnectivityProvider.
 */
private fun ModuleScope.createFulfilmentService(): ConnectedPreferencesSync = ConnectedPreferencesSync(
    io = this.component().resolve(
        Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).value as CoroutineDispatcher,
    defaultPreferencesRepository = this.component().resolve(
        Key.of(SyncService::class.java, null),
        true,
    ).value as SyncService,
    connectivityProvider = this.component().resolve(
        Key.of(ConnectivityProvider::class.java, null),
        true,
    ).value as ConnectivityProvider,
)

private fun ModuleScope.createSyncService(): AutoSyncDisabler = AutoSyncDisabler(
    io = this.component().resolve(
        Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).value as CoroutineDispatcher,
    defaultPreferencesRepository = this.component().resolve(
        Key.of(SyncService::class.java, null),
        true,
    ).value as SyncService,
)

/**
 * Needs only the UserProfileStore, with no dispatcher.
 */
private fun ModuleScope.createProductService(): OrderTypeChecker = OrderTypeChecker(
    shopStateProvider = this.component().resolve(
        Key.of(UserProfileStore::class.java, null),
        true,
    ).value as UserProfileStore,
)

/**
 * Each argument is resolved with a null name, so it matches the unnamed declarations at the top of
 * this module. Renaming one of those registrations would break this lookup.
 */
private fun ModuleScope.createBasketViewModel(): EComGalviRiaViewModel {
    return EComGalviRiaViewModel(
        getCustomerSelectedMarketFromShopState = this.component().resolve(
            Key.of(FulfilmentResolver::class.java, null),
            true,
        ).value as FulfilmentResolver,
        checkAndSaveSelectedEComMarket = this.component().resolve(
            Key.of(ShopInteractor::class.java, null),
            true,
        ).value as ShopInteractor,
        setSelectedEComMarketAsAvailable = this.component().resolve(
            Key.of(AutoSyncEnabler::class.java, null),
            true,
        ).value as AutoSyncEnabler,
        isSelectedEComMarketSetAsAvailable = this.component().resolve(
            Key.of(ConnectedPreferencesSync::class.java, null),
            true,
        ).value as ConnectedPreferencesSync,
        setSelectedEComMarketAsNotAvailable = this.component().resolve(
            Key.of(AutoSyncDisabler::class.java, null),
            true,
        ).value as AutoSyncDisabler,
        isAValidServiceTypeSelected = this.component().resolve(
            Key.of(OrderTypeChecker::class.java, null),
            true,
        ).value as OrderTypeChecker,
    ).apply {
        // Runs once on each newly built view model before it is returned, so callers never receive
        // an instance that has skipped clearAvailability.
        clearAvailability()
    }
}
