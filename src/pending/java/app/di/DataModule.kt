package app.di

import android.content.res.Resources
import app.handout.HandoutViewModel2
import app.handout.HandoutViewModel2Impl
import app.handout.HandoutViewModelImpl
import app.handout.OfferViewModel
import app.handout.domain.HandoutOffersUseCase
import app.handout.domain.HandoutUseCase
import app.handout.domain.OfferHandoutUseCase
import app.handout.domain.ReloadUseCase
import handout.HandoutOfferMapper
import handout.OfferCounterFormatter
import handout.ShoppingListItemMapper
import handout.StationaryOffersMapper
import app.market.MarketRepository2
import app.offer.list.OfferBottomPanel
import app.pricing.PriceParser
import app.shoppinglist.ShoppingListItemFormatter
import app.toolbar.BadgeBinder
import app.toolbar.PageBinder
import app.toolbar.ProductTileBinder
import auth.AuthService
import registry.declare
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asExecutor
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import scope.ModuleScope as ProviderScope
import shoppinglist.ShoppingListItemRepository
import org.rewedigital.katana.androidx.viewmodel.viewModelName

/**
 * Dependencies are looked up inside the provider lambdas. Each one is fetched when its lambda
 * runs, not while this module is assembled, so the order of these declarations does not decide
 * which lookups can succeed.
 */
fun dataModule(): n_2 = n_2 {
    declare(Executor::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideExecutor() })
    declare(StationaryOffersMapper::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideDataSource() })
    declare(OfferCounterFormatter::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideFormatterHelper() })
    declare(PriceParser::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideHelper() })
    declare(HandoutOfferMapper::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideMapper() })
    declare(ShoppingListItemMapper::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideFormatter() })
    declare(HandoutUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideRepository() })
    declare(HandoutOffersUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideSyncRepository() })
    declare(ReloadUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideFeedRepository() })
    declare(OfferHandoutUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideItemRepository() })
    declare(ShoppingListItemFormatter::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideSettings() })
    declare(ProductTileBinder::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideSettingsTile() })
    declare(PageBinder::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideListPage() })
    declare(OfferBottomPanel::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideBottomPanel() })
    declare(BadgeBinder::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideBadge() })
    // View models are registered under a name derived from their class
    declare(
        HandoutViewModel2::class.java,
        viewModelName(HandoutViewModel2::class.java, null),
        false,
        f_2.a_2.FACTORY,
        g_2 { provideSessionViewModel() }
    )
    declare(
        OfferViewModel::class.java,
        viewModelName(OfferViewModel::class.java, null),
        false,
        f_2.a_2.FACTORY,
        g_2 { provideListViewModel() }
    )
}

/**
 * asExecutor wraps the IO dispatcher, so any task handed to this Executor is run through that
 * dispatcher rather than on a thread of its own.
 */
private fun ProviderScope.provideExecutor(): Executor =
    (component().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher).asExecutor()

private fun ProviderScope.provideDataSource(): StationaryOffersMapper =
    StationaryOffersMapper()

/**
 * The formatter gets its Resources from the "APP_RESOURCES" name rather than the unnamed Resources
 * key.
 */
private fun ProviderScope.provideFormatterHelper(): OfferCounterFormatter =
    OfferCounterFormatter(component().f(m_2.b(Resources::class.java, "APP_RESOURCES"), true).a() as Resources)

private fun ProviderScope.provideHelper(): PriceParser = PriceParser()

/**
 * The PriceParser passed in here is the one declared above through provideHelper.
 */
private fun ProviderScope.provideMapper(): HandoutOfferMapper =
    HandoutOfferMapper(component().f(m_2.b(PriceParser::class.java, null), true).a() as PriceParser)

private fun ProviderScope.provideFormatter(): ShoppingListItemMapper =
    ShoppingListItemMapper()

/**
 * Mirrors provideRepository in CoreModule.kt; a change to its arguments must be made in both
 * files. Each `as` cast throws ClassCastException if a lookup returns another type.
 */
private fun ProviderScope.provideRepository(): HandoutUseCase = HandoutUseCase(
    dispatcher = component().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
    auth = component().f(m_2.b(AuthService::class.java, null), true).a() as AuthService,
    repository = component().f(m_2.b(MarketRepository2::class.java, null), true).a() as MarketRepository2,
    settingsProvider = component().f(m_2.b(StationaryOffersMapper::class.java, null), true).a() as StationaryOffersMapper
)

/**
 * remote receives the market repository and local the shopping-list repository. The mapper comes
 * from provideMapper, which in turn needs PriceParser.
 */
private fun ProviderScope.provideSyncRepository(): HandoutOffersUseCase = HandoutOffersUseCase(
    dispatcher = component().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
    remote = component().f(m_2.b(MarketRepository2::class.java, null), true).a() as MarketRepository2,
    auth = component().f(m_2.b(AuthService::class.java, null), true).a() as AuthService,
    local = component().f(m_2.b(ShoppingListItemRepository::class.java, null), true).a() as ShoppingListItemRepository,
    mapper = component().f(m_2.b(HandoutOfferMapper::class.java, null), true).a() as HandoutOfferMapper
)

/**
 * All four use cases here run on the "IO_DISPATCHER" dispatcher, the same one provideExecutor
 * wraps.
 */
private fun ProviderScope.provideFeedRepository(): ReloadUseCase = ReloadUseCase(
    dispatcher = component().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
    local = component().f(m_2.b(ShoppingListItemRepository::class.java, null), true).a() as ShoppingListItemRepository
)

private fun ProviderScope.provideItemRepository(): OfferHandoutUseCase = OfferHandoutUseCase(
    dispatcher = component().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
    mapper = component().f(m_2.b(ShoppingListItemMapper::class.java, null), true).a() as ShoppingListItemMapper,
    local = component().f(m_2.b(ShoppingListItemRepository::class.java, null), true).a() as ShoppingListItemRepository
)

private fun ProviderScope.provideSettings(): ShoppingListItemFormatter =
    ShoppingListItemFormatter()

private fun ProviderScope.provideSettingsTile(): ProductTileBinder =
    ProductTileBinder()

private fun ProviderScope.provideListPage(): PageBinder =
    PageBinder()

private fun ProviderScope.provideBottomPanel(): OfferBottomPanel =
    OfferBottomPanel()

private fun ProviderScope.provideBadge(): BadgeBinder =
    BadgeBinder()

/**
 * Declared under HandoutViewModel2 with its view-model name; HandoutViewModel2Impl is named only
 * inside this provider.
 */
private fun ProviderScope.provideSessionViewModel(): HandoutViewModel2 = HandoutViewModel2Impl(
    counts = component().f(m_2.b(HandoutUseCase::class.java, null), true).a() as HandoutUseCase,
    formatter = component().f(m_2.b(OfferCounterFormatter::class.java, null), true).a() as OfferCounterFormatter
)

/**
 * Requests for OfferViewModel are served by HandoutViewModelImpl, built from the reload, sync and
 * item use cases declared above.
 */
private fun ProviderScope.provideListViewModel(): OfferViewModel = HandoutViewModelImpl(
    getOffers = component().f(m_2.b(ReloadUseCase::class.java, null), true).a() as ReloadUseCase,
    syncOffers = component().f(m_2.b(HandoutOffersUseCase::class.java, null), true).a() as HandoutOffersUseCase,
    itemRepository = component().f(m_2.b(OfferHandoutUseCase::class.java, null), true).a() as OfferHandoutUseCase
)
