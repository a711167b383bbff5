package app.di39

import app.favorite.ProductSorter
import app.favorite.FavoriteListsLoader
import app.favorite.FetchTokenUseCase
import app.favorite.LoadAllItemsUseCase
import app.favorite.ProductListFavoriteUpdater
import app.favorite.SummaryUseCase
import startup.Bootstrap
import startup.NetworkClient
import favorites.FavoriteRepository
import offers.categories.OfferFilter
import app.basket5.BasketPurchasedProductsViewModel
import app.chat.ShopPurchasedProductsViewModel
import app.checkout6.CheckoutOptionsLoader
import app.di.feature.featureModule
import app.res.KatanaApplication
import app.shop.products.ProductListLoader
import android.content.Context
import android.content.res.Resources
import androidx.recyclerview.widget.GridLayoutManager
import basket.BasketStateProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import core.CoreModules
import profile.UserProfileStore
import sync.UserStateRepository
import config.ResourceIds
import qualifier.QualifierFactory
import scope.ModuleScope
import registry.DefinitionRegistry

fun buildAppModules(): b_2 =
    b_2(
        listOf(
            createCoreModule(),
            featureModule(),
        ),
        listOf(
            CoreModules.component(),
            KatanaApplication.component(),
        ),
    )

private fun createCoreModule(): n_2 =
    n_2 {
        // Int::class.javaObjectType is the boxed java.lang.Integer class, not the primitive int
        // that Int::class.java gives. The lookup in createGridLayoutManager uses the same type and
        // qualifier, so both must change together or the key no longer matches.
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = Int::class.javaObjectType,
            qualifier = "GRID_LAYOUT_COLUMNS",
            isOverride = false,
            kind = f_2.a_2.FACTORY,
            factory = g_2 { resolveGridColumns() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = GridLayoutManager::class.java,
            qualifier = null,
            isOverride = false,
            kind = f_2.a_2.FACTORY,
            factory = g_2 { createGridLayoutManager() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = ProductListLoader::class.java,
            qualifier = null,
            isOverride = false,
            kind = f_2.a_2.FACTORY,
            factory = g_2 { provideProductListLoader() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = FetchTokenUseCase::class.java,
            qualifier = null,
            isOverride = false,
            kind = f_2.a_2.FACTORY,
            factory = g_2 { provideDataSource() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = ProductSorter::class.java,
            qualifier = null,
            isOverride = false,
            kind = f_2.a_2.FACTORY,
            factory = g_2 { provideSettings() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = FavoriteListsLoader::class.java,
            qualifier = null,
            isOverride = false,
            kind = f_2.a_2.FACTORY,
            factory = g_2 { provideLocalSource() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = OfferFilter::class.java,
            qualifier = null,
            isOverride = false,
            kind = f_2.a_2.FACTORY,
            factory = g_2 { provideCoroutineContextHolder() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = ProductListFavoriteUpdater::class.java,
            qualifier = null,
            isOverride = false,
            kind = f_2.a_2.FACTORY,
            factory = g_2 { provideRepository() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = LoadAllItemsUseCase::class.java,
            qualifier = null,
            isOverride = false,
            kind = f_2.a_2.FACTORY,
            factory = g_2 { provideRemoteSource() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = SummaryUseCase::class.java,
            qualifier = null,
            isOverride = false,
            kind = f_2.a_2.FACTORY,
            factory = g_2 { provideCacheSource() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = CheckoutOptionsLoader::class.java,
            qualifier = null,
            isOverride = false,
            kind = f_2.a_2.FACTORY,
            factory = g_2 { createSyncManager() },
        )
        // Bootstrap and NetworkClient are the only SINGLETON declarations here. Every other type
        // in this module is declared FACTORY.
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = Bootstrap::class.java,
            qualifier = null,
            isOverride = false,
            kind = f_2.a_2.SINGLETON,
            factory = g_2 { createNavigator() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = NetworkClient::class.java,
            qualifier = null,
            isOverride = false,
            kind = f_2.a_2.SINGLETON,
            factory = g_2 { createRouter() },
        )
        // ViewModels are registered under a name derived from their class
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = ShopPurchasedProductsViewModel::class.java,
            qualifier = QualifierFactory.create(ShopPurchasedProductsViewModel::class.java, null),
            isOverride = false,
            kind = f_2.a_2.FACTORY,
            factory = g_2 { createMainViewModel() },
        )
        // Declared with a null qualifier, unlike the ViewModel above. createMainViewModel looks it
        // up with a null qualifier, so adding a qualifier here means changing that lookup too.
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = BasketPurchasedProductsViewModel::class.java,
            qualifier = null,
            isOverride = false,
            kind = f_2.a_2.FACTORY,
            factory = g_2 { createDetailViewModel() },
        )
    }

/**
 * Builds a grid layout from the "APPLICATION_CONTEXT" Context and the "GRID_LAYOUT_COLUMNS" Int.
 * Because that Int is a FACTORY, the column count is read from resources on every call. For
 * example, a resource value of 2 gives a two-column grid.
 */
private fun ModuleScope.createGridLayoutManager(): GridLayoutManager {
    val context: Context = component().f(
        m_2.b(Context::class.java, "APPLICATION_CONTEXT"),
        true,
    ).a()
    // Must use the same boxed type and qualifier as the GRID_LAYOUT_COLUMNS declaration in
    // createCoreModule.
    val columns: Int = component().f(
        m_2.b(Int::class.javaObjectType, "GRID_LAYOUT_COLUMNS"),
        true,
    ).a()
    // GridLayoutManager throws IllegalArgumentException if the span count is below 1, so the
    // resource value must be at least 1.
    return GridLayoutManager(context, columns)
}

/**
 * Reads the column count from the "APP_RESOURCES" Resources instance rather than from the Context,
 * so different configurations can supply different counts.
 */
private fun ModuleScope.resolveGridColumns(): Int {
    val resources: Resources = component().f(
        m_2.b(Resources::class.java, "APP_RESOURCES"),
        true,
    ).a()
    // getInteger throws Resources.NotFoundException if the id has no integer resource behind it.
    return resources.getInteger(ResourceIds.gridLayoutColumns)
}

private fun ModuleScope.createSyncManager(): CheckoutOptionsLoader = CheckoutOptionsLoader(
    component().f(
        m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).a(),
    component().f(
        m_2.b(UserProfileStore::class.java, null),
        true,
    ).a(),
    component().f(
        m_2.b(UserStateRepository::class.java, null),
        true,
    ).a(),
)

private fun ModuleScope.createNavigator(): Bootstrap = Bootstrap()

private fun ModuleScope.createRouter(): NetworkClient =
    NetworkClient()

private fun ModuleScope.provideProductListLoader(): ProductListLoader = ProductListLoader(
    component().f(
        m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).a(),
    component().f(
        m_2.b(FavoriteRepository::class.java, null),
        true,
    ).a(),
    component().f(
        m_2.b(UserProfileStore::class.java, null),
        true,
    ).a(),
)

private fun ModuleScope.provideDataSource(): FetchTokenUseCase = FetchTokenUseCase(
    component().f(
        m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).a(),
    component().f(
        m_2.b(FavoriteRepository::class.java, null),
        true,
    ).a(),
)

private fun ModuleScope.provideSettings(): ProductSorter = ProductSorter()

private fun ModuleScope.provideLocalSource(): FavoriteListsLoader = FavoriteListsLoader(
    component().f(
        m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).a(),
    component().f(
        m_2.b(FavoriteRepository::class.java, null),
        true,
    ).a(),
)

private fun ModuleScope.provideCoroutineContextHolder(): OfferFilter = OfferFilter(
    component().f(
        m_2.b(CoroutineContext::class.java, "IO_DISPATCHER"),
        true,
    ).a(),
)

private fun ModuleScope.provideRepository(): ProductListFavoriteUpdater = ProductListFavoriteUpdater(
    component().f(
        m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).a(),
    component().f(
        m_2.b(FavoriteRepository::class.java, null),
        true,
    ).a(),
)

private fun ModuleScope.provideRemoteSource(): LoadAllItemsUseCase = LoadAllItemsUseCase(
    component().f(
        m_2.b(FavoriteRepository::class.java, null),
        true,
    ).a(),
)

private fun ModuleScope.provideCacheSource(): SummaryUseCase = SummaryUseCase()

/**
 * Arguments are positional and must follow the constructor's parameter order. Each dependency is
 * looked up by its type with a null qualifier, matching its declaration in createCoreModule.
 */
private fun ModuleScope.createMainViewModel(): ShopPurchasedProductsViewModel = ShopPurchasedProductsViewModel(
    component().f(
        m_2.b(ProductListLoader::class.java, null),
        true,
    ).a(),
    component().f(
        m_2.b(FetchTokenUseCase::class.java, null),
        true,
    ).a(),
    component().f(
        m_2.b(ProductSorter::class.java, null),
        true,
    ).a(),
    component().f(
        m_2.b(FavoriteListsLoader::class.java, null),
        true,
    ).a(),
    component().f(
        m_2.b(OfferFilter::class.java, null),
        true,
    ).a(),
    component().f(
        m_2.b(ProductListFavoriteUpdater::class.java, null),
        true,
    ).a(),
    component().f(
        m_2.b(LoadAllItemsUseCase::class.java, null),
        true,
    ).a(),
    component().f(
        m_2.b(SummaryUseCase::class.java, null),
        true,
    ).a(),
    component().f(
        m_2.b(BasketPurchasedProductsViewModel::class.java, null),
        true,
    ).a(),
)

private fun ModuleScope.createDetailViewModel(): BasketPurchasedProductsViewModel = BasketPurchasedProductsViewModel(
    component().f(
        m_2.b(BasketStateProvider::class.java, null),
        true,
    ).a(),
)
