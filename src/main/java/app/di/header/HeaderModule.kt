package app.di.header

import app.checkout.CheckoutAvailabilityChecker
import app.checkout.CheckoutRefresher
import app.click.debounce.isTablet
import app.market.tracking.MarketSearchTracker
import app.market5.SelectedMarketLoader
import app.res.KatanaApplication
import app.shop.address.ShopCustomerAddressService
import app.shop3.MarketSelector
import app.store.openinghours.OpeningTypeMapper
import app.ui.map.MapStateRenderer
import app.ui.map.MarketDetailsRenderer
import app.ui.openingtimes.OpeningTimeAdapter
import app.ordermodify.OrderModifyViewModel
import android.content.Context
import de.mineto.app.style.view.header.image.viewmodel.CollapsibleImageHeaderViewModel
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import profile.UserProfileStore
import scope.ModuleScope
import market.MarketRepository2 as MarketRepository
import registry.DefinitionRegistry
import qualifier.QualifierFactory

fun createAppModules(): b_2 = b_2(
    listOf(createCoreModule()), listOf(KatanaApplication.component())
)

private fun createCoreModule(): n_2 = n_2 { declareDependencies(this) }

// Registers each binding by type and optional name, either as factory or as singleton.
private fun declareDependencies(moduleBuilder: o_2) {
    DefinitionRegistry.declare(
        moduleBuilder,
        Function0::class.java,
        "IS_TABLET",
        false,
        f_2.a_2.FACTORY,
        g_2(::createIsTabletProvider)
    )
    DefinitionRegistry.declare(
        moduleBuilder,
        OpeningTypeMapper::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2(::createImageHeaderAdapter)
    )
    // Two singletons of the same type are told apart only by name. provideOpeningTimesAdapters
    // looks each one up by these exact strings, so renaming either one breaks that lookup.
    DefinitionRegistry.declare(
        moduleBuilder,
        OpeningTimeAdapter::class.java,
        "OPENING_TIMES_ADAPTER",
        false,
        f_2.a_2.SINGLETON,
        g_2(::createOpeningTimesAdapter)
    )
    DefinitionRegistry.declare(
        moduleBuilder,
        OpeningTimeAdapter::class.java,
        "SPECIAL_OPENING_TIMES_ADAPTER",
        false,
        f_2.a_2.SINGLETON,
        g_2(::createSpecialOpeningTimesAdapter)
    )
    // Singleton, so every consumer shares one renderer holding the IS_TABLET function.
    DefinitionRegistry.declare(
        moduleBuilder,
        MapStateRenderer::class.java,
        null,
        false,
        f_2.a_2.SINGLETON,
        g_2(::createOpeningTimesFactory)
    )
    // Factory: each resolution builds a new renderer, but it reuses the two singleton adapters.
    DefinitionRegistry.declare(
        moduleBuilder,
        MarketDetailsRenderer::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2(::provideOpeningTimesAdapters)
    )
    DefinitionRegistry.declare(
        moduleBuilder,
        SelectedMarketLoader::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2(::provideDataSource)
    )
    DefinitionRegistry.declare(
        moduleBuilder,
        CheckoutAvailabilityChecker::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2(::provideOpeningTimesDataSource)
    )
    DefinitionRegistry.declare(
        moduleBuilder,
        CheckoutRefresher::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2(::provideOpeningTimesRepository)
    )
    // Unlike the other bindings, view models are keyed by a qualifier built from their class
    // rather than a null name.
    DefinitionRegistry.declare(
        moduleBuilder,
        OrderModifyViewModel::class.java,
        QualifierFactory.create(OrderModifyViewModel::class.java, null),
        false,
        f_2.a_2.FACTORY,
        g_2(::createOpeningTimesViewModel)
    )
    DefinitionRegistry.declare(
        moduleBuilder,
        CollapsibleImageHeaderViewModel::class.java,
        QualifierFactory.create(CollapsibleImageHeaderViewModel::class.java, null),
        false,
        f_2.a_2.FACTORY,
        g_2(::createCollapsibleHeaderViewModel)
    )
    DefinitionRegistry.declare(
        moduleBuilder,
        MarketSearchTracker::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2(::createImageHeaderViewFactory)
    )
}

/**
 * Returns a function rather than a Boolean, so the tablet check runs on each call instead of once
 * when the binding is resolved.
 */
private fun createIsTabletProvider(moduleScope: ModuleScope) = fun(): Boolean = moduleScope.isTablet()

/**
 * Reads the context bound under "APPLICATION_CONTEXT"; when it resolves to null the result is
 * false, so no context counts as not a tablet.
 */
private fun ModuleScope.isTablet(): Boolean = (component().f(
    m_2.b(
        Context::class.java,
        "APPLICATION_CONTEXT"
    ),
    true
).a() as Context?)?.isTablet ?: false

/**
 * All four dependencies are looked up with a null name, so they bind to the unnamed registrations
 * of those types. CheckoutAvailabilityChecker and CheckoutRefresher are factories, so this view
 * model gets fresh instances of both.
 */
private fun createOpeningTimesViewModel(viewModelScope: ModuleScope): OrderModifyViewModel =
    OrderModifyViewModel(
        getSelectedStationaryMarketDetailsUseCase = viewModelScope.component().f(
            m_2.b(SelectedMarketLoader::class.java, null),
            true
        ).a() as SelectedMarketLoader,
        getSelectedEComMarketDetailsUseCase = viewModelScope.component().f(
            m_2.b(MarketSelector::class.java, null),
            true
        ).a() as MarketSelector,
        isInOrderModify = viewModelScope.component().f(
            m_2.b(CheckoutAvailabilityChecker::class.java, null),
            true
        ).a() as CheckoutAvailabilityChecker,
        cancelOrderModifyUseCase = viewModelScope.component().f(
            m_2.b(CheckoutRefresher::class.java, null),
            true
        ).a() as CheckoutRefresher,
    )

private fun createCollapsibleHeaderViewModel(viewModelScope: ModuleScope) = CollapsibleImageHeaderViewModel()

private fun createImageHeaderViewFactory(moduleScope: ModuleScope) = MarketSearchTracker()

private fun createImageHeaderAdapter(moduleScope: ModuleScope) = OpeningTypeMapper()

private fun createOpeningTimesAdapter(moduleScope: ModuleScope) = OpeningTimeAdapter()

private fun createSpecialOpeningTimesAdapter(moduleScope: ModuleScope) = OpeningTimeAdapter()

/**
 * The binding is registered as raw Function0, so the Boolean type argument is erased and this cast
 * cannot be checked at runtime. The name must match the "IS_TABLET" registration exactly.
 */
@Suppress("UNCHECKED_CAST")
private fun createOpeningTimesFactory(moduleScope: ModuleScope) = MapStateRenderer(
    moduleScope.component().f(
        m_2.b(
            Function0::class.java,
            "IS_TABLET"
        ),
        true
    ).a() as Function0<Boolean>
)

private fun provideOpeningTimesAdapters(moduleScope: ModuleScope) = MarketDetailsRenderer(
    openingTimesAdapter = moduleScope.component().f(
        m_2.b(
            OpeningTimeAdapter::class.java,
            "OPENING_TIMES_ADAPTER"
        ),
        true
    ).a() as OpeningTimeAdapter,
    specialOpeningTimesAdapter = moduleScope.component().f(
        m_2.b(
            OpeningTimeAdapter::class.java,
            "SPECIAL_OPENING_TIMES_ADAPTER"
        ),
        true
    ).a() as OpeningTimeAdapter,
    openingInfoColorMapper = moduleScope.component().f(
        m_2.b(OpeningTypeMapper::class.java, null),
        true
    ).a() as OpeningTypeMapper
)

/**
 * The loaders and checkers all resolve their dispatcher by the name "IO_DISPATCHER". That string
 * must match wherever the dispatcher is bound.
 */
private fun provideDataSource(moduleScope: ModuleScope) = SelectedMarketLoader(
    dispatcher = moduleScope.component().f(
        m_2.b(
            CoroutineDispatcher::class.java,
            "IO_DISPATCHER"
        ),
        true
    ).a() as CoroutineDispatcher,
    selectedMarketRepository = moduleScope.component().f(
        m_2.b(MarketRepository::class.java, null),
        true
    ).a() as MarketRepository
)

private fun provideOpeningTimesDataSource(moduleScope: ModuleScope) = CheckoutAvailabilityChecker(
    dispatcher = moduleScope.component().f(
        m_2.b(
            CoroutineDispatcher::class.java,
            "IO_DISPATCHER"
        ),
        true
    ).a() as CoroutineDispatcher,
    shopState = moduleScope.component().f(
        m_2.b(UserProfileStore::class.java, null),
        true
    ).a() as UserProfileStore
)

private fun provideOpeningTimesRepository(moduleScope: ModuleScope) = CheckoutRefresher(
    dispatcher = moduleScope.component().f(
        m_2.b(
            CoroutineDispatcher::class.java,
            "IO_DISPATCHER"
        ),
        true
    ).a() as CoroutineDispatcher,
    shopState = moduleScope.component().f(
        m_2.b(UserProfileStore::class.java, null),
        true
    ).a() as UserProfileStore,
    checkoutRepository = moduleScope.component().f(
        m_2.b(ShopCustomerAddressService::class.java, null),
        true
    ).a() as ShopCustomerAddressService
)
