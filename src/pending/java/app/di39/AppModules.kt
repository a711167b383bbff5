/*
 * Builds the dependency-injection graph. buildAppModules puts the core module declared here next
 * to featureModule and makes the result depend on the core and application components.
 * createCoreModule registers each type through DefinitionRegistry with a lambda that calls one of
 * the private ModuleScope builders below. Each builder looks up its constructor arguments by
 * type-and-qualifier key, so lookups chain. The shop view model pulls eight loader and use-case
 * definitions plus the basket view model, and the grid layout manager pulls the column count,
 * which reads an integer resource. Keys not declared here, such as the IO dispatcher, context,
 * resources and repositories, must come from featureModule or the dependency components.
 */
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
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import core.CoreModules
import profile.UserProfileStore
import sync.UserStateRepository
import config.ResourceIds
import qualifier.QualifierFactory
import scope.ModuleScope
import registry.DefinitionRegistry

/**
 * The first list holds the modules whose declarations this component owns. The second holds the
 * components it depends on, which serve lookups the own modules cannot, such as the qualified
 * context, resources and IO dispatcher keys used below.
 */
fun buildAppModules(): Component =
    Component(
        listOf(
            createCoreModule(),
            featureModule(),
        ),
        listOf(
            CoreModules.component(),
            KatanaApplication.component(),
        ),
    )

/**
 * Every declaration passes isOverride = false. A lookup matches a declaration only when both the
 * type and the qualifier are equal, so a null-qualified declaration answers only Key.of(type,
 * null).
 */
private fun createCoreModule(): Module =
    Module {
        // The column count is declared under the boxed Int type with the GRID_LAYOUT_COLUMNS
        // qualifier. createGridLayoutManager resolves exactly this pair, so renaming the type or
        // the qualifier on either side breaks that lookup.
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = Int::class.javaObjectType,
            qualifier = "GRID_LAYOUT_COLUMNS",
            isOverride = false,
            kind = Declaration.Kind.FACTORY,
            factory = DefinitionFactory { resolveGridColumns() },
        )
        // Declared as a factory, so this module keeps no manager instance of its own. Each one is
        // built from the context and column-count lookups.
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = GridLayoutManager::class.java,
            qualifier = null,
            isOverride = false,
            kind = Declaration.Kind.FACTORY,
            factory = DefinitionFactory { createGridLayoutManager() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = ProductListLoader::class.java,
            qualifier = null,
            isOverride = false,
            kind = Declaration.Kind.FACTORY,
            factory = DefinitionFactory { provideProductListLoader() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = FetchTokenUseCase::class.java,
            qualifier = null,
            isOverride = false,
            kind = Declaration.Kind.FACTORY,
            factory = DefinitionFactory { provideDataSource() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = ProductSorter::class.java,
            qualifier = null,
            isOverride = false,
            kind = Declaration.Kind.FACTORY,
            factory = DefinitionFactory { provideSettings() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = FavoriteListsLoader::class.java,
            qualifier = null,
            isOverride = false,
            kind = Declaration.Kind.FACTORY,
            factory = DefinitionFactory { provideLocalSource() },
        )
        // OfferFilter's builder asks for the IO_DISPATCHER qualifier under the CoroutineContext
        // type, not CoroutineDispatcher. It therefore matches only a definition registered under
        // CoroutineContext with that qualifier.
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = OfferFilter::class.java,
            qualifier = null,
            isOverride = false,
            kind = Declaration.Kind.FACTORY,
            factory = DefinitionFactory { provideCoroutineContextHolder() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = ProductListFavoriteUpdater::class.java,
            qualifier = null,
            isOverride = false,
            kind = Declaration.Kind.FACTORY,
            factory = DefinitionFactory { provideRepository() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = LoadAllItemsUseCase::class.java,
            qualifier = null,
            isOverride = false,
            kind = Declaration.Kind.FACTORY,
            factory = DefinitionFactory { provideRemoteSource() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = SummaryUseCase::class.java,
            qualifier = null,
            isOverride = false,
            kind = Declaration.Kind.FACTORY,
            factory = DefinitionFactory { provideCacheSource() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = CheckoutOptionsLoader::class.java,
            qualifier = null,
            isOverride = false,
            kind = Declaration.Kind.FACTORY,
            factory = DefinitionFactory { createSyncManager() },
        )
        // Bootstrap and NetworkClient are the only SINGLETON declarations in this module, and both
        // builders take no dependencies.
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = Bootstrap::class.java,
            qualifier = null,
            isOverride = false,
            kind = Declaration.Kind.SINGLETON,
            factory = DefinitionFactory { createNavigator() },
        )
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = NetworkClient::class.java,
            qualifier = null,
            isOverride = false,
            kind = Declaration.Kind.SINGLETON,
            factory = DefinitionFactory { createRouter() },
        )
        // ViewModels are registered under a name derived from their class
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = ShopPurchasedProductsViewModel::class.java,
            qualifier = QualifierFactory.create(ShopPurchasedProductsViewModel::class.java, null),
            isOverride = false,
            kind = Declaration.Kind.FACTORY,
            factory = DefinitionFactory { createMainViewModel() },
        )
        // Unlike the shop view model above, this is registered with a null qualifier.
        // createMainViewModel resolves it with Key.of(..., null), so adding a qualifier here means
        // changing that lookup too.
        DefinitionRegistry.declare(
            moduleBuilder = this,
            type = BasketPurchasedProductsViewModel::class.java,
            qualifier = null,
            isOverride = false,
            kind = Declaration.Kind.FACTORY,
            factory = DefinitionFactory { createDetailViewModel() },
        )
    }

/**
 * Resolves both values when a manager is created. The context must be registered under the
 * APPLICATION_CONTEXT qualifier; an unqualified Context definition would not match.
 */
private fun ModuleScope.createGridLayoutManager(): GridLayoutManager {
    val context: Context = component().resolve(
        Key.of(Context::class.java, "APPLICATION_CONTEXT"),
        true,
    ).value
    val columns: Int = component().resolve(
        Key.of(Int::class.javaObjectType, "GRID_LAYOUT_COLUMNS"),
        true,
    ).value
    return GridLayoutManager(context, columns)
}

/**
 * Reads the column count from the Resources bound to APP_RESOURCES, using
 * ResourceIds.gridLayoutColumns. The result feeds the GridLayoutManager built in
 * createGridLayoutManager.
 */
private fun ModuleScope.resolveGridColumns(): Int {
    val resources: Resources = component().resolve(
        Key.of(Resources::class.java, "APP_RESOURCES"),
        true,
    ).value
    return resources.getInteger(ResourceIds.gridLayoutColumns)
}

/**
 * The arguments are resolved in the constructor's parameter order: IO dispatcher, profile store,
 * then user state repository. Reordering them must follow that signature.
 */
private fun ModuleScope.createSyncManager(): CheckoutOptionsLoader = CheckoutOptionsLoader(
    component().resolve(
        Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).value,
    component().resolve(
        Key.of(UserProfileStore::class.java, null),
        true,
    ).value,
    component().resolve(
        Key.of(UserStateRepository::class.java, null),
        true,
    ).value,
)

/**
 * Built with no arguments. Its SINGLETON declaration marks this instance for reuse rather than
 * rebuilding it on each lookup.
 */
private fun ModuleScope.createNavigator(): Bootstrap = Bootstrap()

private fun ModuleScope.createRouter(): NetworkClient =
    NetworkClient()

/**
 * Shares the IO dispatcher and UserProfileStore keys with createSyncManager and adds the
 * unqualified FavoriteRepository.
 */
private fun ModuleScope.provideProductListLoader(): ProductListLoader = ProductListLoader(
    component().resolve(
        Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).value,
    component().resolve(
        Key.of(FavoriteRepository::class.java, null),
        true,
    ).value,
    component().resolve(
        Key.of(UserProfileStore::class.java, null),
        true,
    ).value,
)

/**
 * Uses the same dispatcher-plus-repository pair as the FavoriteListsLoader and
 * ProductListFavoriteUpdater builders. All of them resolve the one unqualified FavoriteRepository
 * key.
 */
private fun ModuleScope.provideDataSource(): FetchTokenUseCase = FetchTokenUseCase(
    component().resolve(
        Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).value,
    component().resolve(
        Key.of(FavoriteRepository::class.java, null),
        true,
    ).value,
)

/**
 * Takes no dependencies, so resolving it never touches the component.
 */
private fun ModuleScope.provideSettings(): ProductSorter = ProductSorter()

private fun ModuleScope.provideLocalSource(): FavoriteListsLoader = FavoriteListsLoader(
    component().resolve(
        Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).value,
    component().resolve(
        Key.of(FavoriteRepository::class.java, null),
        true,
    ).value,
)

/**
 * Only this builder resolves by CoroutineContext. A CoroutineDispatcher registered under the same
 * qualifier does not satisfy this key.
 */
private fun ModuleScope.provideCoroutineContextHolder(): OfferFilter = OfferFilter(
    component().resolve(
        Key.of(CoroutineContext::class.java, "IO_DISPATCHER"),
        true,
    ).value,
)

private fun ModuleScope.provideRepository(): ProductListFavoriteUpdater = ProductListFavoriteUpdater(
    component().resolve(
        Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
        true,
    ).value,
    component().resolve(
        Key.of(FavoriteRepository::class.java, null),
        true,
    ).value,
)

/**
 * Needs only the repository, with no dispatcher argument.
 */
private fun ModuleScope.provideRemoteSource(): LoadAllItemsUseCase = LoadAllItemsUseCase(
    component().resolve(
        Key.of(FavoriteRepository::class.java, null),
        true,
    ).value,
)

/**
 * Built with no arguments, like ProductSorter.
 */
private fun ModuleScope.provideCacheSource(): SummaryUseCase = SummaryUseCase()

/**
 * Resolves nine dependencies in constructor order. The first eight come from the factory
 * declarations above, and the last is the basket view model built through createDetailViewModel.
 * If any of those declarations is removed or its qualifier changes, building this view model fails
 * at lookup time.
 */
private fun ModuleScope.createMainViewModel(): ShopPurchasedProductsViewModel = ShopPurchasedProductsViewModel(
    component().resolve(
        Key.of(ProductListLoader::class.java, null),
        true,
    ).value,
    component().resolve(
        Key.of(FetchTokenUseCase::class.java, null),
        true,
    ).value,
    component().resolve(
        Key.of(ProductSorter::class.java, null),
        true,
    ).value,
    component().resolve(
        Key.of(FavoriteListsLoader::class.java, null),
        true,
    ).value,
    component().resolve(
        Key.of(OfferFilter::class.java, null),
        true,
    ).value,
    component().resolve(
        Key.of(ProductListFavoriteUpdater::class.java, null),
        true,
    ).value,
    component().resolve(
        Key.of(LoadAllItemsUseCase::class.java, null),
        true,
    ).value,
    component().resolve(
        Key.of(SummaryUseCase::class.java, null),
        true,
    ).value,
    component().resolve(
        Key.of(BasketPurchasedProductsViewModel::class.java, null),
        true,
    ).value,
)

/**
 * Takes only the basket state provider. No declaration in this module supplies it, so it must come
 * from featureModule or a dependency component.
 */
private fun ModuleScope.createDetailViewModel(): BasketPurchasedProductsViewModel = BasketPurchasedProductsViewModel(
    component().resolve(
        Key.of(BasketStateProvider::class.java, null),
        true,
    ).value,
)
