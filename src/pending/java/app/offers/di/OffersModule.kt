/*
 * Builds the offers Component from one local module plus the core, search and application
 * containers. Each binding's lambda resolves its dependencies from the container when the binding
 * is looked up. So the grid layout manager needs this module's column-count binding, and the
 * ObveNex view model needs this module's OffersViewModel binding. The context, basket state,
 * search use case and other inputs are not declared here and must be resolvable through the
 * ancestors.
 */
package app.offers.di

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.res.KatanaApplication
import basket.BasketStateProvider
import basket.view.render.BasketViewRenderer
import app.bonus.basket.BonusBasketMapper
import core.CoreModules
import registry.DefinitionRegistry
import app.favorite.ProductListFavoriteUpdater
import app.fulfillment.OrderTypeChecker
import offers3.OffersViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import scope.ModuleScope
import resources.ResourceIds
import app.search.di.SearchModules
import obvenex.ObveNexViewModel
import app.search.suggestions.ShopSearchUseCase
import qualifier.QualifierFactory

fun offersModules(bundle: Bundle): Component {
    val modules = listOf(
        appModule(),
    )
    // Dependencies missing from the local module must be found in these containers; the search
    // modules are built from the bundle passed in.
    val ancestorContainers = listOf(
        CoreModules.modules(),
        SearchModules.createModules(bundle),
        KatanaApplication.component(),
    )
    return Component(modules, ancestorContainers)
}

private fun appModule(): Module = Module { registerBindings() }

// Every binding is registered as a factory, i.e. created anew on each lookup.
private fun ModuleBindingContext.registerBindings() {
    val factoryType = Declaration.Kind.FACTORY
    DefinitionRegistry.declare(
        this, BasketViewRenderer::class.java, null, false, factoryType,
        DefinitionFactory { createPresenter() },
    )
    // Keyed by the boxed Integer class plus a name, so lookups must use the same javaObjectType
    // and name or they miss this binding.
    DefinitionRegistry.declare(
        this, Int::class.javaObjectType, "OFFERS_GRID_LAYOUT_COLUMNS", false, factoryType,
        DefinitionFactory { offersGridColumns() },
    )
    DefinitionRegistry.declare(
        this, GridLayoutManager::class.java, null, false, factoryType,
        DefinitionFactory { createGridLayoutManager() },
    )
    DefinitionRegistry.declare(
        this, OffersViewModel::class.java, null, false, factoryType,
        DefinitionFactory { createOffersInteractor() },
    )
    // This binding's qualifier comes from QualifierFactory rather than null, so lookups must pass
    // that same qualifier.
    DefinitionRegistry.declare(
        this, ObveNexViewModel::class.java,
        QualifierFactory.create(ObveNexViewModel::class.java, null), false, factoryType,
        DefinitionFactory { createViewModel() },
    )
}

private fun ModuleScope.createPresenter(): BasketViewRenderer {
    return BasketViewRenderer()
}

private fun ModuleScope.offersGridColumns(): Int {
    // The cast throws if the resolved value is null or is not a Context.
    val applicationContext =
        container().resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context
    // getInteger returns the value for the current configuration, so the column count can differ
    // between resource qualifiers.
    val offersColumnLayoutValue =
        applicationContext.resources.getInteger(ResourceIds.offersGridColumns)
    return offersColumnLayoutValue
}

private fun ModuleScope.createGridLayoutManager(): GridLayoutManager {
    val applicationContext =
        container().resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context
    // Resolved through the factory binding above, so each new layout manager reads the column
    // count again.
    val offersGridLayoutColumns =
        container().resolve(Key.of(Int::class.javaObjectType, "OFFERS_GRID_LAYOUT_COLUMNS"), true).value as Int
    return GridLayoutManager(applicationContext, offersGridLayoutColumns)
}

private fun ModuleScope.createOffersInteractor(): OffersViewModel {
    val basketStateProvider =
        container().resolve(Key.of(BasketStateProvider::class.java, null), true).value as BasketStateProvider
    return OffersViewModel(
        basketStateProvider = basketStateProvider,
    )
}

/**
 * Each argument is resolved on every call. The OffersViewModel comes from this module's factory,
 * so each ObveNex view model gets its own instance.
 */
private fun ModuleScope.createViewModel(): ObveNexViewModel = ObveNexViewModel(
    shopSearchUseCase = container().resolve(Key.of(ShopSearchUseCase::class.java, null), true).value as ShopSearchUseCase,
    bonusBasketMapper = container().resolve(Key.of(BonusBasketMapper::class.java, null), true).value as BonusBasketMapper,
    productListFavoriteUpdater = container().resolve(Key.of(ProductListFavoriteUpdater::class.java, null), true)
        .value as ProductListFavoriteUpdater,
    offersInteractor = container().resolve(Key.of(OffersViewModel::class.java, null), true).value as OffersViewModel,
    orderTypeChecker = container().resolve(Key.of(OrderTypeChecker::class.java, null), true).value as OrderTypeChecker,
)
