/*
 * Builds the Katana component for the basket's alternative-products screen: one module of bindings
 * plus the order details' component as its dependency. The view model is built from an updater, a
 * loader, an enricher and a launcher, and the loader in turn pulls in the mapper. Qualified
 * bindings such as "IO_DISPATCHER", "APPLICATION_CONTEXT" and "APP_RESOURCES", and types like
 * SessionApi or FavoriteRepository, are not bound here, so they are resolved from the dependency
 * component.
 */
package basket.di

import alternatives.AlternativeProductsRepository
import android.content.Context
import android.content.res.Resources
import androidx.recyclerview.widget.GridLayoutManager
import app.alternatives.AlternativeProductsMapper
import app.alternatives2.AlternativeProductsLauncher
import app.checkout6.CheckoutOptionsLoader
import app.favorite.ProductListFavoriteUpdater
import app.product.ShopStateChecker
import app.session.SessionApi
import app.shop.address.ShopCustomerAddressService
import basket.BasketStateProvider
import domain.FavoriteRepository
import injection.createOrderDetailsComponent
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import profile.UserProfileStore
import de.mineto.app.R
import shop.alternatives.ShopAlternativeProductsViewModel
import shop.products.AlternativeProductsLoader
import shop.products.BasketEnricher
import app.bootstrap.Bootstrap
import uikit.NetworkClient

fun createModule(): Component {
    return Component(
        listOf(
            createDefinition(),
        ),
        // The order modification's bindings (featureModule's, exist nowhere else) come with the order details'
        // component, which depends on the application's component (the core and analytics modules').
        listOf(
            createOrderDetailsComponent(),
        )
    )
}

/**
 * Every entry except the view model is a factory, so each injection builds a new instance;
 * declaration order does not matter because get resolves only when an instance is requested.
 */
private fun createDefinition(): Module {
    return Module {
        factory<Bootstrap> {
            Bootstrap()
        }
        factory<NetworkClient> {
            NetworkClient()
        }
        // Registered through the androidx view model extension instead of a plain factory, so its
        // lifetime follows the ViewModel store that requests it.
        viewModel<ShopAlternativeProductsViewModel> {
            ShopAlternativeProductsViewModel(
                get<ProductListFavoriteUpdater>(),
                get<AlternativeProductsLoader>(),
                get<BasketEnricher>(),
                get<AlternativeProductsLauncher>(),
            )
        }
        // Needed by the AlternativeProductsLoader binding below as well as wherever it is injected
        // directly.
        factory<AlternativeProductsMapper> {
            AlternativeProductsMapper(
                get<Context>("APPLICATION_CONTEXT"),
                get<UserProfileStore>(),
                get<ShopStateChecker>(),
            )
        }
        factory<ProductListFavoriteUpdater> {
            ProductListFavoriteUpdater(
                get<CoroutineDispatcher>("IO_DISPATCHER"),
                get<FavoriteRepository>(),
            )
        }
        // Shares the same repository and profile types as the mapper and favorite updater, each
        // resolved separately per request.
        factory<AlternativeProductsLoader> {
            AlternativeProductsLoader(
                get<CoroutineDispatcher>("IO_DISPATCHER"),
                get<AlternativeProductsRepository>(),
                get<SessionApi>(),
                get<FavoriteRepository>(),
                get<UserProfileStore>(),
                get<AlternativeProductsMapper>(),
            )
        }
        factory<BasketEnricher> {
            BasketEnricher(
                get<CoroutineDispatcher>("IO_DISPATCHER"),
                get<SessionApi>(),
            )
        }
        factory<CheckoutOptionsLoader> {
            CheckoutOptionsLoader(
                get<CoroutineDispatcher>("IO_DISPATCHER"),
                get<UserProfileStore>(),
                get<ShopCustomerAddressService>(),
            )
        }
        factory<AlternativeProductsLauncher> {
            AlternativeProductsLauncher(
                get<BasketStateProvider>(),
            )
        }
        // Named binding so the grid below can ask for an Int by qualifier; the column count comes
        // from resources on each request, so it can vary with the device configuration.
        factory<Int>("BASKET_GRID_LAYOUT_COLUMNS") {
            get<Resources>("APP_RESOURCES").getInteger(
                R.integer.product_list_columns_count
            )
        }
        // A fresh layout manager per injection matters because a RecyclerView rejects a layout
        // manager already attached to another one.
        factory<GridLayoutManager> {
            GridLayoutManager(
                get<Context>("APPLICATION_CONTEXT"),
                get<Int>("BASKET_GRID_LAYOUT_COLUMNS")
            )
        }
    }
}
