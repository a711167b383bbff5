/*
 * Builds a Katana module that binds six market use cases and two view models, all as factories, so
 * each resolve constructs a new object. Each provider pulls its constructor arguments from the
 * resolving scope by type key; only the coroutine dispatcher is looked up by a name,
 * IO_DISPATCHER. The view model providers resolve the use case bindings declared in the same
 * module, while the dispatcher, MarketDataProvider, UserProfileStore, MarketRepository2,
 * AnalyticsSource and PushNotificationAttributesProvider must already be resolvable from the
 * context. Which provider backs which type is set by the declare calls, not by the provider names.
 */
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
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import scope.ModuleScope
import market.MarketRepository2
import marketdata.MarketDataProvider
import registry.DefinitionRegistry
import viewmodel.ViewModelNames
import profile.UserProfileStore

object BasketModules {
    /**
     * The definitions run inside the module's binding context, which is the receiver each declare
     * call registers into.
     */
    fun createModule() = Module {
        definitions()
    }

    /**
     * Use case bindings get a null name, which is what lets the view model providers find them
     * with Key.of(type, null).
     */
    private fun ModuleBindingContext.definitions() {
        DefinitionRegistry.declare(
            this, MarketExistenceChecker::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory { provideSyncUseCase(it) }
        )
        DefinitionRegistry.declare(
            this, MarketSelector::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory { provideBasketSyncService(it) }
        )
        DefinitionRegistry.declare(
            this, StationaryMarketLoader::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory { provideBasketUpdater(it) }
        )
        DefinitionRegistry.declare(
            this, GalviRia::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory { provideBasketLoader(it) }
        )
        DefinitionRegistry.declare(
            this, PopularMarketsLoader::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory { provideBasketObserver(it) }
        )
        DefinitionRegistry.declare(
            this, ProductSearch::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory { provideBasketCleaner(it) }
        )

        // View models are registered as factories under a name derived from their class.
        DefinitionRegistry.declare(
            this, GalviRiaViewModel::class.java,
            ViewModelNames.nameOf(GalviRiaViewModel::class.java, null), false, Declaration.Kind.FACTORY,
            DefinitionFactory { provideBasketViewModel(it) }
        )
        // BaseMarketViewModel is bound under its own derived name, separate from the
        // GalviRiaViewModel binding above.
        DefinitionRegistry.declare(
            this, BaseMarketViewModel::class.java,
            ViewModelNames.nameOf(BaseMarketViewModel::class.java, null), false, Declaration.Kind.FACTORY,
            DefinitionFactory { provideBasketStarter(it) }
        )
    }

    /**
     * The dispatcher must be bound under the name IO_DISPATCHER; a binding of CoroutineDispatcher
     * by type alone would not match this key.
     */
    private fun provideSyncUseCase(scope: ModuleScope) = MarketExistenceChecker(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(MarketDataProvider::class.java, null), true).value as MarketDataProvider
    )

    /**
     * This is the only use case here that needs UserProfileStore, and it is the single dependency
     * of the view model built by provideBasketStarter.
     */
    private fun provideBasketSyncService(scope: ModuleScope) = MarketSelector(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore,
        scope.context().resolve(Key.of(MarketRepository2::class.java, null), true).value as MarketRepository2
    )

    /**
     * Takes the same three dependencies, in the same order, as ProductSearch built by
     * provideBasketCleaner.
     */
    private fun provideBasketUpdater(scope: ModuleScope) = StationaryMarketLoader(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(MarketRepository2::class.java, null), true).value as MarketRepository2,
        scope.context().resolve(Key.of(AnalyticsSource::class.java, null), true).value as AnalyticsSource
    )

    /**
     * GalviRia is the only use case that needs both MarketRepository2 and MarketDataProvider
     * besides the dispatcher.
     */
    private fun provideBasketLoader(scope: ModuleScope) = GalviRia(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(MarketRepository2::class.java, null), true).value as MarketRepository2,
        scope.context().resolve(Key.of(MarketDataProvider::class.java, null), true).value as MarketDataProvider,
        scope.context().resolve(Key.of(AnalyticsSource::class.java, null), true).value as AnalyticsSource
    )

    /**
     * PopularMarketsLoader is the one use case that needs only the dispatcher and
     * MarketRepository2.
     */
    private fun provideBasketObserver(scope: ModuleScope) = PopularMarketsLoader(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(MarketRepository2::class.java, null), true).value as MarketRepository2
    )

    private fun provideBasketCleaner(scope: ModuleScope) = ProductSearch(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(MarketRepository2::class.java, null), true).value as MarketRepository2,
        scope.context().resolve(Key.of(AnalyticsSource::class.java, null), true).value as AnalyticsSource
    )

    /**
     * The binding is declared as GalviRiaViewModel, but the object built is a
     * StationaryMarketViewModel. It resolves five of the bindings registered above, plus
     * PushNotificationAttributesProvider, so each of those must be resolvable when this view model
     * is created.
     */
    private fun provideBasketViewModel(scope: ModuleScope): GalviRiaViewModel = StationaryMarketViewModel(
        scope.context().resolve(Key.of(MarketExistenceChecker::class.java, null), true).value as MarketExistenceChecker,
        scope.context().resolve(Key.of(GalviRia::class.java, null), true).value as GalviRia,
        scope.context().resolve(Key.of(ProductSearch::class.java, null), true).value as ProductSearch,
        scope.context().resolve(Key.of(StationaryMarketLoader::class.java, null), true).value as StationaryMarketLoader,
        scope.context().resolve(Key.of(PopularMarketsLoader::class.java, null), true).value as PopularMarketsLoader,
        scope.context().resolve(Key.of(PushNotificationAttributesProvider::class.java, null), true).value
            as PushNotificationAttributesProvider
    )

    /**
     * Unlike every other binding, this factory calls start() on each instance before returning it,
     * so every resolve of BaseMarketViewModel yields a SelectedMarketViewModel that has already
     * started.
     */
    private fun provideBasketStarter(scope: ModuleScope): BaseMarketViewModel = SelectedMarketViewModel(
        scope.context().resolve(Key.of(MarketSelector::class.java, null), true).value as MarketSelector
    ).apply { start() }
}
