/*
 * Assembles the offers feature's dependency graph with Katana. modules() combines one module
 * defined here with four modules built by factory calls from other packages into a single
 * Component. The local module registers factory bindings. Each binding points to a creator
 * function that resolves its constructor arguments from the component context by class key, plus
 * the "IO_DISPATCHER" name for coroutine dispatchers, and casts each result to the parameter type.
 * Some keys these creators resolve are not declared here, such as the dispatcher, the repositories
 * and OfferTracking. Resolution therefore has to find those in the rest of the component.
 */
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
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext

/**
 * The first list carries only the module built below, and the second carries the four created by
 * factory calls. A key resolved in this file but not declared in it, such as MarketRepository2 or
 * ShoppingListItemRepository, is expected to come from one of those four.
 */
fun modules(): Component = Component(
    listOf(createModuleDefinition()),
    listOf(
        AppModuleFactory.createModule(),
        CoreModuleList.createModule(),
        NetworkModule.createModule(),
        StorageModule.createModule(),
    )
)

/**
 * Module's lambda receiver is the binding context, and it is passed on as this so that all
 * declarations live in registerBindings.
 */
private fun createModuleDefinition() = Module {
    registerBindings(this)
}

private fun registerBindings(moduleBuilder: ModuleBindingContext) {
    // Every binding here uses Declaration.Kind.FACTORY and, except the view model, a null qualifier.
    // Registration order does not follow dependency order: OfferMapper is listed before
    // DetailInfoMapper, which its creator resolves.
    DefinitionRegistry.declare(moduleBuilder, ContentInfoMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createContentInfoMapper(this) })
    DefinitionRegistry.declare(moduleBuilder, ImageInfoMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createImageInfoMapper(this) })
    DefinitionRegistry.declare(moduleBuilder, PriceParser::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createPriceParser(this) })
    // Listing OfferMapper before DetailInfoMapper works because each DefinitionFactory lambda only
    // runs when its key is resolved, which happens after every declaration has been made.
    DefinitionRegistry.declare(moduleBuilder, OfferMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createOfferMapper(this) })
    DefinitionRegistry.declare(moduleBuilder, DetailInfoMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createDetailInfoMapper(this) })
    DefinitionRegistry.declare(moduleBuilder, ShoppingListItemMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createShoppingListItemMapper(this) })
    DefinitionRegistry.declare(moduleBuilder, ShoppingListItemToggler::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createShoppingListItemToggler(this) })
    DefinitionRegistry.declare(moduleBuilder, FetchOffersUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createFetchOffersUseCase(this) })
    DefinitionRegistry.declare(moduleBuilder, GetSelectedMarket::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createGetSelectedMarket(this) })
    // The view model is registered under a qualifier derived from its class.
    DefinitionRegistry.declare(moduleBuilder, androidx.lifecycle.ViewModel::class.java, QualifierFactory.create(OfferDetailViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { createOfferDetailViewModel(this) })
}

/**
 * ContentInfoMapper, ImageInfoMapper, PriceParser and ShoppingListItemMapper take no arguments, so
 * their creators resolve nothing and form the leaves of the graph.
 */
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
 * With FACTORY bindings, one OfferMapper resolution constructs four more objects: ImageInfoMapper,
 * DetailInfoMapper, the ContentInfoMapper that DetailInfoMapper resolves, and PriceParser. Each
 * value as T cast throws ClassCastException if the binding under that key yields a different type.
 */
private fun createOfferMapper(moduleScope: ModuleScope): offer.mapper.OfferMapper {
    return offer.mapper.OfferMapper(
        imageInfoMapper = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, ImageInfoMapper::class.java, null, null, null, 12, null), true, null, 4, null).value as ImageInfoMapper,
        detailInfoMapper = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, offer.mapper.DetailInfoMapper::class.java, null, null, null, 12, null), true, null, 4, null).value as offer.mapper.DetailInfoMapper,
        priceReductionMapper = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, PriceParser::class.java, null, null, null, 12, null), true, null, 4, null).value as PriceParser,
    )
}

/**
 * DetailInfoMapper's only dependency is ContentInfoMapper, so resolving DetailInfoMapper on its
 * own builds exactly two objects.
 */
private fun createDetailInfoMapper(moduleScope: ModuleScope): offer.mapper.DetailInfoMapper {
    return offer.mapper.DetailInfoMapper(
        contentInfoMapper = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, ContentInfoMapper::class.java, null, null, null, 12, null), true, null, 4, null).value as ContentInfoMapper,
    )
}

private fun createShoppingListItemMapper(moduleScope: ModuleScope): ShoppingListItemMapper {
    return ShoppingListItemMapper()
}

/**
 * The dispatcher key pairs CoroutineDispatcher with the name "IO_DISPATCHER", so that string must
 * match, character for character, the name under which a dispatcher is bound. No declaration in
 * this module provides a dispatcher or ShoppingListItemRepository. ShoppingListItemMapper, by
 * contrast, comes from this module and is built fresh for each toggler.
 */
private fun createShoppingListItemToggler(moduleScope: ModuleScope): ShoppingListItemToggler {
    return ShoppingListItemToggler(
        dispatcher = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).value as CoroutineDispatcher,
        repository = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, ShoppingListItemRepository::class.java, null, null, null, 12, null), true, null, 4, null).value as ShoppingListItemRepository,
        shoppingListMapper = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, ShoppingListItemMapper::class.java, null, null, null, 12, null), true, null, 4, null).value as ShoppingListItemMapper,
    )
}

/**
 * Resolving this use case also builds a new GetSelectedMarket and a new OfferMapper chain. These
 * instances are separate from any built through their own bindings elsewhere, because every
 * binding here is a factory.
 */
private fun createFetchOffersUseCase(moduleScope: ModuleScope): FetchOffersUseCase {
    return FetchOffersUseCase(
        dispatcher = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).value as CoroutineDispatcher,
        offersRepository = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, AuthService::class.java, null, null, null, 12, null), true, null, 4, null).value as AuthService,
        shoppingListItemRepository = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, ShoppingListItemRepository::class.java, null, null, null, 12, null), true, null, 4, null).value as ShoppingListItemRepository,
        getSelectedMarketWithWwident = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, GetSelectedMarket::class.java, null, null, null, 12, null), true, null, 4, null).value as GetSelectedMarket,
        offerInfoMapper = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, offer.mapper.OfferMapper::class.java, null, null, null, 12, null), true, null, 4, null).value as offer.mapper.OfferMapper,
    )
}

/**
 * The dispatcher and MarketRepository2 are both taken from the component, so this use case only
 * wires bindings that are declared elsewhere.
 */
private fun createGetSelectedMarket(moduleScope: ModuleScope): GetSelectedMarket {
    return GetSelectedMarket(
        dispatcher = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, CoroutineDispatcher::class.java, "IO_DISPATCHER", null, null, 12, null), true, null, 4, null).value as CoroutineDispatcher,
        marketRepository = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, MarketRepository2::class.java, null, null, null, 12, null), true, null, 4, null).value as MarketRepository2,
    )
}

/**
 * The view model is bound under androidx ViewModel plus a qualifier built from the
 * OfferDetailViewModel class, so a lookup by OfferDetailViewModel without that qualifier does not
 * match this binding. A single resolve builds a FetchOffersUseCase, with its GetSelectedMarket and
 * OfferMapper chain, and a ShoppingListItemToggler with its ShoppingListItemMapper. It also
 * resolves OfferTracking, which no binding here declares.
 */
private fun createOfferDetailViewModel(moduleScope: ModuleScope): OfferDetailViewModel {
    return OfferDetailViewModel(
        getOfferUseCase = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, FetchOffersUseCase::class.java, null, null, null, 12, null), true, null, 4, null).value as FetchOffersUseCase,
        toggleShoppingList = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, ShoppingListItemToggler::class.java, null, null, null, 12, null), true, null, 4, null).value as ShoppingListItemToggler,
        tracking = ComponentContext.resolve(moduleScope.context(), Key.of(Key.Companion, OfferTracking::class.java, null, null, null, 12, null), true, null, 4, null).value as OfferTracking,
    )
}
