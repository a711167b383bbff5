/*
 * Runs a search screen for products that have no barcode. A launcher button opens a
 * NoBarcodeSearchView. The view's listener callbacks go to NoBarcodeSearchViewModel, and the view
 * model's LiveData streams are drawn back into the view. mutableIsShowingNoBarcodeSearch guards
 * showing and hiding, which also pause and resume the scan controller and register with the back
 * stack helper. Cart, overlay and scanner calls go through Dependencies, so they do nothing until
 * injectDependencies is called.
 */
package com.mineto.digital.msco.core.search.no_barcode

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import com.mineto.digital.msco.core.IntentProvider
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.core.cart.CartQuantityController
import com.mineto.digital.msco.core.main.FragmentBackStackHelper
import com.mineto.digital.msco.core.main.ScreenViewTracker
import com.mineto.digital.msco.core.main.ViewInserter
import com.mineto.digital.msco.core.overlay.OverlayController
import com.mineto.digital.msco.core.product.ProductDetailsPresentationContext
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.scanning.ScanController
import com.mineto.digital.msco.core.search.category.Category
import com.mineto.digital.msco.core.search.no_barcode.special_input.AddToCartActionView
import com.mineto.digital.msco.core.support.FragmentBackStackManager
import com.mineto.digital.msco.core.tracking.ScreenViewTrackable
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core.tutorial.TutorialCoordinator
import com.mineto.digital.msco.core.tutorial.TutorialEvent
import com.mineto.digital.msco.core.tutorial.TutorialEventInfoKey
import com.mineto.digital.msco.core.tutorial.TutorialSource
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImages
import com.mineto.digital.msco.util.thread.ThreadUtils

/**
 * When the activity implements FragmentBackStackManager, the back stack helper defaults to that
 * activity's helper; otherwise it is null and all back stack registration is skipped.
 */
class NoBarcodeSearchController @JvmOverloads constructor(
    private val activity: Activity,
    lifecycleOwner: LifecycleOwner,
    viewModelProvider: ViewModelProvider,
    noBarcodeSearchViewInserter: NoBarcodeSearchViewInserter,
    noBarcodeSearchViewButtonInserter: NoBarcodeSearchViewButtonInserter,
    private val fullScreenViewInserter: ViewInserter,
    private val screenViewTracker: ScreenViewTracker,
    private val fragmentBackStackHelper: FragmentBackStackHelper? =
        (activity as? FragmentBackStackManager)?.backStackHelper
) : NoBarcodeSearchView.NoBarcodeSearchListener, ScreenViewTrackable, FragmentBackStackManager.BackStackHandler,
    TutorialSource {

    private val startSearchButton: AppCompatButton
    /**
     * Starts false and is exposed read-only through isShowingNoBarcodeSearch, so outside code can
     * observe it but only show and hide change it.
     */
    private val mutableIsShowingNoBarcodeSearch: MutableLiveData<Boolean>
    private val searchLyt: NoBarcodeSearchView
    private val viewModel: NoBarcodeSearchViewModel =
        viewModelProvider.get(NoBarcodeSearchViewModel::class.java)

    /**
     * Stays null until injectDependencies runs. Every use is null-safe, so before that the overlay
     * isn't hidden, scanner focus isn't touched, and cart add or remove does nothing.
     */
    private var dependencies: Dependencies? = null
    /**
     * Non-null only while a quantity-entry overlay is open; goBack and onBackPressed close it
     * before doing anything else.
     */
    private var addToCartActionView: AddToCartActionView? = null

    /**
     * Uses the activity both as lifecycle owner and as the source of the ViewModelProvider.
     */
    @Deprecated("use primary constructor instead")
    constructor(
        activity: AppCompatActivity,
        noBarcodeSearchViewInserter: NoBarcodeSearchViewInserter,
        noBarcodeSearchViewButtonInserter: NoBarcodeSearchViewButtonInserter,
        fullScreenViewInserter: ViewInserter,
        screenViewTracker: ScreenViewTracker,
        fragmentBackStackHelper: FragmentBackStackHelper? = (activity as? FragmentBackStackManager)?.backStackHelper
    ) : this(
        activity,
        activity,
        ViewModelProvider(activity),
        noBarcodeSearchViewInserter,
        noBarcodeSearchViewButtonInserter,
        fullScreenViewInserter,
        screenViewTracker,
        fragmentBackStackHelper
    )

    init {

        // Inflated without a parent; the button inserter decides where it is attached.
        startSearchButton =
            LayoutInflater.from(activity).inflate(R.layout.msco_layout_no_barcode_search_button, null, false) as AppCompatButton
        startSearchButton.setMscoImages(MscoImage.SEARCH_COLORED)
        noBarcodeSearchViewButtonInserter.addShowNoBarcodeSearchButton(startSearchButton)
        startSearchButton.setOnClickListener {
            Track.screenView(TrackingEvent.ScreenView.Search(TrackingEvent.ScreenView.Search.Source.NO_BARCODE_SEARCH))
            // Disabling the button blocks repeated taps while the search opens;
            // hideNoBarcodeSearch enables it again.
            startSearchButton.isEnabled = false
            dependencies?.overlayController?.onHide()
            showNoBarcodeSearch()
        }

        // Hidden without animation right away so the search view starts invisible once it is
        // inserted.
        searchLyt = NoBarcodeSearchView(activity).apply {
            id = View.generateViewId()
            noBarcodeSearchViewInserter.addNoBarcodeSearchView(this)
            hide(false)
            setNoBarcodeListener(this@NoBarcodeSearchController)
        }
        mutableIsShowingNoBarcodeSearch = MutableLiveData(false)

        // These observers are tied to lifecycleOwner, so view model updates reach the view only
        // while that owner is active.
        viewModel.categories.observe(lifecycleOwner, Observer { categoriesResult ->
            searchLyt.showCategoriesResult(categoriesResult)
        })
        viewModel.category.observe(lifecycleOwner, Observer { categoryResult ->
            searchLyt.showCategoryResults(categoryResult)
        })
        viewModel.noBarcodeSearchItems.observe(lifecycleOwner, Observer { searchResults ->
            searchLyt.showSearchResults(searchResults)
        })
        viewModel.missingSearchQueryChars.observe(lifecycleOwner, Observer { missingChars ->
            searchLyt.showMissingChars(missingChars)
        })
        // When search becomes unavailable, the launcher disappears and any open search is closed.
        viewModel.noBarcodeSearchAvailable.observe(lifecycleOwner, Observer { available ->
            startSearchButton.visibility = if (available) View.VISIBLE else View.GONE
            if (!available) {
                hideNoBarcodeSearch()
            }
        })
        // The resolved product only reaches an open overlay; if the overlay was closed meanwhile,
        // the result is dropped.
        viewModel.getAddToCartActionProduct().observe(lifecycleOwner, Observer { product ->
            addToCartActionView?.showResolution(product)
        })
    }

    /**
     * The early return fires only when the value is exactly false. Hiding cancels searching,
     * re-enables the launcher and animates the view back toward the button.
     */
    @JvmOverloads
    fun hideNoBarcodeSearch(animated: Boolean = true) {
        if (isShowingNoBarcodeSearch().value == false) {
            return
        }

        mutableIsShowingNoBarcodeSearch.value = false

        viewModel.cancelSearching()

        startSearchButton.isEnabled = true

        // The pivot is the horizontal centre of the button's top edge. For example, with x = 40
        // and width = 101, integer division gives 50, so the pivot is at 90.
        searchLyt.setPivot(
            startSearchButton.x + startSearchButton.width / 2,
            startSearchButton.y
        )
        // Scanner focus comes back only in the completion callback, so scanning resumes after the
        // view is hidden.
        searchLyt.hide(animated) {
            dependencies?.scanController?.onRegainFocus()
        }

        fragmentBackStackHelper?.removeBackStackListener(this)
    }

    /**
     * Mirrors hideNoBarcodeSearch. Categories are reloaded on every show, and scanner focus is
     * dropped at once, before the view appears.
     */
    @JvmOverloads
    fun showNoBarcodeSearch(animated: Boolean = true) {
        if (isShowingNoBarcodeSearch().value == true) {
            return
        }

        mutableIsShowingNoBarcodeSearch.value = true

        viewModel.loadCategories()

        searchLyt.setPivot(
            startSearchButton.x + startSearchButton.width / 2,
            startSearchButton.y
        )

        dependencies?.scanController?.onFocusLost()

        // With animation, showing the view and moving this handler to the top of the back stack
        // run 100 ms later on the UI thread; without animation they run immediately.
        val runnable = Runnable {
            searchLyt.show(animated)
            fragmentBackStackHelper?.moveBackStackHandlerToTop(this)
        }
        if (animated) {
            ThreadUtils.delayedOnUiThread(100L, runnable)
        } else {
            runnable.run()
        }
    }

    fun getNoBarcodeSearchView(): NoBarcodeSearchView {
        return searchLyt
    }

    /**
     * Steps back one level. An open overlay is closed first. If there is none, the view returns to
     * categories when it can go back; otherwise the whole search is hidden.
     */
    fun goBack() {
        addToCartActionView?.hide {
            addToCartActionView = null
        } ?: when {
            searchLyt.canGoBack() -> {
                searchLyt.showCategories()
            }
            else -> {
                hideNoBarcodeSearch()
            }
        }
    }

    fun injectDependencies(dependencies: Dependencies) {
        this.dependencies = dependencies
    }

    fun isShowingNoBarcodeSearch(): LiveData<Boolean> {
        return mutableIsShowingNoBarcodeSearch
    }

    /**
     * Each call builds a new overlay and inserts it full screen. Confirming a quantity asks the
     * view model to resolve the product, and the observer set up in init passes the result to
     * showResolution. onSuccessShown then adds the product to the cart and records it as recently
     * added.
     */
    override fun onAddActionInputProductToCart(uiProductWithQuantity: UIProductWithQuantity) {
        addToCartActionView = AddToCartActionView(activity).apply {
            setProductDetails(ProductDetail(uiProductWithQuantity))
            addToCartActionListener = (object : AddToCartActionView.AddToCartActionListener {
                override fun onCancel() {
                    addToCartActionView = null
                }

                override fun onConfirmInput(quantity: Int) {
                    viewModel.getAddToCartActionProduct(uiProductWithQuantity, quantity)
                }

                override fun onSuccessShown(productId: String) {
                    viewModel.addWeightProductToCart(productId)
                    viewModel.saveRecentlyAddedProduct(uiProductWithQuantity)
                    addToCartActionView = null
                }
            })
            fullScreenViewInserter.insertView(this)
        }
        addToCartActionView?.show()
    }

    /**
     * Adds one product through the cart controller with source SEARCH. It then collects views for
     * the tutorial: the quantity button if one is given, and the age badge only for age-restricted
     * products that have one. The tutorial event is sent even when no views were collected.
     */
    override fun onAddItemToCart(
        uiProductWithQuantity: UIProductWithQuantity,
        view: ImageView?,
        ageVerificationBadgeView: View?,
        quantityView: View?
    ) {
        dependencies?.cartQuantityController?.addToCart(
            uiProductWithQuantity.productId,
            CartItem.Source.SEARCH,
            null,
            false,
            view,
            null,
            null
        )
        viewModel.saveRecentlyAddedProduct(uiProductWithQuantity)

        val viewsToVerify = mutableMapOf<TutorialEventInfoKey, View>()
        quantityView
            ?.let { viewsToVerify[TutorialEventInfoKey.QUANTITY_BUTTON] = it }
        if (uiProductWithQuantity.ageRestricted && ageVerificationBadgeView != null) {
            viewsToVerify[TutorialEventInfoKey.AGE_VERIFICATION_BADGE] = ageVerificationBadgeView
        }

        TutorialCoordinator.instance.handleEvent(
            this,
            TutorialEvent.INCREASED_QUANTITY,
            viewsToVerify
        )
    }

    /**
     * Returns true when this controller handled the press. Any non-null result from hiding the
     * overlay counts as handled. If search is not visible, it returns false so other handlers get
     * the press.
     */
    override fun onBackPressed(): Boolean {
        return addToCartActionView?.hide {
            addToCartActionView = null
        }?.let { true } ?: when {
            searchLyt.canGoBack() -> {
                searchLyt.showCategories()
                true
            }
            searchLyt.visibility == View.VISIBLE -> {
                hideNoBarcodeSearch()
                true
            }
            else -> false
        }
    }

    /**
     * Closing from inside the view takes the same path as the back button's final step.
     */
    override fun onClose() {
        hideNoBarcodeSearch()
    }

    /**
     * The visibility check avoids hiding a search that is not on screen.
     */
    fun onPaymentDone() {
        if (searchLyt.visibility == View.VISIBLE) {
            hideNoBarcodeSearch()
        }
    }

    override fun onRemoveItemFromCart(uiProductWithQuantity: UIProductWithQuantity, view: ImageView) {
        dependencies?.cartQuantityController?.removeFromCart(
            uiProductWithQuantity.productId,
            view
        )
    }

    /**
     * The screen is tracked only when the tracker allows it and the search is currently shown.
     */
    fun onResume() {
        if (screenViewTracker.shouldTrack(this)) {
            if (isShowingNoBarcodeSearch().value == true) {
                onTrackScreen()
            }
        }
    }

    override fun onSearchTextChanged(newQuery: String) {
        viewModel.setQuery(newQuery)
    }

    override fun onShowCategory(category: Category) {
        viewModel.loadCategory(category)
    }

    /**
     * Nothing opens if the factory disallows details in the search context or returns no intent.
     */
    override fun onShowItemDetails(uiProductWithQuantity: UIProductWithQuantity) {
        if (IntentProvider.productIntentFactory.allowProductDetailsPresentation(ProductDetailsPresentationContext.SEARCH)) {
            val productIntent = IntentProvider.productIntentFactory.createIntent(
                activity,
                uiProductWithQuantity.productId,
                CartItem.Source.SEARCH,
                ProductDetailsPresentationContext.SEARCH,
                null
            ) ?: return
            activity.startActivity(productIntent)
        }
    }

    override fun onTrackScreen() {
        Track.screenView(TrackingEvent.ScreenView.Search(TrackingEvent.ScreenView.Search.Source.NO_BARCODE_SEARCH))
    }

    /**
     * Quantities are refreshed only while results are visible.
     */
    fun reloadQuantityOfSearchItems() {
        if (searchLyt.visibility == View.VISIBLE) {
            viewModel.reloadQuantityOfSearchItems()
        }
    }

    override fun repeatSearch() {
        viewModel.startSearching(false)
    }

    /**
     * Changes only clickability; the enabled state stays under the control of showing and hiding.
     */
    fun setSearchButtonClickable(clickable: Boolean) {
        startSearchButton.isClickable = clickable
    }

    /**
     * Collaborators supplied after construction through injectDependencies.
     */
    class Dependencies(
        val cartQuantityController: CartQuantityController,
        val overlayController: OverlayController,
        val scanController: ScanController
    )

    /**
     * Implemented by the host so it decides where the search view is placed.
     */
    interface NoBarcodeSearchViewInserter {

        fun addNoBarcodeSearchView(noBarcodeSearchView: NoBarcodeSearchView)
    }

    /**
     * Implemented by the host so it decides where the launcher button is placed.
     */
    interface NoBarcodeSearchViewButtonInserter {

        fun addShowNoBarcodeSearchButton(showNoBarcodeSearchButton: View)
    }
}
