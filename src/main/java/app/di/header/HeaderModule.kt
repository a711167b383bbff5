/*
 * Builds the Katana dependency-injection component for the market, opening-times and order-modify
 * screens. createAppModules wraps one module whose bindings come from declareDependencies. Each
 * binding pairs a type and an optional name with a private builder that takes a ModuleScope. Those
 * builders resolve their own inputs by the same type-and-name keys, so every name string here must
 * match the one used in the Key.of lookups.
 */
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
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import profile.UserProfileStore
import scope.ModuleScope
import market.MarketRepository2 as MarketRepository
import registry.DefinitionRegistry
import qualifier.QualifierFactory

/**
 * The second list passes KatanaApplication.component() as a dependency component. Keys not
 * declared in this file, such as APPLICATION_CONTEXT and IO_DISPATCHER, are looked up beyond this
 * module.
 */
fun createAppModules(): Component = Component(
    listOf(createCoreModule()), listOf(KatanaApplication.component())
)

/**
 * The Module lambda's receiver is the binding context, and passing it on as this puts every
 * declaration into this single module.
 */
private fun createCoreModule(): Module = Module { declareDependencies(this) }

// Registers each binding by type and optional name, either as factory or as singleton.
private fun declareDependencies(moduleBuilder: ModuleBindingContext) {
    // The tablet flag is bound as a Function0 named IS_TABLET, so consumers receive a function to
    // call rather than a fixed Boolean.
    DefinitionRegistry.declare(
        moduleBuilder,
        Function0::class.java,
        "IS_TABLET",
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory(::createIsTabletProvider)
    )
    DefinitionRegistry.declare(
        moduleBuilder,
        OpeningTypeMapper::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory(::createImageHeaderAdapter)
    )
    // Two OpeningTimeAdapter singletons share a type and differ only by name.
    // provideOpeningTimesAdapters must use exactly these strings, or its lookups will not match
    // these bindings.
    DefinitionRegistry.declare(
        moduleBuilder,
        OpeningTimeAdapter::class.java,
        "OPENING_TIMES_ADAPTER",
        false,
        Declaration.Kind.SINGLETON,
        DefinitionFactory(::createOpeningTimesAdapter)
    )
    DefinitionRegistry.declare(
        moduleBuilder,
        OpeningTimeAdapter::class.java,
        "SPECIAL_OPENING_TIMES_ADAPTER",
        false,
        Declaration.Kind.SINGLETON,
        DefinitionFactory(::createSpecialOpeningTimesAdapter)
    )
    // createOpeningTimesFactory builds this singleton, resolving the IS_TABLET function at that
    // moment. The flag itself is only evaluated when that function is called.
    DefinitionRegistry.declare(
        moduleBuilder,
        MapStateRenderer::class.java,
        null,
        false,
        Declaration.Kind.SINGLETON,
        DefinitionFactory(::createOpeningTimesFactory)
    )
    DefinitionRegistry.declare(
        moduleBuilder,
        MarketDetailsRenderer::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory(::provideOpeningTimesAdapters)
    )
    DefinitionRegistry.declare(
        moduleBuilder,
        SelectedMarketLoader::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory(::provideDataSource)
    )
    DefinitionRegistry.declare(
        moduleBuilder,
        CheckoutAvailabilityChecker::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory(::provideOpeningTimesDataSource)
    )
    DefinitionRegistry.declare(
        moduleBuilder,
        CheckoutRefresher::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory(::provideOpeningTimesRepository)
    )
    // Unlike the other bindings, the name here is a qualifier built from the view model's class. A
    // lookup has to build the same qualifier to match it.
    DefinitionRegistry.declare(
        moduleBuilder,
        OrderModifyViewModel::class.java,
        QualifierFactory.create(OrderModifyViewModel::class.java, null),
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory(::createOpeningTimesViewModel)
    )
    DefinitionRegistry.declare(
        moduleBuilder,
        CollapsibleImageHeaderViewModel::class.java,
        QualifierFactory.create(CollapsibleImageHeaderViewModel::class.java, null),
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory(::createCollapsibleHeaderViewModel)
    )
    DefinitionRegistry.declare(
        moduleBuilder,
        MarketSearchTracker::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory(::createImageHeaderViewFactory)
    )
}

/**
 * Returns a lambda rather than a value, so the Context lookup and the tablet check run on each
 * invocation instead of when the binding is created.
 */
private fun createIsTabletProvider(moduleScope: ModuleScope) = fun(): Boolean = moduleScope.isTablet()

/**
 * Casting with as Context? lets a null resolution reach the elvis operator and yield false instead
 * of throwing.
 */
private fun ModuleScope.isTablet(): Boolean = (component().resolve(
    Key.of(
        Context::class.java,
        "APPLICATION_CONTEXT"
    ),
    true
).value as Context?)?.isTablet ?: false

/**
 * All four arguments are resolved by type without a name. The non-null casts throw if a binding
 * resolves to null.
 */
private fun createOpeningTimesViewModel(viewModelScope: ModuleScope): OrderModifyViewModel =
    OrderModifyViewModel(
        getSelectedStationaryMarketDetailsUseCase = viewModelScope.component().resolve(
            Key.of(SelectedMarketLoader::class.java, null),
            true
        ).value as SelectedMarketLoader,
        getSelectedEComMarketDetailsUseCase = viewModelScope.component().resolve(
            Key.of(MarketSelector::class.java, null),
            true
        ).value as MarketSelector,
        isInOrderModify = viewModelScope.component().resolve(
            Key.of(CheckoutAvailabilityChecker::class.java, null),
            true
        ).value as CheckoutAvailabilityChecker,
        cancelOrderModifyUseCase = viewModelScope.component().resolve(
            Key.of(CheckoutRefresher::class.java, null),
            true
        ).value as CheckoutRefresher,
    )

private fun createCollapsibleHeaderViewModel(viewModelScope: ModuleScope) = CollapsibleImageHeaderViewModel()

private fun createImageHeaderViewFactory(moduleScope: ModuleScope) = MarketSearchTracker()

private fun createImageHeaderAdapter(moduleScope: ModuleScope) = OpeningTypeMapper()

private fun createOpeningTimesAdapter(moduleScope: ModuleScope) = OpeningTimeAdapter()

private fun createSpecialOpeningTimesAdapter(moduleScope: ModuleScope) = OpeningTimeAdapter()

/**
 * Erasure stops the Boolean type argument of Function0 from being checked at runtime, hence the
 * suppression. A wrongly typed function would fail only later, when its result is used as a
 * Boolean.
 */
@Suppress("UNCHECKED_CAST")
private fun createOpeningTimesFactory(moduleScope: ModuleScope) = MapStateRenderer(
    moduleScope.component().resolve(
        Key.of(
            Function0::class.java,
            "IS_TABLET"
        ),
        true
    ).value as Function0<Boolean>
)

/**
 * Both adapters have the same type, so only the name strings decide which goes into the regular
 * parameter and which into the special one.
 */
private fun provideOpeningTimesAdapters(moduleScope: ModuleScope) = MarketDetailsRenderer(
    openingTimesAdapter = moduleScope.component().resolve(
        Key.of(
            OpeningTimeAdapter::class.java,
            "OPENING_TIMES_ADAPTER"
        ),
        true
    ).value as OpeningTimeAdapter,
    specialOpeningTimesAdapter = moduleScope.component().resolve(
        Key.of(
            OpeningTimeAdapter::class.java,
            "SPECIAL_OPENING_TIMES_ADAPTER"
        ),
        true
    ).value as OpeningTimeAdapter,
    openingInfoColorMapper = moduleScope.component().resolve(
        Key.of(OpeningTypeMapper::class.java, null),
        true
    ).value as OpeningTypeMapper
)

/**
 * MarketRepository is the import alias for MarketRepository2, so the key is built from that class.
 * The dispatcher comes from the IO_DISPATCHER binding.
 */
private fun provideDataSource(moduleScope: ModuleScope) = SelectedMarketLoader(
    dispatcher = moduleScope.component().resolve(
        Key.of(
            CoroutineDispatcher::class.java,
            "IO_DISPATCHER"
        ),
        true
    ).value as CoroutineDispatcher,
    selectedMarketRepository = moduleScope.component().resolve(
        Key.of(MarketRepository::class.java, null),
        true
    ).value as MarketRepository
)

private fun provideOpeningTimesDataSource(moduleScope: ModuleScope) = CheckoutAvailabilityChecker(
    dispatcher = moduleScope.component().resolve(
        Key.of(
            CoroutineDispatcher::class.java,
            "IO_DISPATCHER"
        ),
        true
    ).value as CoroutineDispatcher,
    shopState = moduleScope.component().resolve(
        Key.of(UserProfileStore::class.java, null),
        true
    ).value as UserProfileStore
)

/**
 * The ShopCustomerAddressService is passed as checkoutRepository. OrderModifyViewModel receives
 * this refresher as cancelOrderModifyUseCase.
 */
private fun provideOpeningTimesRepository(moduleScope: ModuleScope) = CheckoutRefresher(
    dispatcher = moduleScope.component().resolve(
        Key.of(
            CoroutineDispatcher::class.java,
            "IO_DISPATCHER"
        ),
        true
    ).value as CoroutineDispatcher,
    shopState = moduleScope.component().resolve(
        Key.of(UserProfileStore::class.java, null),
        true
    ).value as UserProfileStore,
    checkoutRepository = moduleScope.component().resolve(
        Key.of(ShopCustomerAddressService::class.java, null),
        true
    ).value as ShopCustomerAddressService
)
