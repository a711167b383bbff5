/*
 * Registers seventeen Katana FACTORY bindings, fifteen plain types and two view models, each
 * backed by a private provider extension that runs only when its key is resolved. The providers
 * form a chain: the view models pull use cases, the use cases pull the IO dispatcher, mappers and
 * repositories, and HandoutOfferMapper pulls a PriceParser, all looked up in the component by
 * class and optional name. Because every declaration is a factory, resolving one view model
 * rebuilds its whole chain of declared dependencies rather than sharing instances.
 */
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
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import scope.ModuleScope as ProviderScope
import shoppinglist.ShoppingListItemRepository
import org.rewedigital.katana.androidx.viewmodel.viewModelName

fun dataModule(): Module = Module {
    // Declaration order is irrelevant, because a factory that resolves another key, such as
    // HandoutOfferMapper needing PriceParser, does so only when it is invoked.
    declare(Executor::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideExecutor() })
    declare(StationaryOffersMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideDataSource() })
    declare(OfferCounterFormatter::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideFormatterHelper() })
    declare(PriceParser::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideHelper() })
    declare(HandoutOfferMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideMapper() })
    declare(ShoppingListItemMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideFormatter() })
    declare(HandoutUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideRepository() })
    declare(HandoutOffersUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideSyncRepository() })
    declare(ReloadUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideFeedRepository() })
    declare(OfferHandoutUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideItemRepository() })
    declare(ShoppingListItemFormatter::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideSettings() })
    declare(ProductTileBinder::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideSettingsTile() })
    declare(PageBinder::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideListPage() })
    declare(OfferBottomPanel::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideBottomPanel() })
    declare(BadgeBinder::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideBadge() })
    // View models are registered under a name derived from their class
    declare(
        HandoutViewModel2::class.java,
        viewModelName(HandoutViewModel2::class.java, null),
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { provideSessionViewModel() }
    )
    // The key is OfferViewModel while the provider returns HandoutViewModelImpl, so callers must
    // request the abstract type; the same holds for HandoutViewModel2 above.
    declare(
        OfferViewModel::class.java,
        viewModelName(OfferViewModel::class.java, null),
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { provideListViewModel() }
    )
}

/**
 * Wraps the IO_DISPATCHER coroutine dispatcher with asExecutor, so tasks submitted to this
 * Executor run on that dispatcher; a new wrapper is made per resolution.
 */
private fun ProviderScope.provideExecutor(): Executor =
    (component().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher).asExecutor()

private fun ProviderScope.provideDataSource(): StationaryOffersMapper =
    StationaryOffersMapper()

/**
 * Needs the Resources bound under the name APP_RESOURCES, which this module does not declare.
 */
private fun ProviderScope.provideFormatterHelper(): OfferCounterFormatter =
    OfferCounterFormatter(component().resolve(Key.of(Resources::class.java, "APP_RESOURCES"), true).value as Resources)

private fun ProviderScope.provideHelper(): PriceParser = PriceParser()

/**
 * Each call creates a new PriceParser through the PriceParser factory and hands it to the mapper.
 */
private fun ProviderScope.provideMapper(): HandoutOfferMapper =
    HandoutOfferMapper(component().resolve(Key.of(PriceParser::class.java, null), true).value as PriceParser)

private fun ProviderScope.provideFormatter(): ShoppingListItemMapper =
    ShoppingListItemMapper()

/**
 * The IO_DISPATCHER dispatcher, AuthService and MarketRepository2 come from outside this module,
 * while the StationaryOffersMapper declared above is passed as settingsProvider. Each value is
 * cast to the requested type, so a binding of another type throws ClassCastException.
 */
private fun ProviderScope.provideRepository(): HandoutUseCase = HandoutUseCase(
    dispatcher = component().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
    auth = component().resolve(Key.of(AuthService::class.java, null), true).value as AuthService,
    repository = component().resolve(Key.of(MarketRepository2::class.java, null), true).value as MarketRepository2,
    settingsProvider = component().resolve(Key.of(StationaryOffersMapper::class.java, null), true).value as StationaryOffersMapper
)

/**
 * Draws on five keys: the IO dispatcher, MarketRepository2 as remote, AuthService,
 * ShoppingListItemRepository as local, and HandoutOfferMapper, which itself resolves a fresh
 * PriceParser.
 */
private fun ProviderScope.provideSyncRepository(): HandoutOffersUseCase = HandoutOffersUseCase(
    dispatcher = component().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
    remote = component().resolve(Key.of(MarketRepository2::class.java, null), true).value as MarketRepository2,
    auth = component().resolve(Key.of(AuthService::class.java, null), true).value as AuthService,
    local = component().resolve(Key.of(ShoppingListItemRepository::class.java, null), true).value as ShoppingListItemRepository,
    mapper = component().resolve(Key.of(HandoutOfferMapper::class.java, null), true).value as HandoutOfferMapper
)

/**
 * Built from just the IO dispatcher and the ShoppingListItemRepository, neither of which is
 * declared in this module.
 */
private fun ProviderScope.provideFeedRepository(): ReloadUseCase = ReloadUseCase(
    dispatcher = component().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
    local = component().resolve(Key.of(ShoppingListItemRepository::class.java, null), true).value as ShoppingListItemRepository
)

/**
 * Pairs the ShoppingListItemMapper declared above with the same repository key that ReloadUseCase
 * and HandoutOffersUseCase use; whether they share one repository instance depends on how that key
 * is bound.
 */
private fun ProviderScope.provideItemRepository(): OfferHandoutUseCase = OfferHandoutUseCase(
    dispatcher = component().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
    mapper = component().resolve(Key.of(ShoppingListItemMapper::class.java, null), true).value as ShoppingListItemMapper,
    local = component().resolve(Key.of(ShoppingListItemRepository::class.java, null), true).value as ShoppingListItemRepository
)

/**
 * These binders and formatters take no dependencies, so resolving them never touches the
 * component.
 */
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
 * Resolving this view model builds a HandoutUseCase, passed as counts, and an
 * OfferCounterFormatter, which in turn requires the APP_RESOURCES binding.
 */
private fun ProviderScope.provideSessionViewModel(): HandoutViewModel2 = HandoutViewModel2Impl(
    counts = component().resolve(Key.of(HandoutUseCase::class.java, null), true).value as HandoutUseCase,
    formatter = component().resolve(Key.of(OfferCounterFormatter::class.java, null), true).value as OfferCounterFormatter
)

/**
 * Returns a HandoutViewModelImpl typed as OfferViewModel. ReloadUseCase goes in as getOffers,
 * HandoutOffersUseCase as syncOffers and OfferHandoutUseCase as itemRepository, each freshly built
 * with its own dependencies.
 */
private fun ProviderScope.provideListViewModel(): OfferViewModel = HandoutViewModelImpl(
    getOffers = component().resolve(Key.of(ReloadUseCase::class.java, null), true).value as ReloadUseCase,
    syncOffers = component().resolve(Key.of(HandoutOffersUseCase::class.java, null), true).value as HandoutOffersUseCase,
    itemRepository = component().resolve(Key.of(OfferHandoutUseCase::class.java, null), true).value as OfferHandoutUseCase
)
