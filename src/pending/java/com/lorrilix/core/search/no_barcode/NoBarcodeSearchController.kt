/*
 * Puts a search-start button and a NoBarcodeSearchView into the activity, passes the view's events
 * to NoBarcodeSearchViewModel and sends the view model's LiveData back into the view. Opening and
 * closing go through showNoBarcodeSearch and hideNoBarcodeSearch, which are guarded by
 * isShowingNoBarcodeSearch. Opening takes focus from the scanner and moves this controller to the
 * top of the back stack; closing undoes both. Weight products open a full-screen WeightInputView,
 * and back handling deals with it before anything else. Cart, overlay and scanner calls go through
 * a nullable Dependencies holder, so they are skipped until injectDependencies has been called.
 */
package com.lorrilix.core.search.no_barcode

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.lorrilix.core.IntentProvider
import com.lorrilix.core.cart.CartItem
import com.lorrilix.core.cart.CartQuantityController
import com.lorrilix.core.main.ControllerCompatActivity
import com.lorrilix.core.main.ScreenViewTracker
import com.lorrilix.core.main.ViewInserter
import com.lorrilix.core.overlay.OverlayController
import com.lorrilix.core.product.ProductDetailsPresentationContext
import com.lorrilix.core.scanning.ScanController
import com.lorrilix.core.search.category.Category
import com.lorrilix.core.search.no_barcode.weight.WeightInputView
import com.lorrilix.core.support.FragmentBackStackManager
import com.lorrilix.core.tracking.ScreenViewTrackable
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.tutorial.TutorialCoordinator
import com.lorrilix.core.tutorial.TutorialEvent
import com.lorrilix.core.tutorial.TutorialEventInfoKey
import com.lorrilix.core.tutorial.TutorialSource
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity
import com.lorrilix.util.thread.ThreadUtils
import res.LayoutRes

class NoBarcodeSearchController(
    private val activity: ControllerCompatActivity,
    private val noBarcodeSearchViewInserter: NoBarcodeSearchViewInserter,
    noBarcodeSearchViewButtonInserter: NoBarcodeSearchViewButtonInserter,
    private val fullScreenViewInserter: ViewInserter,
    private val screenViewTracker: ScreenViewTracker
) : FragmentBackStackManager.BackStackHandler, NoBarcodeSearchView.NoBarcodeSearchListener,
    ScreenViewTrackable, TutorialSource {

    private val viewModel: NoBarcodeSearchViewModel
    private val searchLyt: NoBarcodeSearchView
    private val startSearchButton: AppCompatButton
    /**
     * Null until injectDependencies is called; every use goes through a safe call, so earlier
     * actions that need it do nothing.
     */
    private var dependencies: Dependencies? = null
    /**
     * Starts as false, so its value is never null; the show and hide guards compare against true
     * and false directly.
     */
    private val mutableIsShowingNoBarcodeSearch: MutableLiveData<Boolean>
    /**
     * Holds a value only while a weight dialog is open; goBack and onBackPressed check it first.
     */
    private var weightInputView: WeightInputView? = null

    val noBarcodeSearchView: NoBarcodeSearchView
        get() = searchLyt

    init {
        viewModel = ViewModelProvider(activity).get(NoBarcodeSearchViewModel::class.java)

        // START SEARCH BUTTON
        startSearchButton = LayoutInflater.from(activity).inflate(LayoutRes.sr_show_no_barcode_search_lyt, null, false) as AppCompatButton
        noBarcodeSearchViewButtonInserter.addShowNoBarcodeSearchButton(startSearchButton)
        // The click disables the button; only hideNoBarcodeSearch enables it again.
        startSearchButton.setOnClickListener {
            Track.screenView(TrackingEvent.ScreenView.Search(TrackingEvent.ScreenView.Search.Source.NO_BARCODE_SEARCH))
            startSearchButton.setEnabled(false)
            dependencies?.overlayController?.onHide()
            showNoBarcodeSearch()
        }

        // SEARCH VIEW
        searchLyt = NoBarcodeSearchView(activity)
        searchLyt.setId(View.generateViewId())
        noBarcodeSearchViewInserter.addNoBarcodeSearchView(searchLyt)
        // Starts hidden, without animation, before any listener or observer is attached.
        searchLyt.hide(false)
        searchLyt.setNoBarcodeListener(this)
        mutableIsShowingNoBarcodeSearch = MutableLiveData(false)

        // OBSERVERS

        viewModel.categories.observe(activity) { updatedCategories -> searchLyt.showCategoriesResult(updatedCategories) }

        viewModel.category.observe(activity) { updatedCategory -> searchLyt.showCategoryResults(updatedCategory) }

        viewModel.noBarcodeSearchItems.observe(activity) { updatedNoBarcodeSearchItems -> searchLyt.showSearchResults(updatedNoBarcodeSearchItems) }

        viewModel.missingSearchQueryChars.observe(activity) { missingSearchQueryChars -> searchLyt.showMissingChars(missingSearchQueryChars) }

        // When search becomes unavailable, the button is removed and an open search is closed; if
        // search is not showing, hideNoBarcodeSearch returns at once.
        viewModel.noBarcodeSearchAvailable.observe(activity) { noBarcodeSearchAvailable ->
            startSearchButton.visibility = if (noBarcodeSearchAvailable) View.VISIBLE else View.GONE
            if (!noBarcodeSearchAvailable) {
                hideNoBarcodeSearch()
            }
        }

        // Gets the view model's answer to onConfirmWeight and passes it on only while a weight
        // dialog is still open.
        viewModel.weightProduct.observe(activity) { weightProduct ->
            weightInputView?.showResolution(weightProduct)
        }
    }

    fun injectDependencies(dependencies: Dependencies) {
        this.dependencies = dependencies
    }

    /**
     * Follows the same order of priority as onBackPressed but reports nothing, and it can call
     * hideNoBarcodeSearch without a visibility check because that method has its own guard.
     */
    fun goBack() {
        if (weightInputView != null) {
            weightInputView?.hide {
                weightInputView = null
            }
        } else if (searchLyt.canGoBack()) {
            searchLyt.showCategories()
        } else {
            hideNoBarcodeSearch()
        }
    }

    @JvmOverloads
    fun hideNoBarcodeSearch(animated: Boolean = true) {
        // Makes a repeated hide a no-op, so the view model is not cancelled twice and the
        // back-stack listener is not removed twice.
        if (isShowingNoBarcodeSearch.value == false) {
            return
        }

        mutableIsShowingNoBarcodeSearch.value = false

        viewModel.cancelSearching()
        startSearchButton.setEnabled(true)
        // The animation pivots on the button's horizontal centre and top edge; for example x=40
        // and width=100 give a pivot of (90, y). The Int width is halved by integer division, so a
        // width of 101 also adds 50.
        searchLyt.setPivot(
            startSearchButton.x + startSearchButton.width / 2,
            startSearchButton.y
        )
        // The scanner gets focus back only in the completion callback, after the hide has
        // finished.
        searchLyt.hide(animated) { dependencies?.scanController?.onRegainFocus() }
        activity.backStackHelper.removeBackStackListener(this)
    }

    val isShowingNoBarcodeSearch: LiveData<Boolean>
        get() = mutableIsShowingNoBarcodeSearch

    override fun onAddItemToCart(
        uiProductWithQuantity: UIProductWithQuantity,
        view: ImageView,
        ageVerificationBadgeView: View?,
        quantityView: View?
    ) {
        // The product is added by id with source SEARCH, and the view is passed along as well.
        dependencies?.cartQuantityController?.addToCart(uiProductWithQuantity.productId, CartItem.Source.SEARCH, null, false, view, null, null)

        viewModel.saveRecentlyAddedProduct(uiProductWithQuantity)

        // The quantity view is included when there is one; the age badge is included only for
        // age-restricted products whose badge view is not null.
        val additionalTutorialViews = mutableMapOf<TutorialEventInfoKey, View>()
        if (quantityView != null) {
            additionalTutorialViews[TutorialEventInfoKey.QUANTITY_BUTTON] = quantityView
        }
        if (uiProductWithQuantity.ageRestricted) {
            ageVerificationBadgeView?.let {
                additionalTutorialViews[TutorialEventInfoKey.AGE_VERIFICATION_BADGE] =
                    it
            }
        }
        TutorialCoordinator.getInstance().handleEvent(this, TutorialEvent.INCREASED_QUANTITY, additionalTutorialViews)
    }

    override fun onAddWeightItemToCart(uiProductWithQuantity: UIProductWithQuantity) {
        // Each call makes a new WeightInputView and replaces the field's reference.
        weightInputView = WeightInputView(activity)
        weightInputView?.setProductDetails(uiProductWithQuantity)
        weightInputView?.setWeightInputListener(object : WeightInputView.WeightInputListener {
            override fun onCancel() {
                weightInputView = null
            }

            // The result reaches the weightProduct observer, which calls showResolution; adding to
            // the cart waits for onSuccessShown.
            override fun onConfirmWeight(weightInGrams: Int) {
                viewModel.getWeightProduct(uiProductWithQuantity.productId, weightInGrams)
            }

            override fun onSuccessShown(productId: String) {
                viewModel.addWeightProductToCart(productId)
                viewModel.saveRecentlyAddedProduct(uiProductWithQuantity)
                weightInputView = null
            }
        })

        fullScreenViewInserter.insertView(weightInputView!!)
        weightInputView?.show()
    }

    /**
     * Returns true when it handles the press. It first closes the weight dialog, then steps back
     * from a category to the category list, then hides the search if it is visible; false leaves
     * the press to other handlers.
     */
    override fun onBackPressed(): Boolean {
        return if (weightInputView != null) {
            weightInputView?.hide {
                weightInputView = null
            }
            true
        } else if (searchLyt.canGoBack()) {
            searchLyt.showCategories()
            true
        } else if (searchLyt.visibility == View.VISIBLE) {
            hideNoBarcodeSearch()
            true
        } else {
            false
        }
    }

    override fun onClose() {
        hideNoBarcodeSearch()
    }

    /**
     * Closes the search after payment only if it is currently visible.
     */
    fun onPaymentDone() {
        if (searchLyt.visibility == View.VISIBLE) {
            hideNoBarcodeSearch()
        }
    }

    override fun onRemoveItemFromCart(uiProductWithQuantity: UIProductWithQuantity, view: ImageView) {
        dependencies?.cartQuantityController?.removeFromCart(uiProductWithQuantity.productId, view)
    }

    fun onResume() {
        // Tracks the screen only when the tracker allows it and the search is showing.
        if (screenViewTracker.shouldTrack(this) && isShowingNoBarcodeSearch.value == true) {
            onTrackScreen()
        }
    }

    override fun onSearchTextChanged(newQuery: String) {
        viewModel.setQuery(newQuery)
    }

    override fun onShowCategory(category: Category) {
        viewModel.loadCategory(category)
    }

    override fun onShowItemDetails(uiProductWithQuantity: UIProductWithQuantity) {
        val productIntentFactory = IntentProvider.productIntentFactory
        // Stops when product details may not be shown from search; if createIntent returns null,
        // nothing is started.
        if (!productIntentFactory.allowProductDetailsPresentation(ProductDetailsPresentationContext.SEARCH)) {
            return
        }
        val intent = productIntentFactory.createIntent(
            activity,
            uiProductWithQuantity.productId,
            CartItem.Source.SEARCH,
            ProductDetailsPresentationContext.SEARCH,
            null
        )
        if (intent != null) {
            activity.startActivity(intent)
        }
    }

    override fun onTrackScreen() {
        Track.screenView(TrackingEvent.ScreenView.Search(TrackingEvent.ScreenView.Search.Source.NO_BARCODE_SEARCH))
    }

    fun reloadQuantityOfSearchItems() {
        // Reloads quantities only while the search view is visible.
        if (searchLyt.visibility == View.VISIBLE) {
            viewModel.reloadQuantityOfSearchItems()
        }
    }

    override fun repeatSearch() {
        // Runs the search again by calling startSearching with false.
        viewModel.startSearching(false)
    }

    fun setSearchButtonClickable(clickable: Boolean) {
        // Changes clickability only; the enabled state set by the click listener is separate.
        startSearchButton.isClickable = clickable
    }

    @JvmOverloads
    fun showNoBarcodeSearch(animated: Boolean = true) {
        // Makes a repeated show a no-op, so categories are not loaded twice and scanner focus is
        // not taken twice.
        if (isShowingNoBarcodeSearch.value == true) {
            return
        }

        mutableIsShowingNoBarcodeSearch.value = true

        // Categories are reloaded each time the search opens.
        viewModel.loadCategories()

        searchLyt.setPivot(
            startSearchButton.x + startSearchButton.width / 2,
            startSearchButton.y
        )
        // The scanner loses focus before the search view appears.
        dependencies?.scanController?.onFocusLost()

        // When animated, showing the view and taking the top of the back stack wait 100 ms on the
        // UI thread; otherwise both run at once. During that delay the state is already true, but
        // back presses do not reach this controller yet.
        Runnable {
            searchLyt.show(animated)
            activity.backStackHelper.moveBackStackHandlerToTop(this)
        }.let {
            if (animated) {
                ThreadUtils.delayedOnUiThread(
                    100L,
                    it
                )
            } else {
                it.run()
            }
        }
    }

    /**
     * Holds collaborators that cannot be passed to the constructor; they arrive later through
     * injectDependencies.
     */
    class Dependencies(
        val cartQuantityController: CartQuantityController,
        val overlayController: OverlayController,
        val scanController: ScanController
    )

    /**
     * The host decides where the search view goes in its layout.
     */
    interface NoBarcodeSearchViewInserter {
        fun addNoBarcodeSearchView(view: NoBarcodeSearchView)
    }

    /**
     * The host decides where the start button goes in its layout.
     */
    interface NoBarcodeSearchViewButtonInserter {
        fun addShowNoBarcodeSearchButton(button: View)
    }
}
