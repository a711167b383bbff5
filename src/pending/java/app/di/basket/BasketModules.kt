package app.di.basket

import app.soldefen.GalviRiaViewModel
import app.soldefen.BaseMarketViewModel
import app.soldefen.SelectedMarketViewModel
import app.soldefen.StationaryMarketViewModel
import app.market5.GalviRia
import app.market5.PopularMarketsLoader
import app.market5.ProductSearch
import app.market5.StationaryMarketLoader
import app.shop3.MarketSelector
import app.market5.MarketExistenceChecker
import app.bonus.household.AnalyticsSource
import app.lazy.PushNotificationAttributesProvider
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import scope.ModuleScope
import market.MarketRepository2
import marketdata.MarketDataProvider
import registry.DefinitionRegistry
import viewmodel.ViewModelNames
import profile.UserProfileStore

object BasketModules {
    /**
     * createModule is the only entry point, and all bindings come from definitions().
     */
    fun createModule() = n_2 {
        definitions()
    }

    /**
     * Each binding is keyed by the class passed first. The six use-case bindings pass null as the
     * name, and the two view-model bindings pass a name from ViewModelNames. The lambda hands its
     * argument to a provide function as the ModuleScope.
     */
    private fun o_2.definitions() {
        DefinitionRegistry.declare(
            this, MarketExistenceChecker::class.java, null, false, f_2.a_2.FACTORY,
            g_2 { provideSyncUseCase(it) }
        )
        DefinitionRegistry.declare(
            this, MarketSelector::class.java, null, false, f_2.a_2.FACTORY,
            g_2 { provideBasketSyncService(it) }
        )
        DefinitionRegistry.declare(
            this, StationaryMarketLoader::class.java, null, false, f_2.a_2.FACTORY,
            g_2 { provideBasketUpdater(it) }
        )
        DefinitionRegistry.declare(
            this, GalviRia::class.java, null, false, f_2.a_2.FACTORY,
            g_2 { provideBasketLoader(it) }
        )
        DefinitionRegistry.declare(
            this, PopularMarketsLoader::class.java, null, false, f_2.a_2.FACTORY,
            g_2 { provideBasketObserver(it) }
        )
        DefinitionRegistry.declare(
            this, ProductSearch::class.java, null, false, f_2.a_2.FACTORY,
            g_2 { provideBasketCleaner(it) }
        )

        // View models are registered as factories under a name derived from their class.
        DefinitionRegistry.declare(
            this, GalviRiaViewModel::class.java,
            ViewModelNames.nameOf(GalviRiaViewModel::class.java, null), false, f_2.a_2.FACTORY,
            g_2 { provideBasketViewModel(it) }
        )
        DefinitionRegistry.declare(
            this, BaseMarketViewModel::class.java,
            ViewModelNames.nameOf(BaseMarketViewModel::class.java, null), false, f_2.a_2.FACTORY,
            g_2 { provideBasketStarter(it) }
        )
    }

    /**
     * Every lookup is by class, and the dispatcher lookup also uses the name "IO_DISPATCHER". An
     * unnamed CoroutineDispatcher binding does not satisfy it. Each result is cast with as, so an
     * object of another type fails with ClassCastException when the instance is built.
     */
    private fun provideSyncUseCase(scope: ModuleScope) = MarketExistenceChecker(
        scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b(MarketDataProvider::class.java, null), true).a() as MarketDataProvider
    )

    private fun provideBasketSyncService(scope: ModuleScope) = MarketSelector(
        scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore,
        scope.context().f(m_2.b(MarketRepository2::class.java, null), true).a() as MarketRepository2
    )

    private fun provideBasketUpdater(scope: ModuleScope) = StationaryMarketLoader(
        scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b(MarketRepository2::class.java, null), true).a() as MarketRepository2,
        scope.context().f(m_2.b(AnalyticsSource::class.java, null), true).a() as AnalyticsSource
    )

    private fun provideBasketLoader(scope: ModuleScope) = GalviRia(
        scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b(MarketRepository2::class.java, null), true).a() as MarketRepository2,
        scope.context().f(m_2.b(MarketDataProvider::class.java, null), true).a() as MarketDataProvider,
        scope.context().f(m_2.b(AnalyticsSource::class.java, null), true).a() as AnalyticsSource
    )

    private fun provideBasketObserver(scope: ModuleScope) = PopularMarketsLoader(
        scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b(MarketRepository2::class.java, null), true).a() as MarketRepository2
    )

    private fun provideBasketCleaner(scope: ModuleScope) = ProductSearch(
        scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b(MarketRepository2::class.java, null), true).a() as MarketRepository2,
        scope.context().f(m_2.b(AnalyticsSource::class.java, null), true).a() as AnalyticsSource
    )

    /**
     * The binding is declared as GalviRiaViewModel, but the object built is a
     * StationaryMarketViewModel. It resolves five of the bindings registered above, plus
     * PushNotificationAttributesProvider, so each of those must be resolvable when this view model
     * is created.
     */
    private fun provideBasketViewModel(scope: ModuleScope): GalviRiaViewModel = StationaryMarketViewModel(
        scope.context().f(m_2.b(MarketExistenceChecker::class.java, null), true).a() as MarketExistenceChecker,
        scope.context().f(m_2.b(GalviRia::class.java, null), true).a() as GalviRia,
        scope.context().f(m_2.b(ProductSearch::class.java, null), true).a() as ProductSearch,
        scope.context().f(m_2.b(StationaryMarketLoader::class.java, null), true).a() as StationaryMarketLoader,
        scope.context().f(m_2.b(PopularMarketsLoader::class.java, null), true).a() as PopularMarketsLoader,
        scope.context().f(m_2.b(PushNotificationAttributesProvider::class.java, null), true).a()
            as PushNotificationAttributesProvider
    )

    /**
     * start() runs inside apply before the instance is returned, so every SelectedMarketViewModel
     * resolved from this binding has already been started. It resolves the MarketSelector binding
     * declared above.
     */
    private fun provideBasketStarter(scope: ModuleScope): BaseMarketViewModel = SelectedMarketViewModel(
        scope.context().f(m_2.b(MarketSelector::class.java, null), true).a() as MarketSelector
    ).apply { start() }
}
