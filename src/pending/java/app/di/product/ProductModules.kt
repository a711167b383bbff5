/*
 * Builds the dependency graph for the shop product details screen with the Katana library.
 * createAppModules combines the module from createCoreModule with featureModule() and makes the
 * result depend on the plugin module and the application component. Each binding in
 * createCoreModule is a DefinitionFactory lambda that runs only when its key is resolved, and the
 * private provide functions resolve and construct the larger bindings. Keys such as
 * FavoriteRepository, SessionApi and the IO dispatcher are resolved here but declared elsewhere,
 * so the other modules and components have to supply them before these factories run.
 */
package app.di.product

import android.content.res.Resources
import android.os.Bundle
import basket.BasketStateProvider
import app.checkout6.CheckoutOptionsLoader
import app.config.AppSettings
import app.core.CoreModules
import app.di.feature.featureModule
import app.discovery.navigation.DiscoveryNavigator
import app.error.ErrorHandler
import app.favorite.LoadAllItemsUseCase
import app.favorite.ProductDetailsFavoriteUpdater
import app.favorite.ProductListFavoriteUpdater
import app.favorite.data.FavoriteRepository
import app.fulfillment.OrderTypeChecker
import app.history.LastViewedProductsRepository
import app.platform.Bootstrap
import app.platform.NetworkClient
import app.product.list.ProductAdapter
import app.productdetails.ProductDetailsTracker
import app.productdetails.view.ImageGalleryAdapter
import app.productdetails.view.ShopInfoAdapter
import app.productdetails2.ProductItemDecorator
import app.productdetails2.ProductLoader
import app.res.KatanaApplication
import app.session.SessionApi
import app.shop.address.ShopCustomerAddressService
import qualifier.QualifierFactory
import registry.DefinitionRegistry
import scope.ModuleScope
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import profile.UserProfileStore
import shop.productdetails.ShopProductDetailsViewModel

/**
 * Bound as SINGLETON below, so it runs once per component rather than on each resolve.
 */
private fun provideBootstrap() = Bootstrap()

/**
 * Runs on every resolve of the PRODUCT_ID_VALUE_KEY string, because that binding is a FACTORY, so
 * the id is read again each time from the same captured bundle. The Resources needed to read it
 * come from the APP_RESOURCES binding, and the cast throws if that binding yields anything else.
 */
private fun provideProductId(bundle: Bundle, scope: ModuleScope) =
    DiscoveryNavigator.arguments.productId(
        bundle,
        scope.context().resolve(Key.of(Resources::class.java, "APP_RESOURCES"), true).value as Resources
    )

/**
 * Gives each new tracker the basket state provider from the scope; the tracker binding is a
 * FACTORY, so every view model gets its own tracker.
 */
private fun provideProductDetailsTracker(scope: ModuleScope): ProductDetailsTracker = ProductDetailsTracker(
    scope.context().resolve(Key.of(BasketStateProvider::class.java, null), true).value as BasketStateProvider
)

/**
 * Resolves seven collaborators in the constructor's argument order, starting with the dispatcher
 * qualified IO_DISPATCHER. Unqualified keys use null as their qualifier, so a binding declared
 * under a name would not match them.
 */
private fun provideDetailInteractor(scope: ModuleScope): ProductLoader = ProductLoader(
    scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
    scope.context().resolve(Key.of(ShopCustomerAddressService::class.java, null), true).value as ShopCustomerAddressService,
    scope.context().resolve(Key.of(ErrorHandler::class.java, null), true).value as ErrorHandler,
    scope.context().resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore,
    scope.context().resolve(Key.of(LastViewedProductsRepository::class.java, null), true).value as LastViewedProductsRepository,
    scope.context().resolve(Key.of(FavoriteRepository::class.java, null), true).value as FavoriteRepository,
    scope.context().resolve(Key.of(SessionApi::class.java, null), true).value as SessionApi
)

/**
 * Uses the same IO_DISPATCHER dispatcher as ProductLoader, plus the favorite repository.
 */
private fun provideProductListFavoriteUpdater(scope: ModuleScope): ProductListFavoriteUpdater = ProductListFavoriteUpdater(
    scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
    scope.context().resolve(Key.of(FavoriteRepository::class.java, null), true).value as FavoriteRepository
)

/**
 * Unlike the list updater, this one is built without a dispatcher.
 */
private fun provideProductDetailsFavoriteUpdater(scope: ModuleScope): ProductDetailsFavoriteUpdater = ProductDetailsFavoriteUpdater(
    scope.context().resolve(Key.of(FavoriteRepository::class.java, null), true).value as FavoriteRepository
)

/**
 * The first list holds modules whose bindings this component owns; the second lists components it
 * depends on, which receive lookups for keys these modules do not declare.
 */
fun createAppModules(bundle: Bundle): Component = Component(
    listOf(createCoreModule(bundle), featureModule()),
    listOf(CoreModules.pluginModule(), KatanaApplication.component())
)

// Registers the product details bindings; the product id is read from the given arguments bundle.
private fun createCoreModule(bundle: Bundle): Module = Module {
    // Adapters are FACTORY bindings, so each resolve yields a fresh adapter instead of one shared
    // between views.
    DefinitionRegistry.declare(this, ImageGalleryAdapter::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory { ImageGalleryAdapter() })
    DefinitionRegistry.declare(this, ShopInfoAdapter::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory { ShopInfoAdapter() })
    DefinitionRegistry.declare(this, ProductAdapter::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory { ProductAdapter() })
    // NetworkClient and Bootstrap are the only SINGLETON bindings here, so every later resolve in
    // this component returns the same instance of each.
    DefinitionRegistry.declare(this, NetworkClient::class.java, null, false, Declaration.Kind.SINGLETON,
        DefinitionFactory { NetworkClient() })
    DefinitionRegistry.declare(this, Bootstrap::class.java, null, false, Declaration.Kind.SINGLETON,
        DefinitionFactory { provideBootstrap() })
    // Only the name tells this String apart from any other String binding, so the view model below
    // has to look it up with exactly this qualifier.
    DefinitionRegistry.declare(this, String::class.java, "PRODUCT_ID_VALUE_KEY", false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideProductId(bundle, this) })
    DefinitionRegistry.declare(this, ProductDetailsTracker::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideProductDetailsTracker(this) })
    DefinitionRegistry.declare(this, ProductLoader::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideDetailInteractor(this) })
    DefinitionRegistry.declare(this, ProductListFavoriteUpdater::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideProductListFavoriteUpdater(this) })
    DefinitionRegistry.declare(this, ProductDetailsFavoriteUpdater::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideProductDetailsFavoriteUpdater(this) })
    // Built inline rather than through a provide function, because it needs only the favorite
    // repository.
    DefinitionRegistry.declare(this, LoadAllItemsUseCase::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory {
            LoadAllItemsUseCase(
                context().resolve(Key.of(FavoriteRepository::class.java, null), true).value as FavoriteRepository
            )
        })
    DefinitionRegistry.declare(this, ProductItemDecorator::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory {
            ProductItemDecorator(
                context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
            )
        })
    // No other binding in this file resolves it, so it is built only when something resolves it
    // directly.
    DefinitionRegistry.declare(this, CheckoutOptionsLoader::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory {
            CheckoutOptionsLoader(
                context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
                context().resolve(Key.of(SessionApi::class.java, null), true).value as SessionApi,
                context().resolve(Key.of(OrderTypeChecker::class.java, null), true).value as OrderTypeChecker
            )
        })
    // The qualifier comes from QualifierFactory for the view model's own class rather than null,
    // so a lookup has to build the same qualifier to find this binding.
    DefinitionRegistry.declare(this, ShopProductDetailsViewModel::class.java,
        QualifierFactory.create(ShopProductDetailsViewModel::class.java, null), false, Declaration.Kind.FACTORY,
        DefinitionFactory {
            // Arguments resolve in order. For example, the product id runs provideProductId
            // against the captured bundle. ProductLoader, both favorite updaters and the tracker
            // are FACTORY bindings, so each new view model gets new instances of them, while
            // SessionApi and AppSettings come from wherever they are declared.
            ShopProductDetailsViewModel(
                context().resolve(Key.of(String::class.java, "PRODUCT_ID_VALUE_KEY"), true).value as String,
                context().resolve(Key.of(ProductLoader::class.java, null), true).value as ProductLoader,
                context().resolve(Key.of(ProductListFavoriteUpdater::class.java, null), true).value as ProductListFavoriteUpdater,
                context().resolve(Key.of(ProductDetailsFavoriteUpdater::class.java, null), true).value as ProductDetailsFavoriteUpdater,
                context().resolve(Key.of(LoadAllItemsUseCase::class.java, null), true).value as LoadAllItemsUseCase,
                context().resolve(Key.of(ProductItemDecorator::class.java, null), true).value as ProductItemDecorator,
                context().resolve(Key.of(SessionApi::class.java, null), true).value as SessionApi,
                context().resolve(Key.of(AppSettings::class.java, null), true).value as AppSettings,
                context().resolve(Key.of(ProductDetailsTracker::class.java, null), true).value as ProductDetailsTracker
            )
        })
}
