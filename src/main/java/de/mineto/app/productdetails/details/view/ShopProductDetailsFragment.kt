/*
 * Shows a product's details and lets the customer change its basket quantity and its favourite
 * status. A small dependency component, built lazily from the product id in the arguments and
 * resting on allModules, creates ShopProductDetailsViewModel. BasketStateViewModel comes from the
 * same component but is scoped to the activity. onViewCreated collects the product state, the
 * product events and the basket state, registers the favourites result listener and only then
 * starts the load. render switches between the progress, error and content views, and showProduct
 * fills the content and wires its buttons back to the view model. Basket changes come back as
 * events, which the fragment passes to the basket view model.
 */
package de.mineto.app.productdetails.details.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.basket.BasketStateViewModel
import app.click.debounce.collectSharedFlow
import app.click.debounce.collectStateFlow
import app.click.debounce.showSnackbarRes
import app.di.allModules
import app.discovery.navigation.DiscoveryNavigator
import app.favorites.navigation.FavoriteUpdateNavigator
import app.favorites.navigation.ListingOrigin
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.navigation3.AppNavigator
import app.navigation6.NavDestinationIds
import androidx.navigation.fragment.findNavController
import app.filters.ProductTag
import app.hazards.toParcelableHazard
import app.product3.ProductDetailsCompound
import de.mineto.app.productdetails.R
import de.mineto.app.style.view.fragment.FullScreenFragment
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.injectNow
import shop.productdetails.ShopProductDetailsViewModel
import shop.productdetails.ShopProductDetailsViewModel.UiEvent
import shop.productdetails.ShopProductDetailsViewModel.ViewState
import viewmodel.ViewModelProviderFactory
import viewmodelkey.viewModelKey

/**
 * The product details screen (the main graph's product destination, opened by
 * DiscoveryNavigator.navigateToProduct): [ShopProductDetailsViewModel]'s product with its price,
 * hazard and age notices, bulky-goods info, images and its quantity in the basket, which plus and
 * minus change. The view model is declared with the product's id from the arguments, over the
 * app's graph.
 */
class ShopProductDetailsFragment : FullScreenFragment(R.layout.fragment_shop_product_details),
    FavoriteUpdateNavigator {
    override fun getScreenType() = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    /**
     * Built on first use, which needs the arguments and resources, so it must not be touched
     * before the fragment is attached; the product id is read only once.
     */
    private val component by lazy {
        val productId = with(DiscoveryNavigator) { arguments.getProductId(resources) }
        Component(
            modules = listOf(Module {
                // The id is registered under a named key, which the view model definition below
                // asks for as its first argument.
                factory("PRODUCT_ID_VALUE_KEY") { productId }
                viewModel {
                    // The eight unnamed get() calls are resolved from this module or from
                    // allModules.
                    ShopProductDetailsViewModel(
                        get("PRODUCT_ID_VALUE_KEY"), get(), get(), get(), get(), get(), get(), get(), get()
                    )
                }
            }),
            dependsOn = listOf(allModules())
        )
    }
    /**
     * Scoped to this fragment, so the factory runs only when the fragment's store has no instance
     * yet; otherwise the existing view model is returned.
     */
    private val viewModel: ShopProductDetailsViewModel by lazy {
        ViewModelProvider(this, ViewModelProviderFactory {
            component.injectNow<ViewModel>(viewModelKey(ShopProductDetailsViewModel::class.java, null))
        }).get(ShopProductDetailsViewModel::class.java)
    }
    /**
     * Scoped to the activity, so every screen using the activity's provider shares one basket
     * state; if the activity already has one, this component's factory is not used.
     */
    private val basketViewModel: BasketStateViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProviderFactory {
            component.injectNow<ViewModel>(viewModelKey(BasketStateViewModel::class.java, null))
        }).get(BasketStateViewModel::class.java)
    }

    /**
     * Lazy because findNavController needs the fragment to be attached to its navigation host.
     */
    private val navigator by lazy { AppNavigator(findNavController()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectStateFlow(viewModel.state) { render(view, it) }
        collectSharedFlow(viewModel.eventsFlow) { onEvent(view, it) }
        // The basket state flows into the product view model, while basket updates flow back out
        // as events; the two view models are linked only through this fragment.
        collectStateFlow(basketViewModel.basketState, viewModel::onBasketStateChanged)
        // The favourites sheet (more than one list) hands the list picked there back.
        setProductFavoriteUpdateListener { listId, itemId, productId ->
            viewModel.updateFavoriteStatus(FavoriteListId(listId), itemId?.let { FavoriteItemId(it) }, productId)
        }
        // Called last, once every collector and the favourites listener are in place.
        viewModel.loadProductDetails()
    }

    private fun onEvent(view: View, event: UiEvent) {
        // Any event not listed below is ignored.
        when (event) {
            is UiEvent.UpdateBasketItem -> basketViewModel.updateBasketItem(event.update)
            is UiEvent.RefreshBasketData -> basketViewModel.refreshBasket()
            is UiEvent.ShowFavoritesBottomSheetForProduct -> navigator.onboardingPage.navigateToFavoritesBottomSheet(
                event.product, event.numberOfLists, ListingOrigin.PRODUCT_DETAILS
            )
            is UiEvent.ShowFavoriteItemUpdate -> showSnackbarRes(
                view, if (event.added) R.string.label_items_added_to_list else R.string.label_items_removed_from_list, -1
            )
            is UiEvent.FavoriteUpdateError -> showSnackbarRes(view, R.string.label_items_add_to_list_failed, -1)
            // Signed out: the login, which comes back to these details.
            is UiEvent.ShowLogin -> navigator.legalPage.navigateToDestination(NavDestinationIds.product, navArguments = arguments)
            else -> Unit
        }
    }

    private fun render(view: View, state: ViewState) {
        // The !! fails at once if the layout lacks the view. Loading, the two error states and
        // Content each show only their own view, and any other state hides all three.
        view.findViewById<View>(R.id.productDetailsProgress)!!.visibility =
            if (state is ViewState.Loading) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.productDetailsError)!!.visibility =
            if (state is ViewState.LoadingError || state is ViewState.NetworkError) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.productDetailsContent)!!.visibility =
            if (state is ViewState.Content) View.VISIBLE else View.GONE
        // The content is filled again for every Content state, so its click listeners are replaced
        // each time.
        if (state is ViewState.Content) showProduct(view, state.product)
    }

    private fun showProduct(view: View, product: ProductDetailsCompound) {
        view.findViewById<TextView>(R.id.productDetailsTitle)!!.text = product.title
        view.findViewById<TextView>(R.id.productDetailsPrice)!!.text = product.currentPrice
        view.findViewById<TextView>(R.id.productDetailsGrammage)!!.text = product.grammage.orEmpty()
        // May be null, in which case the hazard and age notices stay hidden.
        val hazards = product.hazardsAndWarnings
        view.findViewById<TextView>(R.id.productDetailsHazard)!!.apply {
            val hazard = hazards?.hazard
            // Visible only when hazards exist, they have warnings or isBiozid is set, and a hazard
            // object is present. For example, hasWarnings false, isBiozid true and a hazard shows
            // it, while the same without a hazard hides it.
            visibility = if (hazards != null && (hazards.hasWarnings || hazards.isBiozid) && hazard != null) View.VISIBLE else View.GONE
            // Empty parts are dropped, so a hazard with only a message shows just that line with
            // no leading line break; without a hazard the text is null.
            text = hazard?.let { listOf(it.title, it.message).filter(String::isNotEmpty).joinToString("\n") }
            // The hazards page: the hazard's title, message and pictograms.
            setOnClickListener { hazard?.let { navigator.sharePage.navigateToHazards(it.toParcelableHazard()) } }
        }
        // Only an explicit true shows the age notice, so null hazards hide it.
        view.findViewById<View>(R.id.productDetailsAgeNotice)!!.visibility =
            if (hazards?.ageVerificationRequired == true) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.productDetailsBulkyGoods)!!.visibility =
            if (product.tags.contains(ProductTag.BulkyGood)) View.VISIBLE else View.GONE
        // The main image comes first, then the additional ones without nulls. For example, a main
        // image plus two additional entries, one of them null, gives two images.
        showImages(view.findViewById(R.id.productDetailsGallery)!!, product.title, listOf(product.imageUrl) + product.additionalImageUrls.orEmpty().filterNotNull())
        // Marked while the product is on one of the customer's lists.
        view.findViewById<View>(R.id.productDetailsFavorite)!!.apply {
            isSelected = product.favoriteListRelation.isNotEmpty()
            setOnClickListener { viewModel.onProductDetailsChanged(product) }
        }
        view.findViewById<TextView>(R.id.productDetailsAmount)!!.text = product.amountInBasket.toString()
        // A product that is not buyable here has no listing, so the basket can't take it.
        view.findViewById<View>(R.id.productDetailsBasket)!!.visibility = if (product.isBuyable) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.productDetailsPlus)!!.setOnClickListener {
            // Uses the amount from the state that was rendered, so a second tap before the next
            // state arrives sends the same target amount again.
            viewModel.updateBasketItem(product.toDetails(), product.amountInBasket + 1)
        }
        view.findViewById<View>(R.id.productDetailsMinus)!!.apply {
            // Disabled at zero, so minus never asks for a negative amount.
            isEnabled = product.amountInBasket > 0
            setOnClickListener { viewModel.updateBasketItem(product.toDetails(), product.amountInBasket - 1) }
        }
    }

    /**
     * One placeholder image per image of the product, its address as the description; a tap opens
     * the gallery with the product's title on that image.
     */
    private fun showImages(gallery: LinearLayout, title: String, urls: List<String>) {
        // Rebuilds only when the number of images changes, so repeated renders of the same product
        // keep the existing views.
        if (gallery.childCount == urls.size) return
        gallery.removeAllViews()
        urls.forEachIndexed { index, url ->
            gallery.addView(ImageView(gallery.context).apply {
                setImageResource(R.drawable.ic_product_placeholder)
                contentDescription = url
                // index is the image's position in urls, so the gallery opens on the image that
                // was tapped.
                setOnClickListener { navigator.termsPage.openTitledGallery(title, urls, index) }
            })
        }
    }
}
