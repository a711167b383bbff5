/*
 * Builds the Katana component for the shop feature from one module whose bindings are all
 * factories. The module is linked to the application component as a dependency. Each declaration
 * pairs a class with a DefinitionFactory that resolves its constructor arguments by Key and casts
 * each result. ObroVexViewModel sits at the top of the graph. It is built from the three loaders
 * declared before it, plus ConnectedPreferencesSync and OrderTypeChecker, which no declaration in
 * this module supplies.
 */
package app.modules

import app.basket2.LoadBasketUseCase
import app.checkout.DeliveryInfoLoader
import app.fulfillment.MarketDetailsLoader
import app.fulfillment.OrderTypeChecker
import app.res.KatanaApplication
import app.session.SessionApi
import app.sync3.ConnectedPreferencesSync
import kotlinx.coroutines.CoroutineDispatcher
import navigation4.HubNavigationTracker
import profile.UserProfileStore
import ui.obrovex.ObroVexViewModel
import app.market2.MarketRepository2 as AnalyticsTracker
import obrovex.ObroVexViewStateBinder
import qualifier.QualifierFactory
import registry.DefinitionRegistry
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext

object ShopModules {

    /**
     * The second list holds the dependency components. Outside types resolved below, such as the
     * IO dispatcher, UserProfileStore and SessionApi, are not declared in this module and rely on
     * it.
     */
    fun createAppModule(): Component = Component(
        listOf(
            createModuleDefinition()
        ),
        listOf(KatanaApplication.component()),
    )

    private fun createModuleDefinition() = Module { defineBindings() }

    /**
     * Every declaration uses Kind.FACTORY, so each lookup builds a new instance instead of sharing
     * one.
     */
    private fun ModuleBindingContext.defineBindings() {
        DefinitionRegistry.declare(
            this,
            ObroVexViewStateBinder::class.java,
            null,
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory {
                ObroVexViewStateBinder()
            },
        )
        DefinitionRegistry.declare(
            this,
            MarketDetailsLoader::class.java,
            null,
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory {
                // The dispatcher is looked up by the name IO_DISPATCHER, so it must be registered
                // under exactly that string. The market repository comes in through the
                // AnalyticsTracker alias, which names app.market2.MarketRepository2.
                MarketDetailsLoader(
                    dispatcher = resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true)
                        .value as CoroutineDispatcher,
                    shopStateProvider = resolver.resolve(Key.of(UserProfileStore::class.java, null), true)
                        .value as UserProfileStore,
                    eComMarketDetailsRepository = resolver.resolve(Key.of(AnalyticsTracker::class.java, null), true)
                        .value as AnalyticsTracker,
                )
            },
        )
        DefinitionRegistry.declare(
            this,
            LoadBasketUseCase::class.java,
            null,
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory {
                // Takes the IO dispatcher under the same name as the other loaders, with
                // SessionApi as its basket source.
                LoadBasketUseCase(
                    io = resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true)
                        .value as CoroutineDispatcher,
                    basketRepository = resolver.resolve(Key.of(SessionApi::class.java, null), true)
                        .value as SessionApi,
                )
            },
        )
        DefinitionRegistry.declare(
            this,
            DeliveryInfoLoader::class.java,
            null,
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory {
                DeliveryInfoLoader(
                    dispatcher = resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true)
                        .value as CoroutineDispatcher,
                    shopState = resolver.resolve(Key.of(UserProfileStore::class.java, null), true)
                        .value as UserProfileStore,
                )
            },
        )
        DefinitionRegistry.declare(
            this,
            HubNavigationTracker::class.java,
            null,
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory {
                HubNavigationTracker()
            },
        )
        // Only this binding passes a qualifier, built from the view model class; the others pass
        // null.
        DefinitionRegistry.declare(
            this,
            ObroVexViewModel::class.java,
            QualifierFactory.create(ObroVexViewModel::class.java, null),
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory {
                // Because the loaders are factories, each view model gets its own
                // MarketDetailsLoader, LoadBasketUseCase and DeliveryInfoLoader. Each cast throws
                // if a resolved value has another type.
                ObroVexViewModel(
                    getServiceDetails = resolver.resolve(Key.of(MarketDetailsLoader::class.java, null), true)
                        .value as MarketDetailsLoader,
                    getObroVexViewData = resolver.resolve(Key.of(LoadBasketUseCase::class.java, null), true)
                        .value as LoadBasketUseCase,
                    getOrderModifyState = resolver.resolve(Key.of(DeliveryInfoLoader::class.java, null), true)
                        .value as DeliveryInfoLoader,
                    isSelectedEComMarketSetAsAvailable = resolver.resolve(
                        Key.of(ConnectedPreferencesSync::class.java, null),
                        true,
                    ).value as ConnectedPreferencesSync,
                    isAValidServiceTypeSelected = resolver.resolve(Key.of(OrderTypeChecker::class.java, null), true)
                        .value as OrderTypeChecker,
                )
            },
        )
    }
}
