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
import org.rewedigital.katana.b_2
import org.rewedigital.katana.c_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import profile.UserProfileStore
import shop.overview.SyreRenViewModel
import shop.tracking.ShopTracker
import scope.ModuleScope
import registry.DefinitionRegistry
import qualifier.QualifierFactory

/**
 * Each factory casts what it resolves with as, so a binding of the wrong type throws
 * ClassCastException when that factory runs, not when it is declared.
 */
object DependencyModules {
    @JvmStatic
    fun createModules(): b_2 {
        return b_2(
            listOf(createCoreModule(), featureModule()),
            listOf(
                CoreModules.create(),
                CouponsModule.createCouponsModule(),
                AppComponents.analyticsModule()
            )
        )
    }
    /**
     * The six types declared with a null qualifier are exactly what createTopicsViewModel and the
     * loaders resolve, also with a null qualifier. Adding a qualifier to one of these declarations
     * means those lookups no longer match it.
     */
    private fun createCoreModule(): n_2 = n_2(null, null, { module: o_2 ->
        val kind = f_2.a_2.FACTORY
        DefinitionRegistry.declare(module, ShopTracker::class.java, null, false, kind, g_2 { s: ModuleScope -> createAuthViewModelDeps(s) })
        DefinitionRegistry.declare(module, ShopStateLoader::class.java, null, false, kind, g_2 { s: ModuleScope -> createDispatcherBackedRepository(s) })
        DefinitionRegistry.declare(module, MarketDetailsLoader::class.java, null, false, kind, g_2 { s: ModuleScope -> createLoaderRepository(s) })
        DefinitionRegistry.declare(module, ShopStateLoader3::class.java, null, false, kind, g_2 { s: ModuleScope -> createSyncRepository(s) })
        DefinitionRegistry.declare(module, DeliveryCheckAction::class.java, null, false, kind, g_2 { s: ModuleScope -> createFeedRepository(s) })
        DefinitionRegistry.declare(module, FulfillmentAction::class.java, null, false, kind, g_2 { s: ModuleScope -> createPreferencesRepository(s) })
        // The view model is registered under a qualifier derived from its class
        DefinitionRegistry.declare(
            module,
            SyreRenViewModel::class.java,
            QualifierFactory.create(SyreRenViewModel::class.java, null),
            false,
            kind,
            g_2 { s: ModuleScope -> createTopicsViewModel(s) }
        )
    }, 3, null)
    /**
     * Takes no dependencies; the scope parameter exists only to fit the factory signature.
     */
    private fun createAuthViewModelDeps(s: ModuleScope): ShopTracker {
        return ShopTracker()
    }
    private fun createDispatcherBackedRepository(s: ModuleScope): ShopStateLoader {
        // Every dispatcher lookup here uses the name "IO_DISPATCHER". It must equal the name the
        // dispatcher is declared under, or all five repository factories fail to resolve it.
        val t = c_2.f(
            s.resolver(),
            m_2.b_2.b(m_2.a, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null),
            true, null, 4, null
        ).a() as CoroutineDispatcher
        val c = c_2.f(
            s.resolver(),
            m_2.b_2.b(m_2.a, CatalogApi::class.java, null, null, null, 12, null),
            true, null, 4, null
        ).a() as CatalogApi
        return ShopStateLoader(t, c)
    }
    private fun createLoaderRepository(s: ModuleScope): MarketDetailsLoader {
        return MarketDetailsLoader(
            c_2.f(
                s.resolver(),
                m_2.b_2.b(m_2.a, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null),
                true, null, 4, null
            ).a() as CoroutineDispatcher,
            c_2.f(
                s.resolver(),
                m_2.b_2.b(m_2.a, UserProfileStore::class.java, null, null, null, 12, null),
                true, null, 4, null
            ).a() as UserProfileStore,
            c_2.f(
                s.resolver(),
                m_2.b_2.b(m_2.a, AnalyticsTracker::class.java, null, null, null, 12, null),
                true, null, 4, null
            ).a() as AnalyticsTracker
        )
    }
    /**
     * A separate type from ShopStateLoader with its own binding. It pairs the dispatcher with the
     * user profile store instead of the catalog API.
     */
    private fun createSyncRepository(s: ModuleScope): ShopStateLoader3 {
        val t = c_2.f(
            s.resolver(),
            m_2.b_2.b(m_2.a, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null),
            true, null, 4, null
        ).a() as CoroutineDispatcher
        val c = c_2.f(
            s.resolver(),
            m_2.b_2.b(m_2.a, UserProfileStore::class.java, null, null, null, 12, null),
            true, null, 4, null
        ).a() as UserProfileStore
        return ShopStateLoader3(t, c)
    }
    /**
     * DeliveryCheckAction and FulfillmentAction take the same dispatcher and SyncService, yet stay
     * separate bindings because the view model needs both.
     */
    private fun createFeedRepository(s: ModuleScope): DeliveryCheckAction {
        val t = c_2.f(
            s.resolver(),
            m_2.b_2.b(m_2.a, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null),
            true, null, 4, null
        ).a() as CoroutineDispatcher
        val c = c_2.f(
            s.resolver(),
            m_2.b_2.b(m_2.a, SyncService::class.java, null, null, null, 12, null),
            true, null, 4, null
        ).a() as SyncService
        return DeliveryCheckAction(t, c)
    }
    private fun createPreferencesRepository(s: ModuleScope): FulfillmentAction {
        val t = c_2.f(
            s.resolver(),
            m_2.b_2.b(m_2.a, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null),
            true, null, 4, null
        ).a() as CoroutineDispatcher
        val c = c_2.f(
            s.resolver(),
            m_2.b_2.b(m_2.a, SyncService::class.java, null, null, null, 12, null),
            true, null, 4, null
        ).a() as SyncService
        return FulfillmentAction(t, c)
    }
    /**
     * Arguments follow the constructor order: ShopStateLoader, MarketDetailsLoader,
     * ShopStateLoader3, DeliveryCheckAction, FulfillmentAction. Each is resolved from the same
     * scope, so each follows its own declaration above.
     */
    private fun createTopicsViewModel(s: ModuleScope): SyreRenViewModel {
        return SyreRenViewModel(
            c_2.f(
                s.resolver(),
                m_2.b_2.b(m_2.a, ShopStateLoader::class.java, null, null, null, 12, null),
                true, null, 4, null
            ).a() as ShopStateLoader,
            c_2.f(
                s.resolver(),
                m_2.b_2.b(m_2.a, MarketDetailsLoader::class.java, null, null, null, 12, null),
                true, null, 4, null
            ).a() as MarketDetailsLoader,
            c_2.f(
                s.resolver(),
                m_2.b_2.b(m_2.a, ShopStateLoader3::class.java, null, null, null, 12, null),
                true, null, 4, null
            ).a() as ShopStateLoader3,
            c_2.f(
                s.resolver(),
                m_2.b_2.b(m_2.a, DeliveryCheckAction::class.java, null, null, null, 12, null),
                true, null, 4, null
            ).a() as DeliveryCheckAction,
            c_2.f(
                s.resolver(),
                m_2.b_2.b(m_2.a, FulfillmentAction::class.java, null, null, null, 12, null),
                true, null, 4, null
            ).a() as FulfillmentAction
        )
    }
}
