/*
 * Builds the app's Katana dependency component from a local module plus the feature module, and
 * makes it depend on the core and application components. The local module registers a bootstrap
 * singleton and factory bindings for a shop tracker, four favorites use cases and the products
 * view model. Each binding is paired with a ModuleScope extension that creates the instance and
 * resolves its constructor arguments from the scope's context by class key. The favorites
 * repository, the dispatcher named IO_DISPATCHER and OrderTypeChecker are resolved here but
 * declared in none of these bindings, so they must come from the other modules or components.
 */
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
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext

/**
 * The first list gives the modules whose bindings this component holds, and the second gives the
 * components it depends on for everything else.
 */
fun allModules(): Component = Component(
    listOf(createCoreModule(), featureModule()),
    listOf(CoreModules.createComponent(), KatanaApplication.component()),
)

private fun createCoreModule(): Module = Module { defineBindings() }

/**
 * Each declare call passes the module context, the bound class, a qualifier (null for none), a
 * false flag, the declaration kind and the creating function.
 */
private fun ModuleBindingContext.defineBindings() {
    // Bootstrap is the only SINGLETON, so one instance is reused; every FACTORY binding below
    // builds a new instance on each resolution.
    DefinitionRegistry.declare(this, Bootstrap::class.java, null, false, Declaration.Kind.SINGLETON, DefinitionFactory(ModuleScope::createBootstrap))
    DefinitionRegistry.declare(this, ShopTracker::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(ModuleScope::createShopTracker))
    DefinitionRegistry.declare(this, LoadPagedItemsUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(ModuleScope::createLoadPagedItemsUseCase))
    DefinitionRegistry.declare(this, DeleteItemUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(ModuleScope::createDeleteItemUseCase))
    DefinitionRegistry.declare(this, FavoriteItemLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(ModuleScope::createFavoriteItemLoader))
    DefinitionRegistry.declare(this, ItemFetchUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(ModuleScope::createItemFetchUseCase))
    // The view model binding is registered under a name derived from its class
    DefinitionRegistry.declare(
        this,
        MyProductsViewModel::class.java,
        QualifierFactory.create(MyProductsViewModel::class.java, null),
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory(ModuleScope::createMyProductsViewModel)
    )
}

private fun ModuleScope.createBootstrap(): Bootstrap = Bootstrap()

private fun ModuleScope.createShopTracker(): ShopTracker = ShopTracker()

/**
 * The dispatcher is looked up by its name and the repository without a qualifier, and each result
 * is cast with as, so a binding of another type throws at the cast.
 */
private fun ModuleScope.createLoadPagedItemsUseCase() =
    LoadPagedItemsUseCase(
        context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        context().resolve(Key.of(FavoriteRepository::class.java, null), true).value as FavoriteRepository
    )

/**
 * Takes the same two dependencies as the paged loader but in repository-then-dispatcher order,
 * because the arguments are positional and must follow this constructor.
 */
private fun ModuleScope.createDeleteItemUseCase() =
    DeleteItemUseCase(
        context().resolve(Key.of(FavoriteRepository::class.java, null), true).value as FavoriteRepository,
        context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    )

private fun ModuleScope.createFavoriteItemLoader() =
    FavoriteItemLoader(
        context().resolve(Key.of(FavoriteRepository::class.java, null), true).value as FavoriteRepository,
        context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    )

private fun ModuleScope.createItemFetchUseCase() =
    ItemFetchUseCase(
        context().resolve(Key.of(FavoriteRepository::class.java, null), true).value as FavoriteRepository,
        context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    )

/**
 * Resolves the four use cases through their FACTORY bindings above, so each view model gets its
 * own fresh use case instances; only OrderTypeChecker comes from outside this module.
 */
private fun ModuleScope.createMyProductsViewModel() =
    MyProductsViewModel(
        context().resolve(Key.of(LoadPagedItemsUseCase::class.java, null), true).value as LoadPagedItemsUseCase,
        context().resolve(Key.of(ItemFetchUseCase::class.java, null), true).value as ItemFetchUseCase,
        context().resolve(Key.of(FavoriteItemLoader::class.java, null), true).value as FavoriteItemLoader,
        context().resolve(Key.of(DeleteItemUseCase::class.java, null), true).value as DeleteItemUseCase,
        context().resolve(Key.of(OrderTypeChecker::class.java, null), true).value as OrderTypeChecker
    )
