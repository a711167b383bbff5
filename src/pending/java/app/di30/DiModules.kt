package app.di30

import app.bootstrap.Bootstrap
import app.core.CoreModules
import registry.DefinitionRegistry
import app.di.feature.featureModule
import qualifier.QualifierFactory
import scope.ModuleScope
import app.favorite.DeleteItemUseCase
import app.favorite.FavoriteItemLoader
import app.favorite.ItemFetchUseCase
import app.favorite.LoadPagedItemsUseCase
import app.favorite.data.FavoriteRepository
import app.fulfillment.OrderTypeChecker
import app.res.KatanaApplication
import app.tracking.shop.ShopTracker
import favorites.MyProductsViewModel
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2

/**
 * Core and feature modules go in the first list, and the core and application components go in the
 * second. createCoreModule holds the bindings from defineBindings.
 */
fun allModules(): b_2 = b_2(
    listOf(createCoreModule(), featureModule()),
    listOf(CoreModules.createComponent(), KatanaApplication.component()),
)

private fun createCoreModule(): n_2 = n_2 { defineBindings() }

private fun o_2.defineBindings() {
    // Bootstrap is the only binding here declared SINGLETON; all the others use FACTORY.
    DefinitionRegistry.declare(this, Bootstrap::class.java, null, false, f_2.a_2.SINGLETON, g_2(ModuleScope::createBootstrap))
    DefinitionRegistry.declare(this, ShopTracker::class.java, null, false, f_2.a_2.FACTORY, g_2(ModuleScope::createShopTracker))
    DefinitionRegistry.declare(this, LoadPagedItemsUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2(ModuleScope::createLoadPagedItemsUseCase))
    DefinitionRegistry.declare(this, DeleteItemUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2(ModuleScope::createDeleteItemUseCase))
    DefinitionRegistry.declare(this, FavoriteItemLoader::class.java, null, false, f_2.a_2.FACTORY, g_2(ModuleScope::createFavoriteItemLoader))
    DefinitionRegistry.declare(this, ItemFetchUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2(ModuleScope::createItemFetchUseCase))
    // The view model binding is registered under a name derived from its class
    DefinitionRegistry.declare(
        this,
        MyProductsViewModel::class.java,
        QualifierFactory.create(MyProductsViewModel::class.java, null),
        false,
        f_2.a_2.FACTORY,
        g_2(ModuleScope::createMyProductsViewModel)
    )
}

private fun ModuleScope.createBootstrap(): Bootstrap = Bootstrap()

private fun ModuleScope.createShopTracker(): ShopTracker = ShopTracker()

/**
 * This one takes the dispatcher first and the repository second, the reverse of the other use
 * cases. The dispatcher is resolved by the name "IO_DISPATCHER" and the repository with a null
 * name. Each cast throws ClassCastException if the resolved value has another type.
 */
private fun ModuleScope.createLoadPagedItemsUseCase() =
    LoadPagedItemsUseCase(
        context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        context().f(m_2.b(FavoriteRepository::class.java, null), true).a() as FavoriteRepository
    )

/**
 * Repository comes first, then the dispatcher, the same order as in createFavoriteItemLoader and
 * createItemFetchUseCase.
 */
private fun ModuleScope.createDeleteItemUseCase() =
    DeleteItemUseCase(
        context().f(m_2.b(FavoriteRepository::class.java, null), true).a() as FavoriteRepository,
        context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    )

private fun ModuleScope.createFavoriteItemLoader() =
    FavoriteItemLoader(
        context().f(m_2.b(FavoriteRepository::class.java, null), true).a() as FavoriteRepository,
        context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    )

private fun ModuleScope.createItemFetchUseCase() =
    ItemFetchUseCase(
        context().f(m_2.b(FavoriteRepository::class.java, null), true).a() as FavoriteRepository,
        context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    )

/**
 * Resolves the four favorites bindings declared above plus OrderTypeChecker, in the constructor's
 * parameter order.
 */
private fun ModuleScope.createMyProductsViewModel() =
    MyProductsViewModel(
        context().f(m_2.b(LoadPagedItemsUseCase::class.java, null), true).a() as LoadPagedItemsUseCase,
        context().f(m_2.b(ItemFetchUseCase::class.java, null), true).a() as ItemFetchUseCase,
        context().f(m_2.b(FavoriteItemLoader::class.java, null), true).a() as FavoriteItemLoader,
        context().f(m_2.b(DeleteItemUseCase::class.java, null), true).a() as DeleteItemUseCase,
        context().f(m_2.b(OrderTypeChecker::class.java, null), true).a() as OrderTypeChecker
    )
