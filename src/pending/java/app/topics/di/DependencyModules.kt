/*
 * Builds the dependency-injection component for the topics graph from a locally declared module
 * plus featureModule, alongside a second list built from the core, coupons and analytics modules.
 * The local module registers seven factory definitions, one per class, each backed by a private
 * create function in this object. Each create function resolves its inputs from the scope's
 * resolver by key and casts the result to the expected type; every dispatcher lookup uses the name
 * "IO_DISPATCHER", and the other lookups use the class alone. The view model's factory resolves
 * five loaders and actions that are declared in the same module, so those declarations must stay
 * in place for it to resolve.
 */
package app.topics.di

import core.CoreModules
import catalog.CatalogApi
import analytics.AnalyticsTracker
import app.fulfillment.DeliveryCheckAction
import app.fulfillment.FulfillmentAction
import app.fulfillment.MarketDetailsLoader
import app.res.AppComponents
import app.coupons.di.CouponsModule
import app.di.feature.featureModule
import app.sync2.SyncService
import app.shop3.ShopStateLoader as ShopStateLoader3
import kotlinx.coroutines.CoroutineDispatcher
import velnotor.loader.ShopStateLoader
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import profile.UserProfileStore
import shop.overview.SyreRenViewModel
import shop.tracking.ShopTracker
import scope.ModuleScope
import registry.DefinitionRegistry
import qualifier.QualifierFactory

object DependencyModules {
    /**
     * Marked static so Java callers can call DependencyModules.createModules() directly, without
     * going through INSTANCE.
     */
    @JvmStatic
    fun createModules(): Component {
        // Each call constructs a new Component and a new local module.
        return Component(
            listOf(createCoreModule(), featureModule()),
            listOf(
                CoreModules.create(),
                CouponsModule.createCouponsModule(),
                AppComponents.analyticsModule()
            )
        )
    }
    /**
     * The lambda only declares definitions; the create functions it wraps are called later through
     * each DefinitionFactory, not while the module is being built.
     */
    private fun createCoreModule(): Module = Module(null, null, { module: ModuleBindingContext ->
        val kind = Declaration.Kind.FACTORY
        // The first six classes are declared with a null qualifier, so they are resolved by class
        // alone, as the create functions below do.
        DefinitionRegistry.declare(module, ShopTracker::class.java, null, false, kind, DefinitionFactory { s: ModuleScope -> createAuthViewModelDeps(s) })
        // The velnotor.loader ShopStateLoader and the aliased app.shop3 ShopStateLoader3 are
        // separate classes, so they get separate keys despite sharing a simple name.
        DefinitionRegistry.declare(module, ShopStateLoader::class.java, null, false, kind, DefinitionFactory { s: ModuleScope -> createDispatcherBackedRepository(s) })
        DefinitionRegistry.declare(module, MarketDetailsLoader::class.java, null, false, kind, DefinitionFactory { s: ModuleScope -> createLoaderRepository(s) })
        DefinitionRegistry.declare(module, ShopStateLoader3::class.java, null, false, kind, DefinitionFactory { s: ModuleScope -> createSyncRepository(s) })
        DefinitionRegistry.declare(module, DeliveryCheckAction::class.java, null, false, kind, DefinitionFactory { s: ModuleScope -> createFeedRepository(s) })
        DefinitionRegistry.declare(module, FulfillmentAction::class.java, null, false, kind, DefinitionFactory { s: ModuleScope -> createPreferencesRepository(s) })
        // The view model is registered under a qualifier derived from its class
        DefinitionRegistry.declare(
            module,
            SyreRenViewModel::class.java,
            QualifierFactory.create(SyreRenViewModel::class.java, null),
            false,
            kind,
            DefinitionFactory { s: ModuleScope -> createTopicsViewModel(s) }
        )
    }, 3, null)
    /**
     * ShopTracker is built with no dependencies, so nothing is resolved from the scope.
     */
    private fun createAuthViewModelDeps(s: ModuleScope): ShopTracker {
        return ShopTracker()
    }
    /**
     * Resolves the dispatcher registered under IO_DISPATCHER, then CatalogApi by class alone, and
     * passes them to the constructor in that order; each cast throws ClassCastException if a
     * binding of another type sits under the key.
     */
    private fun createDispatcherBackedRepository(s: ModuleScope): ShopStateLoader {
        val t = ComponentContext.resolve(
            s.resolver(),
            Key.of(Key.Companion, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null),
            true, null, 4, null
        ).value as CoroutineDispatcher
        val c = ComponentContext.resolve(
            s.resolver(),
            Key.of(Key.Companion, CatalogApi::class.java, null, null, null, 12, null),
            true, null, 4, null
        ).value as CatalogApi
        return ShopStateLoader(t, c)
    }
    /**
     * Resolves its three inputs inline, in argument order: the IO_DISPATCHER dispatcher, the user
     * profile store and the analytics tracker.
     */
    private fun createLoaderRepository(s: ModuleScope): MarketDetailsLoader {
        return MarketDetailsLoader(
            ComponentContext.resolve(
                s.resolver(),
                Key.of(Key.Companion, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null),
                true, null, 4, null
            ).value as CoroutineDispatcher,
            ComponentContext.resolve(
                s.resolver(),
                Key.of(Key.Companion, UserProfileStore::class.java, null, null, null, 12, null),
                true, null, 4, null
            ).value as UserProfileStore,
            ComponentContext.resolve(
                s.resolver(),
                Key.of(Key.Companion, AnalyticsTracker::class.java, null, null, null, 12, null),
                true, null, 4, null
            ).value as AnalyticsTracker
        )
    }
    /**
     * Has the same shape as the catalog-backed loader above, except that the second input is
     * UserProfileStore rather than CatalogApi.
     */
    private fun createSyncRepository(s: ModuleScope): ShopStateLoader3 {
        val t = ComponentContext.resolve(
            s.resolver(),
            Key.of(Key.Companion, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null),
            true, null, 4, null
        ).value as CoroutineDispatcher
        val c = ComponentContext.resolve(
            s.resolver(),
            Key.of(Key.Companion, UserProfileStore::class.java, null, null, null, 12, null),
            true, null, 4, null
        ).value as UserProfileStore
        return ShopStateLoader3(t, c)
    }
    /**
     * Takes the IO_DISPATCHER dispatcher and SyncService; SyncService is not declared in this
     * module, so it has to be resolvable from elsewhere in the component.
     */
    private fun createFeedRepository(s: ModuleScope): DeliveryCheckAction {
        val t = ComponentContext.resolve(
            s.resolver(),
            Key.of(Key.Companion, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null),
            true, null, 4, null
        ).value as CoroutineDispatcher
        val c = ComponentContext.resolve(
            s.resolver(),
            Key.of(Key.Companion, SyncService::class.java, null, null, null, 12, null),
            true, null, 4, null
        ).value as SyncService
        return DeliveryCheckAction(t, c)
    }
    /**
     * Built from exactly the same two inputs as DeliveryCheckAction; only the constructed type
     * differs.
     */
    private fun createPreferencesRepository(s: ModuleScope): FulfillmentAction {
        val t = ComponentContext.resolve(
            s.resolver(),
            Key.of(Key.Companion, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null),
            true, null, 4, null
        ).value as CoroutineDispatcher
        val c = ComponentContext.resolve(
            s.resolver(),
            Key.of(Key.Companion, SyncService::class.java, null, null, null, 12, null),
            true, null, 4, null
        ).value as SyncService
        return FulfillmentAction(t, c)
    }
    /**
     * Each of the five inputs is itself a factory declared in this module, so every view model
     * request also builds fresh loaders and actions, and these in turn resolve the dispatcher,
     * catalog, profile, analytics and sync dependencies.
     */
    private fun createTopicsViewModel(s: ModuleScope): SyreRenViewModel {
        return SyreRenViewModel(
            ComponentContext.resolve(
                s.resolver(),
                Key.of(Key.Companion, ShopStateLoader::class.java, null, null, null, 12, null),
                true, null, 4, null
            ).value as ShopStateLoader,
            ComponentContext.resolve(
                s.resolver(),
                Key.of(Key.Companion, MarketDetailsLoader::class.java, null, null, null, 12, null),
                true, null, 4, null
            ).value as MarketDetailsLoader,
            ComponentContext.resolve(
                s.resolver(),
                Key.of(Key.Companion, ShopStateLoader3::class.java, null, null, null, 12, null),
                true, null, 4, null
            ).value as ShopStateLoader3,
            ComponentContext.resolve(
                s.resolver(),
                Key.of(Key.Companion, DeliveryCheckAction::class.java, null, null, null, 12, null),
                true, null, 4, null
            ).value as DeliveryCheckAction,
            ComponentContext.resolve(
                s.resolver(),
                Key.of(Key.Companion, FulfillmentAction::class.java, null, null, null, 12, null),
                true, null, 4, null
            ).value as FulfillmentAction
        )
    }
}
