/*
 * A bottom sheet whose Compose content shows the lists from EditFavoritesViewModel and lets the
 * user toggle a product on a list or start creating a new one. Its arguments bundle feeds both the
 * dependency component that resolves the view model and several lazily read values that
 * FavoritesNavigator extracts. Those values go unchanged into toggleFavorite. Results come back
 * through the view model's messages and are forwarded with setProductFavoriteUpdate, and
 * dismissing the sheet reports a dismiss result through the same navigator interface.
 */
package de.mineto.app.myproducts.favoriteslistbottomsheet.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.list.dialog.ShoppingListDialogs
import app.click.debounce.observeLiveEvent
import app.favorites.navigation.FavoriteUpdateNavigator
import app.favorites.navigation.FavoritesNavigator
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.favorites2.EditFavoritesViewModel
import app.offers.list.ListState
import app.promo2.PromoType
import app.shortcut.Destination
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import app.myproducts.composable.EditFavoriteListsBottomSheetDialogView
import injection.createComponent
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import qualifier.QualifierFactory
import viewmodel.ViewModelProviderFactory

/**
 * Bottom sheet that allows adding a favorite product to selected lists or creating a new one.
 */
class EditFavoriteListsBottomSheetDialogFragment :
    RoundedTopCornersBottomSheetDialogFragment(),
    FavoriteUpdateNavigator {

    /**
     * Lazy so the arguments are read on first use, after they have been attached, not when the
     * fragment is constructed.
     */
    private val scope by lazy { arguments.createComponent() }

    private val viewModel by lazy {
        val component = scope
        // The factory runs only when the provider has no stored instance for this fragment, so the
        // view model is resolved from the component once and then survives configuration changes.
        val factory = ViewModelProviderFactory {
            // The qualifier is built from the view model class with no extra name; it must match
            // how the component registered the binding, or resolution fails.
            val name = QualifierFactory.create(EditFavoritesViewModel::class.java, null)
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name), false, null).value as ViewModel
        }
        ViewModelProvider(this, factory).get(EditFavoritesViewModel::class.java)
    }

    private val navArgs by lazy {
        // Null when the fragment has no arguments; otherwise this is the tracking page read from
        // them.
        arguments?.let { args -> FavoritesNavigator.getTrackingPage(args) }
    }

    private val newListFlag by lazy {
        FavoritesNavigator.hasBulkDiscount(arguments)
    }

    private val listName by lazy {
        FavoritesNavigator.getListingId(arguments)
    }

    private val listId by lazy {
        FavoritesNavigator.getProductId(arguments)
    }

    /**
     * Maps each PromoType one to one onto the Destination enum, with a missing value becoming
     * NONE. Because the when is exhaustive, adding a PromoType constant breaks compilation here
     * until it is mapped.
     */
    private val promoType : Destination.Products.Product.PromoType by lazy {
        FavoritesNavigator.getPromoType(arguments)?.let {
            when(it) {
                PromoType.PROMO -> Destination.Products.Product.PromoType.PROMO
                PromoType.PROMO_PLUS -> Destination.Products.Product.PromoType.PROMO_PLUS
                PromoType.NONE -> Destination.Products.Product.PromoType.NONE
            }
        } ?: Destination.Products.Product.PromoType.NONE
    }

    private val source by lazy {
        FavoritesNavigator.getSinglePrice(arguments)
    }

    /**
     * Inflates the compose content and renders the edit lists view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext())
        .also {
            it.setContentWithAppTheme {
                // The live data is passed so the composable observes list updates; the close
                // action calls dismiss, which ends in onDismiss below.
                EditFavoriteListsBottomSheetDialogView(
                    itemsLiveData = viewModel.lists,
                    onListItemClick = ::onListItemClick,
                    onCreateNewListClick = ::onCreateNewListClick,
                    onDismissDialogClick = ::dismiss
                )
            }
        }

    /**
     * Observes favorites messages and prepares the view model after the view is created.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Every message event is routed to showResult, which forwards it to the navigator.
        observeLiveEvent(viewModel.messages) { showResult(it) }

        // Loads list state for the product id from the arguments; this runs on every view
        // creation, not only the first.
        viewModel.prepareForProduct(listId)
    }

    /**
     * Shows the dialog for creating a new list.
     */
    private fun onCreateNewListClick() {
        // createList is passed to the dialog as its callback, so the view model creates the list
        // from what the dialog returns.
        ShoppingListDialogs.showNewListDialog(requireContext(), viewModel::createList)
    }

    /**
     * Toggles the favorite state of the product for the clicked list item.
     */
    private fun onListItemClick(item: ListState) {
        // Passes the argument-derived values in the positional order that toggleFavorite declares,
        // so their order must not be swapped.
        viewModel.toggleFavorite(item, listId, listName, source, newListFlag, promoType, navArgs)
    }

    /**
     * Forwards the favorite update emitted by the view model.
     */
    private fun showResult(triple: Triple<FavoriteListId, FavoriteItemId?, String>) {
        val sourceListId = triple.first
        val favoriteItemId = triple.second
        val adjustedMessage = triple.third

        // The list id is unwrapped, the item id stays null when the triple has none, and the third
        // element goes out as productId.
        setProductFavoriteUpdate(
            favoriteListId = sourceListId.value,
            itemId = favoriteItemId?.value,
            productId = adjustedMessage
        )
    }

    /**
     * Notifies the navigator that the sheet was dismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // The super call runs first, then the dismiss result is reported; this happens for every
        // dismissal, including the close action and a swipe.
        super.onDismiss(dialog)
        setProductFavoriteDismissResult()
    }
}
