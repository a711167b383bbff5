/*
 * Builds the purchased products screen's Katana component as an extension on a Fragment, though
 * the bindings never use the fragment itself. One module provides the grid layout manager, the
 * animator, the network client, the tracking and two view models. Any get() it does not bind
 * itself is resolved from the order details component it depends on.
 */
package myproductsinjection

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.favorite.ProductSorter
import app.favorite.SummaryUseCase
import de.mineto.app.myproducts.R
import de.mineto.app.myproducts.purchased.viewmodel.ShopMyPurchasedProductsViewModel
import de.mineto.app.telnolix.animation.ShopAnimator
import injection.createOrderDetailsComponent
import kotlinx.coroutines.CoroutineDispatcher
import myproductstracking.PurchasedProductsTracking
import offers.categories.OfferFilter
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import shoppinglist.AddToShoppingListViewModel
import uikit.NetworkClient

/**
 * The purchased products' component: their view model, tracking, grid and animators, over the order details'
 * component (the order modification's bindings, which depends on the application's).
 */
fun Fragment.createMyProductsComponent(): Component =
    Component(
        listOf(
            Module {
                factory {
                    // The span count comes from an integer resource, so resource qualifiers can
                    // vary it by configuration. The context and the resources are looked up by
                    // name.
                    GridLayoutManager(
                        get("APPLICATION_CONTEXT"),
                        get<Resources>("APP_RESOURCES").getInteger(R.integer.my_products_span_count)
                    )
                }
                factory { ShopAnimator() }
                factory { NetworkClient() }
                factory { PurchasedProductsTracking(get()) }
                viewModel {
                    // The three get() calls resolve by type in constructor order. The sorter,
                    // offer filter and summary use case are created here rather than bound, and
                    // the filter gets the named IO dispatcher.
                    ShopMyPurchasedProductsViewModel(
                        get(),
                        get(),
                        ProductSorter(),
                        OfferFilter(get<CoroutineDispatcher>("IO_DISPATCHER")),
                        SummaryUseCase(),
                        get()
                    )
                }
                viewModel { AddToShoppingListViewModel() }
            }
        ),
        listOf(createOrderDetailsComponent())
    )
