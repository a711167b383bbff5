package app.di.core2

import app.di.core.CoreModuleList
import qualifier.QualifierFactory
import registry.DefinitionRegistry
import scope.ModuleScope
import app.di27.AppModuleFactory
import app.di38.StorageModule
import app.di40.NetworkModule
import market.MarketRepository2
import app.offers.overview.GetSelectedMarket
import app.offers.overview.ShoppingListItemToggler
import app.offers3.FetchOffersUseCase
import app.pricing.PriceParser
import app.pricing.ShoppingListItemMapper
import shoppinglist.ShoppingListItemRepository
import auth.AuthService
import kotlinx.coroutines.CoroutineDispatcher
import offer.mapper.ContentInfoMapper
import offer.mapper.DetailInfoMapper
import offer.mapper.ImageInfoMapper
import offer.mapper.OfferMapper
import offerdetail.OfferDetailViewModel
import offers.tracking.OfferTracking
import org.rewedigital.katana.b_2
import org.rewedigital.katana.c_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2

/**
 * The first list holds the definition built in this file and the second holds modules built in
 * other files. Types resolved here but never registered here must be bound in one of those. These
 * include AuthService, ShoppingListItemRepository, MarketRepository2, OfferTracking and the
 * dispatcher named "IO_DISPATCHER".
 */
fun modules(): b_2 = b_2(
    listOf(createModuleDefinition()),
    listOf(
        AppModuleFactory.createModule(),
        CoreModuleList.createModule(),
        NetworkModule.createModule(),
        StorageModule.createModule(),
    )
)

private fun createModuleDefinition() = n_2 {
    // Registration runs against this block's receiver, so every binding below lands in this one
    // definition.
    registerBindings(this)
}

private fun registerBindings(moduleBuilder: o_2) {
    // Every binding here uses f_2.a_2.FACTORY and, except the view model, a null qualifier.
    // Registration order does not follow dependency order: OfferMapper is listed before
    // DetailInfoMapper, which its creator resolves.
    DefinitionRegistry.declare(moduleBuilder, ContentInfoMapper::class.java, null, false, f_2.a_2.FACTORY, g_2 { createContentInfoMapper(this) })
    DefinitionRegistry.declare(moduleBuilder, ImageInfoMapper::class.java, null, false, f_2.a_2.FACTORY, g_2 { createImageInfoMapper(this) })
    DefinitionRegistry.declare(moduleBuilder, PriceParser::class.java, null, false, f_2.a_2.FACTORY, g_2 { createPriceParser(this) })
    DefinitionRegistry.declare(moduleBuilder, OfferMapper::class.java, null, false, f_2.a_2.FACTORY, g_2 { createOfferMapper(this) })
    DefinitionRegistry.declare(moduleBuilder, DetailInfoMapper::class.java, null, false, f_2.a_2.FACTORY, g_2 { createDetailInfoMapper(this) })
    DefinitionRegistry.declare(moduleBuilder, ShoppingListItemMapper::class.java, null, false, f_2.a_2.FACTORY, g_2 { createShoppingListItemMapper(this) })
    DefinitionRegistry.declare(moduleBuilder, ShoppingListItemToggler::class.java, null, false, f_2.a_2.FACTORY, g_2 { createShoppingListItemToggler(this) })
    DefinitionRegistry.declare(moduleBuilder, FetchOffersUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2 { createFetchOffersUseCase(this) })
    DefinitionRegistry.declare(moduleBuilder, GetSelectedMarket::class.java, null, false, f_2.a_2.FACTORY, g_2 { createGetSelectedMarket(this) })
    // The view model is registered under a qualifier derived from its class.
    DefinitionRegistry.declare(moduleBuilder, androidx.lifecycle.ViewModel::class.java, QualifierFactory.create(OfferDetailViewModel::class.java, null), false, f_2.a_2.FACTORY, g_2 { createOfferDetailViewModel(this) })
}

private fun createContentInfoMapper(moduleScope: ModuleScope): ContentInfoMapper {
    return ContentInfoMapper()
}

private fun createImageInfoMapper(moduleScope: ModuleScope): ImageInfoMapper {
    return ImageInfoMapper()
}

private fun createPriceParser(moduleScope: ModuleScope): PriceParser {
    return PriceParser()
}

/**
 * Building one OfferMapper builds the chain ContentInfoMapper, then DetailInfoMapper, then
 * OfferMapper. Each `as` cast throws ClassCastException if the binding found yields another type.
 */
private fun createOfferMapper(moduleScope: ModuleScope): offer.mapper.OfferMapper {
    return offer.mapper.OfferMapper(
        imageInfoMapper = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, ImageInfoMapper::class.java, null, null, null, 12, null), true, null, 4, null).a() as ImageInfoMapper,
        detailInfoMapper = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, offer.mapper.DetailInfoMapper::class.java, null, null, null, 12, null), true, null, 4, null).a() as offer.mapper.DetailInfoMapper,
        priceReductionMapper = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, PriceParser::class.java, null, null, null, 12, null), true, null, 4, null).a() as PriceParser,
    )
}

private fun createDetailInfoMapper(moduleScope: ModuleScope): offer.mapper.DetailInfoMapper {
    return offer.mapper.DetailInfoMapper(
        contentInfoMapper = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, ContentInfoMapper::class.java, null, null, null, 12, null), true, null, 4, null).a() as ContentInfoMapper,
    )
}

private fun createShoppingListItemMapper(moduleScope: ModuleScope): ShoppingListItemMapper {
    return ShoppingListItemMapper()
}

private fun createShoppingListItemToggler(moduleScope: ModuleScope): ShoppingListItemToggler {
    // The dispatcher is looked up by class plus the string "IO_DISPATCHER", which must match the
    // dispatcher's binding name exactly. Arguments are passed by name, so reordering them changes
    // only the order of lookups, not which parameter gets which instance.
    return ShoppingListItemToggler(
        dispatcher = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).a() as CoroutineDispatcher,
        repository = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, ShoppingListItemRepository::class.java, null, null, null, 12, null), true, null, 4, null).a() as ShoppingListItemRepository,
        shoppingListMapper = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, ShoppingListItemMapper::class.java, null, null, null, 12, null), true, null, 4, null).a() as ShoppingListItemMapper,
    )
}

/**
 * One call builds two subgraphs from this file: GetSelectedMarket with its repository, and the
 * three-level mapper chain behind OfferMapper.
 */
private fun createFetchOffersUseCase(moduleScope: ModuleScope): FetchOffersUseCase {
    return FetchOffersUseCase(
        dispatcher = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).a() as CoroutineDispatcher,
        offersRepository = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, AuthService::class.java, null, null, null, 12, null), true, null, 4, null).a() as AuthService,
        shoppingListItemRepository = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, ShoppingListItemRepository::class.java, null, null, null, 12, null), true, null, 4, null).a() as ShoppingListItemRepository,
        getSelectedMarketWithWwident = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, GetSelectedMarket::class.java, null, null, null, 12, null), true, null, 4, null).a() as GetSelectedMarket,
        offerInfoMapper = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, offer.mapper.OfferMapper::class.java, null, null, null, 12, null), true, null, 4, null).a() as offer.mapper.OfferMapper,
    )
}

private fun createGetSelectedMarket(moduleScope: ModuleScope): GetSelectedMarket {
    return GetSelectedMarket(
        dispatcher = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).a() as CoroutineDispatcher,
        marketRepository = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, MarketRepository2::class.java, null, null, null, 12, null), true, null, 4, null).a() as MarketRepository2,
    )
}

/**
 * Building one view model triggers three "IO_DISPATCHER" lookups and two
 * ShoppingListItemRepository lookups. The three dispatcher lookups come from the use case,
 * GetSelectedMarket and the toggler. Whether those lookups share an instance is decided by the
 * bindings, not here.
 */
private fun createOfferDetailViewModel(moduleScope: ModuleScope): OfferDetailViewModel {
    return OfferDetailViewModel(
        getOfferUseCase = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, FetchOffersUseCase::class.java, null, null, null, 12, null), true, null, 4, null).a() as FetchOffersUseCase,
        toggleShoppingList = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, ShoppingListItemToggler::class.java, null, null, null, 12, null), true, null, 4, null).a() as ShoppingListItemToggler,
        tracking = c_2.f(moduleScope.context(), m_2.b_2.b(m_2.a, OfferTracking::class.java, null, null, null, 12, null), true, null, 4, null).a() as OfferTracking,
    )
}
