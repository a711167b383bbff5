/*
 * Builds the Katana component that supplies the shopping favorites screen. The component has one
 * module, made from the saved instance state, and depends on the order details component. Named
 * bindings not declared here, such as IO_DISPATCHER, APP_RESOURCES and APPLICATION_CONTEXT, must
 * therefore come from that dependency. Every binding is a factory, creating a new instance on each
 * request, except NetworkClient and the view model. The favorite list's id and title are read from
 * the captured bundle whenever they are requested.
 */
package app.di.shopping2

import android.content.res.Resources
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.checkout6.CheckoutOptionsLoader
import app.bootstrap.Bootstrap
import uikit.NetworkClient
import app.favorite.FindItemUseCase
import app.favorite.ItemUpdateUseCase
import app.favorite.ProductSorter
import app.favorite.SummaryUseCase
import app.favorite.UpdateItemUseCase
import app.favorites.navigation.FavoritesNavigator
import app.filters.FavoriteListId
import app.myproducts.R
import app.offers.loader.OfferLoader
import injection.createOrderDetailsComponent
import kotlinx.coroutines.CoroutineDispatcher
import offers.categories.OfferFilter
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton
import shop.favorites.FavoriteProductsViewModel
import shop.favorites2.ShopFavoriteProductsViewModel

fun shoppingModules(savedInstanceState: Bundle?): Component =
    Component(
        listOf(
            shoppingModule(savedInstanceState)
        ),
        // featureModule's bindings (the order modification's) come with the order details' component, which
        // depends on the application's component (the core and analytics modules').
        listOf(
            createOrderDetailsComponent()
        )
    )

private fun shoppingModule(savedInstanceState: Bundle?): Module =
    Module {
        // The column count is read again from the resources on each request, so a
        // configuration-specific integer value is picked up.
        factory(name = "MY_PRODUCTS_GRID_LAYOUT_COLUMNS") {
            get<Resources>("APP_RESOURCES").getInteger(R.integer.my_products_grid_columns)
        }

        // Bound by type with no name, so any unnamed request for a GridLayoutManager gets this
        // one, spanning the column count above.
        factory {
            GridLayoutManager(
                get("APPLICATION_CONTEXT"),
                get("MY_PRODUCTS_GRID_LAYOUT_COLUMNS")
            )
        }

        factory(name = "FAVORITE_ITEM_TITLE") {
            FavoritesNavigator.getFavoriteListTitle(savedInstanceState)
        }

        // Wrapping the raw id in FavoriteListId lets the view model ask for it by type instead of
        // by name.
        factory {
            FavoriteListId(FavoritesNavigator.getFavoriteListId(savedInstanceState))
        }
        factory {
            OfferLoader(
                get("IO_DISPATCHER"),
                get(),
                get()
            )
        }
        factory {
            ItemUpdateUseCase(
                get("IO_DISPATCHER")
            )
        }
        factory {
            UpdateItemUseCase(
                get("IO_DISPATCHER"),
                get()
            )
        }
        factory { ProductSorter() }
        factory {
            OfferFilter(
                get<CoroutineDispatcher>("IO_DISPATCHER")
            )
        }
        factory {
            FindItemUseCase(
                get("IO_DISPATCHER"),
                get()
            )
        }
        factory { SummaryUseCase() }
        factory {
            CheckoutOptionsLoader(
                get("IO_DISPATCHER"),
                get(),
                get()
            )
        }
        // The eight constructor arguments are resolved purely by type, so each needs exactly one
        // matching binding.
        viewModel {
            ShopFavoriteProductsViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            ).apply {
                // Runs once, when the view model is created; the list id comes from the
                // FavoriteListId factory and the title from the named factory.
                setListInfo(
                    get(),
                    get("FAVORITE_ITEM_TITLE")
                )
            }
        }
        factory { Bootstrap() }
        // One NetworkClient per component, shared by everything that resolves it here.
        singleton {
            NetworkClient()
        }
        factory { FavoriteProductsViewModel(get()) }
    }
