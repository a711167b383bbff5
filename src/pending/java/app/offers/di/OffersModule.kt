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
import org.rewedigital.katana.Module
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.o_2
import scope.ModuleScope
import resources.ResourceIds
import app.search.di.SearchModules
import obvenex.ObveNexViewModel
import app.search.suggestions.ShopSearchUseCase
import qualifier.QualifierFactory

fun offersModules(bundle: Bundle): b_2 {
    val modules = listOf(
        appModule(),
    )
    // Lookups not declared in appModule, such as the application context and BasketStateProvider,
    // are resolved from these containers.
    val ancestorContainers = listOf(
        CoreModules.modules(),
        SearchModules.createModules(bundle),
        KatanaApplication.component(),
    )
    return b_2(modules, ancestorContainers)
}

private fun appModule(): Module = Module { registerBindings() }

// Every binding is registered as a factory, i.e. created anew on each lookup.
private fun o_2.registerBindings() {
    val factoryType = f_2.a_2.FACTORY
    DefinitionRegistry.declare(
        this, BasketViewRenderer::class.java, null, false, factoryType,
        g_2 { createPresenter() },
    )
    // The boxed Int type and this name must match the lookup in createGridLayoutManager, or that
    // lookup fails.
    DefinitionRegistry.declare(
        this, Int::class.javaObjectType, "OFFERS_GRID_LAYOUT_COLUMNS", false, factoryType,
        g_2 { offersGridColumns() },
    )
    DefinitionRegistry.declare(
        this, GridLayoutManager::class.java, null, false, factoryType,
        g_2 { createGridLayoutManager() },
    )
    DefinitionRegistry.declare(
        this, OffersViewModel::class.java, null, false, factoryType,
        g_2 { createOffersInteractor() },
    )
    // Registered under a class-derived qualifier rather than null, so lookups must use the same
    // qualifier.
    DefinitionRegistry.declare(
        this, ObveNexViewModel::class.java,
        QualifierFactory.create(ObveNexViewModel::class.java, null), false, factoryType,
        g_2 { createViewModel() },
    )
}

private fun ModuleScope.createPresenter(): BasketViewRenderer {
    return BasketViewRenderer()
}

/**
 * The column count is read from resources so it follows the active configuration.
 */
private fun ModuleScope.offersGridColumns(): Int {
    val applicationContext =
        container().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context
    val offersColumnLayoutValue =
        applicationContext.resources.getInteger(ResourceIds.offersGridColumns)
    return offersColumnLayoutValue
}

/**
 * A new manager per lookup matters because one layout manager cannot serve two RecyclerViews.
 */
private fun ModuleScope.createGridLayoutManager(): GridLayoutManager {
    val applicationContext =
        container().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context
    val offersGridLayoutColumns =
        container().f(m_2.b(Int::class.javaObjectType, "OFFERS_GRID_LAYOUT_COLUMNS"), true).a() as Int
    return GridLayoutManager(applicationContext, offersGridLayoutColumns)
}

private fun ModuleScope.createOffersInteractor(): OffersViewModel {
    val basketStateProvider =
        container().f(m_2.b(BasketStateProvider::class.java, null), true).a() as BasketStateProvider
    return OffersViewModel(
        basketStateProvider = basketStateProvider,
    )
}

/**
 * offersInteractor is a fresh OffersViewModel on every call, since that binding is a factory.
 */
private fun ModuleScope.createViewModel(): ObveNexViewModel = ObveNexViewModel(
    shopSearchUseCase = container().f(m_2.b(ShopSearchUseCase::class.java, null), true).a() as ShopSearchUseCase,
    bonusBasketMapper = container().f(m_2.b(BonusBasketMapper::class.java, null), true).a() as BonusBasketMapper,
    productListFavoriteUpdater = container().f(m_2.b(ProductListFavoriteUpdater::class.java, null), true)
        .a() as ProductListFavoriteUpdater,
    offersInteractor = container().f(m_2.b(OffersViewModel::class.java, null), true).a() as OffersViewModel,
    orderTypeChecker = container().f(m_2.b(OrderTypeChecker::class.java, null), true).a() as OrderTypeChecker,
)
