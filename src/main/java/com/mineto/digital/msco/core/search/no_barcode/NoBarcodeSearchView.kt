/*
 * A full-screen search overlay: a text field sits above two sliding panels, a search-content panel
 * with categories and product results and a category detail panel. Each keystroke updates the
 * clear button and is sent to the registered NoBarcodeSearchListener, and an emptied query returns
 * the content panel to its category list. Callbacks from both panels are relayed to that listener,
 * and results the host supplies through the showXxx methods are pushed into the matching panel.
 * show and hide scale and fade the whole view around the point given to setPivot.
 */
package com.mineto.digital.msco.core.search.no_barcode

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutNoBarcodeSearchBinding
import com.mineto.digital.msco.core.search.EdgeInsets
import com.mineto.digital.msco.core.search.SearchContentLayout
import com.mineto.digital.msco.core.search.category.CartItemListener
import com.mineto.digital.msco.core.search.category.Category
import com.mineto.digital.msco.core.search.category.CategoryLayout
import com.mineto.digital.msco.core.support.ui.helper.DpConverter
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.util.animation.CommonAnimationStates
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.util.ViewUtils

class NoBarcodeSearchView : ConstraintLayout,
    SearchContentLayout.SearchContentListener,
    CategoryLayout.CategoryLayoutListener {

    /**
     * Inflated with this view as parent, so the layout is attached here; it is declared before the
     * init block, which relies on it already being set.
     */
    private val binding: MscoLayoutNoBarcodeSearchBinding =
        MscoLayoutNoBarcodeSearchBinding.inflate(LayoutInflater.from(context), this)
    private var noBarcodeListener: NoBarcodeSearchListener? = null
    /**
     * Extra touch margin added around the close button in init.
     */
    private val smallPadding by lazy { resources.getDimensionPixelSize(R.dimen.sc_small_padding) }
    /**
     * When false, opening a category clears the light status bar.
     */
    private val lightStatusBarOnPrimary by lazy {
        resources.getBoolean(
            R.bool.sc_light_status_bar_on_primary_background
        )
    }
    /**
     * When true, show and showCategories set the light status bar and hide clears it.
     */
    private val lightStatusBarOnNeutral by lazy {
        resources.getBoolean(
            R.bool.sc_light_status_bar_on_neutral_background
        )
    }

    /**
     * Negative offset of 40dp: the content panel rests this far to the left while a category
     * covers it, and slides back from there.
     */
    private val categoryDetailsAnimationXTranslation =
        -DpConverter.convertDpToPx(40F, context).toFloat()

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        binding.lnbsSearchImg.setMscoImage(MscoImage.SEARCH)
        binding.lnbsClearImg.setMscoImage(MscoImage.CLOSE_DARK)
        binding.lnbsCloseImg.setMscoImage(MscoImage.CLOSE_ROUND_BACKGROUND)

        // Keep the search input below the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.lnbsSearchInputLyt) { view, windowInsets ->
            val statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Only the top padding is replaced with the status bar height; the insets are returned
            // unconsumed so other views still receive them.
            view.setPadding(view.paddingLeft, statusBarInsets.top, view.paddingRight, view.paddingBottom)
            windowInsets
        }
        binding.lnbsSearchEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null text is treated as an empty query.
                val newSearchQuery = s?.toString() ?: ""
                // The listener is notified for empty queries too, after the content panel has been
                // sent back to categories.
                if (newSearchQuery.isEmpty()) {
                    binding.lnbsClearImg.visibility = View.GONE
                    binding.lnbsSearchContentLyt.showCategories()
                } else {
                    binding.lnbsClearImg.visibility = View.VISIBLE
                }

                noBarcodeListener?.onSearchTextChanged(newSearchQuery)
            }
        })
        // Clearing goes through the text watcher, so the clear button hides, categories show and
        // the listener gets the empty query.
        binding.lnbsClearImg.setOnClickListener { binding.lnbsSearchEdt.text?.clear() }
        // The keyboard is hidden before onClose, while this view is still attached to its window.
        binding.lnbsCloseImg.setOnClickListener {
            hideKeyboard()
            noBarcodeListener?.onClose()
        }
        ViewUtils.expandTouchArea(
            binding.lnbsSearchInputLyt,
            binding.lnbsCloseImg,
            smallPadding
        )

        // The content panel reads its query from the edit text, runs in NO_BARCODE mode and
        // reports its callbacks back to this view.
        binding.lnbsSearchContentLyt.run {
            inputLyt = binding.lnbsSearchEdt
            searchType = SearchContentLayout.SearchType.NO_BARCODE
            searchContentListener = this@NoBarcodeSearchView
        }
        binding.lnbsCategoryLyt.setCategoryLayoutListener(this)
    }

    @JvmOverloads
    fun hide(animated: Boolean = true, completion: Runnable? = null) {
        if (lightStatusBarOnNeutral) ViewUtils.clearLightStatusBar(this)
        binding.lnbsSearchContentLyt.reset()
        AdditiveAnimator(if (animated) 400 else 0)
            .target(this)
            .scale(0.01f)
            .alpha(0f)
            .addEndAction { _ -> completion?.run() }
            .start()
    }

    @JvmOverloads
    fun show(animated: Boolean = true) {
        if (lightStatusBarOnNeutral) ViewUtils.setLightStatusBar(this)
        AdditiveAnimator(if (animated) 250 else 0).target(this).scale(1f).alpha(1f).start()

        binding.lnbsSearchEdt.text?.clear()
        showCategories(false)
    }

    /**
     * This pivot is the point the show and hide scale animations shrink toward and grow from.
     */
    fun setPivot(x: Float, y: Float) {
        pivotX = x
        pivotY = y
    }

    fun setNoBarcodeListener(
        noBarcodeSearchListener: NoBarcodeSearchListener?
    ) {
        this.noBarcodeListener = noBarcodeSearchListener
    }

    /**
     * The panel is slid in and filled before the listener is told, so items the host loads can
     * arrive through showCategoryResults into a panel that already shows this category.
     */
    override fun onShowCategory(category: Category) {
        hideKeyboard()
        showCategory()
        binding.lnbsCategoryLyt.setContent(category)
        noBarcodeListener?.onShowCategory(category)
    }

    /**
     * The category panel's width is read before any visibility change, so its exit animation uses
     * the current size instead of waiting for a new layout pass.
     */
    fun showCategories(animated: Boolean = true) {
        val previousWidthWithoutRelayoutWaiting = binding.lnbsCategoryLyt.width.toFloat()
        binding.lnbsSearchContentLyt.visibility = View.VISIBLE
        // The content panel starts at the -40dp offset and animates to its visible state.
        binding.lnbsSearchContentLyt.translationX = categoryDetailsAnimationXTranslation
        if (lightStatusBarOnNeutral) ViewUtils.setLightStatusBar(this)

        // Posting lets the visibility and translation changes apply before the animation starts;
        // the dimming layer fades to fully transparent.
        binding.lnbsSearchContentLyt.post {
            AdditiveAnimator(if (animated) 350 else 0)
                .target(binding.lnbsCategoryLyt)
                .state(
                    CommonAnimationStates.gone(
                        null,
                        previousWidthWithoutRelayoutWaiting,
                        false
                    )
                )
                .target(binding.lnbsSearchContentLyt)
                .state(CommonAnimationStates.visible())
                .target(binding.lnbsBackgroundProtection)
                .alpha(0f)
                .start()
        }
    }

    /**
     * Mirrors showCategories: the category panel starts shifted right by the content panel's
     * width, for example 1080 when that panel is 1080px wide, and slides in while the content
     * panel moves to the -40dp offset.
     */
    private fun showCategory() {
        val previousSearchContentWidthWithoutRelayoutWaiting =
            binding.lnbsSearchContentLyt.width.toFloat()
        binding.lnbsCategoryLyt.visibility = View.VISIBLE
        binding.lnbsCategoryLyt.translationX = previousSearchContentWidthWithoutRelayoutWaiting
        if (!lightStatusBarOnPrimary) ViewUtils.clearLightStatusBar(this)

        // Always animated over 350 ms; the dimming layer rises to 0.4 alpha.
        binding.lnbsCategoryLyt.post {
            AdditiveAnimator(350)
                .target(binding.lnbsSearchContentLyt)
                .state(
                    CommonAnimationStates.gone(
                        null,
                        categoryDetailsAnimationXTranslation,
                        false
                    )
                )
                .target(binding.lnbsCategoryLyt)
                .state(CommonAnimationStates.visible())
                .target(binding.lnbsBackgroundProtection)
                .alpha(0.4f)
                .start()
        }
    }

    /**
     * True from the moment a category is opened, so the host can route a back press to close the
     * category first.
     */
    fun canGoBack() = binding.lnbsCategoryLyt.visibility == View.VISIBLE

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses this view's window token; flag 0 requests no special hide behaviour.
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    override fun onAddItemToCart(
        uiProductWithQuantity: UIProductWithQuantity,
        view: ImageView?,
        ageVerificationBadgeView: View?,
        quantityView: View?
    ) {
        // Cart actions from either panel are passed through unchanged.
        noBarcodeListener?.onAddItemToCart(
            uiProductWithQuantity,
            view,
            ageVerificationBadgeView,
            quantityView
        )
    }

    override fun onShowItemDetails(uiProductWithQuantity: UIProductWithQuantity) {
        noBarcodeListener?.onShowItemDetails(uiProductWithQuantity)
    }

    /**
     * A retry in the content panel asks the host to run the last search again.
     */
    override fun onTryAgain() {
        noBarcodeListener?.repeatSearch()
    }

    override fun onAddActionInputProductToCart(uiProductWithQuantity: UIProductWithQuantity) {
        noBarcodeListener?.onAddActionInputProductToCart(uiProductWithQuantity)
    }

    override fun onRemoveItemFromCart(
        uiProductWithQuantity: UIProductWithQuantity,
        view: ImageView
    ) {
        noBarcodeListener?.onRemoveItemFromCart(uiProductWithQuantity, view)
    }

    override fun onBackFromCategory() {
        // Leaving a category returns to the list with the slide animation.
        showCategories()
    }

    override fun onListsScroll() {
        // Scrolling a list hides the keyboard so it does not cover the results.
        hideKeyboard()
    }

    /**
     * The current query text is passed along with the results to the content panel.
     */
    fun showSearchResults(resource: Resource<List<UIProductWithQuantity>>) {
        binding.lnbsSearchContentLyt.updateAddToCartProductsResults(
            binding.lnbsSearchEdt.text.toString(),
            resource
        )
    }

    fun showCategoriesResult(resource: Resource<List<Category>>) {
        binding.lnbsSearchContentLyt.updateCategories(resource)
    }

    fun showCategoryResults(resource: Resource<List<UIProductWithQuantity>>) {
        binding.lnbsCategoryLyt.updateCategoryItems(resource)
    }

    /**
     * Both panels receive the same inset.
     */
    fun setContentInset(inset: EdgeInsets) {
        binding.lnbsSearchContentLyt.setContentInset(inset)
        binding.lnbsCategoryLyt.setContentInset(inset)
    }

    /**
     * Forwarded to the content panel, which shows how many more characters the query needs.
     */
    fun showMissingChars(missingChar: Int) {
        binding.lnbsSearchContentLyt.showMissingChars(missingChar)
    }

    /**
     * Cart callbacks come from CartItemListener; the rest cover query changes, opening a category,
     * closing and retrying.
     */
    interface NoBarcodeSearchListener : CartItemListener {
        fun onSearchTextChanged(newQuery: String)
        fun onShowCategory(category: Category)
        fun onClose()
        fun repeatSearch()
    }
}
