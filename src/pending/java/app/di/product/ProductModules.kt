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
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import profile.UserProfileStore
import shop.productdetails.ShopProductDetailsViewModel

private fun provideBootstrap() = Bootstrap()

/**
 * The product id comes from the bundle captured when the module was built, so every request reads
 * that same bundle. "APP_RESOURCES" must match the key that Resources is registered under.
 */
private fun provideProductId(bundle: Bundle, scope: ModuleScope) =
    DiscoveryNavigator.arguments.productId(
        bundle,
        scope.context().f(m_2.b(Resources::class.java, "APP_RESOURCES"), true).a() as Resources
    )

private fun provideProductDetailsTracker(scope: ModuleScope): ProductDetailsTracker = ProductDetailsTracker(
    scope.context().f(m_2.b(BasketStateProvider::class.java, null), true).a() as BasketStateProvider
)

private fun provideDetailInteractor(scope: ModuleScope): ProductLoader = ProductLoader(
    scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
    scope.context().f(m_2.b(ShopCustomerAddressService::class.java, null), true).a() as ShopCustomerAddressService,
    scope.context().f(m_2.b(ErrorHandler::class.java, null), true).a() as ErrorHandler,
    scope.context().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore,
    scope.context().f(m_2.b(LastViewedProductsRepository::class.java, null), true).a() as LastViewedProductsRepository,
    scope.context().f(m_2.b(FavoriteRepository::class.java, null), true).a() as FavoriteRepository,
    scope.context().f(m_2.b(SessionApi::class.java, null), true).a() as SessionApi
)

private fun provideProductListFavoriteUpdater(scope: ModuleScope): ProductListFavoriteUpdater = ProductListFavoriteUpdater(
    scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
    scope.context().f(m_2.b(FavoriteRepository::class.java, null), true).a() as FavoriteRepository
)

private fun provideProductDetailsFavoriteUpdater(scope: ModuleScope): ProductDetailsFavoriteUpdater = ProductDetailsFavoriteUpdater(
    scope.context().f(m_2.b(FavoriteRepository::class.java, null), true).a() as FavoriteRepository
)

/**
 * The module from createCoreModule and featureModule go in the first list. The two plugin modules
 * go in the second.
 */
fun createAppModules(bundle: Bundle): b_2 = b_2(
    listOf(createCoreModule(bundle), featureModule()),
    listOf(CoreModules.pluginModule(), KatanaApplication.component())
)

// Registers the product details bindings; the product id is read from the given arguments bundle.
private fun createCoreModule(bundle: Bundle): n_2 = n_2 {
    DefinitionRegistry.declare(this, ImageGalleryAdapter::class.java, null, false, f_2.a_2.FACTORY,
        g_2 { ImageGalleryAdapter() })
    DefinitionRegistry.declare(this, ShopInfoAdapter::class.java, null, false, f_2.a_2.FACTORY,
        g_2 { ShopInfoAdapter() })
    DefinitionRegistry.declare(this, ProductAdapter::class.java, null, false, f_2.a_2.FACTORY,
        g_2 { ProductAdapter() })
    // NetworkClient and Bootstrap are the only bindings in this module declared SINGLETON. Every
    // other binding is FACTORY.
    DefinitionRegistry.declare(this, NetworkClient::class.java, null, false, f_2.a_2.SINGLETON,
        g_2 { NetworkClient() })
    DefinitionRegistry.declare(this, Bootstrap::class.java, null, false, f_2.a_2.SINGLETON,
        g_2 { provideBootstrap() })
    DefinitionRegistry.declare(this, String::class.java, "PRODUCT_ID_VALUE_KEY", false, f_2.a_2.FACTORY,
        g_2 { provideProductId(bundle, this) })
    DefinitionRegistry.declare(this, ProductDetailsTracker::class.java, null, false, f_2.a_2.FACTORY,
        g_2 { provideProductDetailsTracker(this) })
    DefinitionRegistry.declare(this, ProductLoader::class.java, null, false, f_2.a_2.FACTORY,
        g_2 { provideDetailInteractor(this) })
    DefinitionRegistry.declare(this, ProductListFavoriteUpdater::class.java, null, false, f_2.a_2.FACTORY,
        g_2 { provideProductListFavoriteUpdater(this) })
    DefinitionRegistry.declare(this, ProductDetailsFavoriteUpdater::class.java, null, false, f_2.a_2.FACTORY,
        g_2 { provideProductDetailsFavoriteUpdater(this) })
    DefinitionRegistry.declare(this, LoadAllItemsUseCase::class.java, null, false, f_2.a_2.FACTORY,
        g_2 {
            LoadAllItemsUseCase(
                context().f(m_2.b(FavoriteRepository::class.java, null), true).a() as FavoriteRepository
            )
        })
    DefinitionRegistry.declare(this, ProductItemDecorator::class.java, null, false, f_2.a_2.FACTORY,
        g_2 {
            ProductItemDecorator(
                context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
            )
        })
    DefinitionRegistry.declare(this, CheckoutOptionsLoader::class.java, null, false, f_2.a_2.FACTORY,
        g_2 {
            CheckoutOptionsLoader(
                context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
                context().f(m_2.b(SessionApi::class.java, null), true).a() as SessionApi,
                context().f(m_2.b(OrderTypeChecker::class.java, null), true).a() as OrderTypeChecker
            )
        })
    // This binding uses a qualifier from QualifierFactory.nameFor rather than null, so a lookup
    // must use that same generated name to find it.
    DefinitionRegistry.declare(this, ShopProductDetailsViewModel::class.java,
        QualifierFactory.create(ShopProductDetailsViewModel::class.java, null), false, f_2.a_2.FACTORY,
        g_2 {
            // The nine arguments are passed by position. Each one is cast to the parameter type it
            // fills, so a type that changes here must also change in the constructor.
            ShopProductDetailsViewModel(
                context().f(m_2.b(String::class.java, "PRODUCT_ID_VALUE_KEY"), true).a() as String,
                context().f(m_2.b(ProductLoader::class.java, null), true).a() as ProductLoader,
                context().f(m_2.b(ProductListFavoriteUpdater::class.java, null), true).a() as ProductListFavoriteUpdater,
                context().f(m_2.b(ProductDetailsFavoriteUpdater::class.java, null), true).a() as ProductDetailsFavoriteUpdater,
                context().f(m_2.b(LoadAllItemsUseCase::class.java, null), true).a() as LoadAllItemsUseCase,
                context().f(m_2.b(ProductItemDecorator::class.java, null), true).a() as ProductItemDecorator,
                context().f(m_2.b(SessionApi::class.java, null), true).a() as SessionApi,
                context().f(m_2.b(AppSettings::class.java, null), true).a() as AppSettings,
                context().f(m_2.b(ProductDetailsTracker::class.java, null), true).a() as ProductDetailsTracker
            )
        })
}
