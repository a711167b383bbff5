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
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2

object ShopModules {

    /**
     * The module combines this file's bindings with the bundles from KatanaApplication. Any type
     * resolved below but not bound here, such as UserProfileStore, SessionApi,
     * ConnectedPreferencesSync, OrderTypeChecker or the IO dispatcher, has to be available there.
     */
    fun createAppModule(): b_2 = b_2(
        listOf(
            createModuleDefinition()
        ),
        listOf(KatanaApplication.component()),
    )

    private fun createModuleDefinition() = n_2 { defineBindings() }

    private fun o_2.defineBindings() {
        // Every binding here uses the FACTORY kind, so each lookup runs its block again instead of
        // reusing an earlier instance.
        DefinitionRegistry.declare(
            this,
            ObroVexViewStateBinder::class.java,
            null,
            false,
            f_2.a_2.FACTORY,
            g_2 {
                ObroVexViewStateBinder()
            },
        )
        DefinitionRegistry.declare(
            this,
            MarketDetailsLoader::class.java,
            null,
            false,
            f_2.a_2.FACTORY,
            g_2 {
                // The dispatcher is looked up by the name "IO_DISPATCHER". The string must match
                // the name the dispatcher was bound under, or the lookup will not reach that
                // binding.
                MarketDetailsLoader(
                    dispatcher = resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true)
                        .a() as CoroutineDispatcher,
                    shopStateProvider = resolver.f(m_2.b(UserProfileStore::class.java, null), true)
                        .a() as UserProfileStore,
                    eComMarketDetailsRepository = resolver.f(m_2.b(AnalyticsTracker::class.java, null), true)
                        .a() as AnalyticsTracker,
                )
            },
        )
        DefinitionRegistry.declare(
            this,
            LoadBasketUseCase::class.java,
            null,
            false,
            f_2.a_2.FACTORY,
            g_2 {
                LoadBasketUseCase(
                    io = resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true)
                        .a() as CoroutineDispatcher,
                    basketRepository = resolver.f(m_2.b(SessionApi::class.java, null), true)
                        .a() as SessionApi,
                )
            },
        )
        DefinitionRegistry.declare(
            this,
            DeliveryInfoLoader::class.java,
            null,
            false,
            f_2.a_2.FACTORY,
            g_2 {
                DeliveryInfoLoader(
                    dispatcher = resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true)
                        .a() as CoroutineDispatcher,
                    shopState = resolver.f(m_2.b(UserProfileStore::class.java, null), true)
                        .a() as UserProfileStore,
                )
            },
        )
        DefinitionRegistry.declare(
            this,
            HubNavigationTracker::class.java,
            null,
            false,
            f_2.a_2.FACTORY,
            g_2 {
                HubNavigationTracker()
            },
        )
        // This is the only binding here with a qualifier from QualifierFactory instead of null.
        // Callers must ask for it with that same qualifier.
        DefinitionRegistry.declare(
            this,
            ObroVexViewModel::class.java,
            QualifierFactory.create(ObroVexViewModel::class.java, null),
            false,
            f_2.a_2.FACTORY,
            g_2 {
                // The first three dependencies are bound in this module above. Each resolution
                // builds new instances of them because they are factories.
                ObroVexViewModel(
                    getServiceDetails = resolver.f(m_2.b(MarketDetailsLoader::class.java, null), true)
                        .a() as MarketDetailsLoader,
                    getObroVexViewData = resolver.f(m_2.b(LoadBasketUseCase::class.java, null), true)
                        .a() as LoadBasketUseCase,
                    getOrderModifyState = resolver.f(m_2.b(DeliveryInfoLoader::class.java, null), true)
                        .a() as DeliveryInfoLoader,
                    isSelectedEComMarketSetAsAvailable = resolver.f(
                        m_2.b(ConnectedPreferencesSync::class.java, null),
                        true,
                    ).a() as ConnectedPreferencesSync,
                    isAValidServiceTypeSelected = resolver.f(m_2.b(OrderTypeChecker::class.java, null), true)
                        .a() as OrderTypeChecker,
                )
            },
        )
    }
}
