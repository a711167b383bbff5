/*
 * Hosts the search screen's content area and switches, with animations, between a loading spinner,
 * a category list, a results list, an error or empty panel and a minimum-length hint. Callers push
 * Resource states into the update methods, and each maps SUCCESS, ERROR and LOADING to a show
 * method that hides the other panels and reveals one. Item and category events from the two
 * adapters and the category list are passed unchanged to searchContentListener, so they are
 * dropped while it is unset. The results list gets its adapter only when searchType is assigned,
 * and searchType also picks the empty-categories message.
 */
package com.lorrilix.core.search

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.networking.search.response.results.ProductSearchResult
import com.lorrilix.core.search.category.AddToCartAdapter
import com.lorrilix.core.search.category.AddToShoppingListAdapter
import com.lorrilix.core.search.category.Category
import com.lorrilix.core.search.category.CategoryListLayout
import com.lorrilix.core.search.category.CategoryListLayout.CategoryListListener
import com.lorrilix.core.search.category.ShoppingListListener
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity
import com.lorrilix.util.animation.CommonAnimator
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceStatus
import resources.R

class SearchContentLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ShoppingListListener, CategoryListListener {

    var searchContentListener: SearchContentListener? = null

    var searchType: SearchType? = null
        set(value) {
            // The field is assigned first because the when below reads searchType through its
            // getter, so it sees the new value. A null searchType falls to the else branch.
            field = value

            // Shopping list search shows the shopping list adapter, every other type the cart adapter
            val adapter = when (searchType) {
                SearchType.NO_BARCODE -> addToCartAdapter
                SearchType.BASIC -> addToShoppingListAdapter
                else -> addToCartAdapter
            }
            findViewById<RecyclerView>(R.id.lcsSearchContentRV).adapter = adapter
        }

    var inputLyt: View? = null
        set(value) {
            field = value
        }

    /**
     * Declared before the init block because property initializers and init blocks run in source
     * order, and init attaches this listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val onTouchListener = OnTouchListener { _, _ ->
        searchContentListener?.onListsScroll()

        // Returning false leaves the touch unconsumed, so the lists still scroll while the
        // listener is told about the scroll.
        return@OnTouchListener false
    }

    /**
     * A single callback target for everything this layout forwards: the category and shopping-list
     * events, plus retry and list-scroll notices.
     */
    interface SearchContentListener : CategoryListListener, ShoppingListListener {
        fun onTryAgain()

        fun onListsScroll()
    }

    enum class SearchType {
        BASIC, NO_BARCODE
    }

    /**
     * Both adapters are created up front and kept for the view's lifetime. The searchType setter
     * only swaps which one the RecyclerView shows.
     */
    private val addToShoppingListAdapter = AddToShoppingListAdapter(this)
    private val addToCartAdapter = AddToCartAdapter(this)

    override fun onShowItemDetails(uiProductWithQuantity: UIProductWithQuantity) {
        searchContentListener?.onShowItemDetails(uiProductWithQuantity)
    }

    override fun onShowItemDetails(item: ProductSearchResult) {
        searchContentListener?.onShowItemDetails(item)
    }

    override fun onShowCategory(category: Category) {
        searchContentListener?.onShowCategory(category)
    }

    override fun onAddWeightItemToCart(uiProductWithQuantity: UIProductWithQuantity) {
        searchContentListener?.onAddWeightItemToCart(uiProductWithQuantity)
    }

    override fun onRemoveItemFromCart(uiProductWithQuantity: UIProductWithQuantity, view: ImageView) {
        searchContentListener?.onRemoveItemFromCart(uiProductWithQuantity, view)
    }

    override fun onAddItemToCart(uiProductWithQuantity: UIProductWithQuantity, view: ImageView, ageVerificationBadgeView: View?, quantityView: View?) {
        searchContentListener?.onAddItemToCart(uiProductWithQuantity, view, ageVerificationBadgeView, quantityView)
    }

    override fun onRemoveFromShoppingList(item: ProductSearchResult) {
        searchContentListener?.onRemoveFromShoppingList(item)
    }

    override fun onAddToShoppingList(item: ProductSearchResult) {
        searchContentListener?.onAddToShoppingList(item)
    }

    /**
     * Inflates with attachToRoot true, so the layout's children become direct children of this
     * ConstraintLayout and findViewById can reach them from here on.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.s_layout_search_content, this, true)

        setBackgroundResource(R.color.s_background)

        findViewById<CategoryListLayout>(R.id.lcsCategoriesLyt).setCategoriesListener(this)
        findViewById<CategoryListLayout>(R.id.lcsCategoriesLyt).setOnTouchListener(onTouchListener)
        findViewById<RecyclerView>(R.id.lcsSearchContentRV).setOnTouchListener(onTouchListener)

        findViewById<AppCompatButton>(R.id.ltaTryAgainBtn).setOnClickListener {
            searchContentListener?.onTryAgain()
        }
    }

    /**
     * The only state in which the retry button is enabled and shown, so onTryAgain can fire only
     * after a failed product search.
     */
    private fun showError() {
        findViewById<AppCompatImageView>(R.id.error_image).setImageResource(R.drawable.general_error_face)
        findViewById<AppCompatTextView>(R.id.error_message).setText(R.string.sc_error_default)

        findViewById<AppCompatButton>(R.id.ltaTryAgainBtn).isEnabled = true

        CommonAnimator().hideViews(
                findViewById(R.id.lcsLoadingPb),
                findViewById(R.id.lcsCategoriesLyt),
                findViewById(R.id.lcsSearchContentRV),
                findViewById(R.id.lcsMissingCharTxt)
        ).showViews(
                findViewById(R.id.ltaTryAgainBtn),
                findViewById(R.id.ltaTryAgainLyt)
        ).start()
    }

    /**
     * Disables the retry button and shows the empty panel. Because showEmpty also hides the
     * button, the user sees only the image and the message.
     */
    private fun showNoContent(@StringRes messageId: Int) {
        findViewById<AppCompatImageView>(R.id.error_image).setImageResource(R.drawable.no_item_found)
        findViewById<AppCompatTextView>(R.id.error_message).setText(messageId)

        findViewById<AppCompatButton>(R.id.ltaTryAgainBtn).isEnabled = false

        showEmpty()
    }

    private fun showNotFound() {
        findViewById<AppCompatImageView>(R.id.error_image).setImageResource(R.drawable.general_error_face)
        findViewById<AppCompatTextView>(R.id.error_message).setText(R.string.sc_error_item_not_found)

        findViewById<AppCompatButton>(R.id.ltaTryAgainBtn).isEnabled = false

        showEmpty()
    }

    /**
     * Shared by the no-content and not-found states. It shows the try-again container but hides
     * the button inside it.
     */
    private fun showEmpty() {
        CommonAnimator().hideViews(
                findViewById(R.id.ltaTryAgainBtn),
                findViewById(R.id.lcsLoadingPb),
                findViewById(R.id.lcsSearchContentRV),
                findViewById(R.id.lcsCategoriesLyt),
                findViewById(R.id.lcsMissingCharTxt)
        ).showViews(
                findViewById(R.id.ltaTryAgainLyt)
        ).start()
    }

    /**
     * inputLyt, when set, is revealed together with the results so the search input comes back
     * into view.
     */
    private fun showSearchResults() {
        val views = ArrayList<View>()

        inputLyt?.let { views.add(it) }

        views.add(findViewById<RecyclerView>(R.id.lcsSearchContentRV))

        CommonAnimator().hideViews(
                findViewById(R.id.lcsCategoriesLyt),
                findViewById(R.id.lcsLoadingPb),
                findViewById(R.id.ltaTryAgainLyt),
                findViewById(R.id.lcsMissingCharTxt)
        ).showViews(
                views
        ).start()
    }

    /**
     * With no categories loaded, for example after reset, this falls back to the generic
     * no-categories message instead of showing an empty list.
     */
    fun showCategories() {
        val categories = findViewById<CategoryListLayout>(R.id.lcsCategoriesLyt)

        if (categories.categories.isNotEmpty()) {
            // The swap is posted to the view's message queue, so it runs after the current UI pass
            // instead of inside it.
            categories.post {
                val views = ArrayList<View>()

                inputLyt?.let { views.add(it) }

                views.add(findViewById<CategoryListLayout>(R.id.lcsCategoriesLyt))

                CommonAnimator().hideViews(
                        findViewById(R.id.lcsSearchContentRV),
                        findViewById(R.id.lcsLoadingPb),
                        findViewById(R.id.ltaTryAgainLyt),
                        findViewById(R.id.lcsMissingCharTxt)
                ).showViews(
                        views
                ).start()
            }
        } else {
            showNoContent(R.string.sc_error_no_categories)
        }
    }

    private fun showLoading() {
        CommonAnimator().hideViews(
                findViewById(R.id.lcsCategoriesLyt),
                findViewById(R.id.lcsSearchContentRV),
                findViewById(R.id.ltaTryAgainLyt),
                findViewById(R.id.lcsMissingCharTxt)
        ).showViews(
                findViewById(R.id.lcsLoadingPb)
        ).start()
    }

    /**
     * Tracking happens only on SUCCESS and includes empty results. An empty or null list is logged
     * with emptyList() and then shows not-found, while the adapter keeps its previous products.
     */
    fun updateAddToCartProductsResults(searchTerm: String, resource: Resource<List<UIProductWithQuantity>>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                Track.action(TrackingEvent.Action.Search(searchTerm, resource.value ?: emptyList()))

                if (resource.value.isNullOrEmpty()) {
                    showNotFound()
                } else {
                    // The elvis never applies here because the branch is reached only with a
                    // non-empty value. It satisfies the nullable type.
                    addToCartAdapter.products = resource.value ?: emptyList()
                    showSearchResults()
                }
            }
            ResourceStatus.ERROR -> {
                showError()
            }
            ResourceStatus.LOADING -> {
                showLoading()
            }
        }
    }

    /**
     * Same flow as the cart variant, but results go through setSearchItems on the shopping-list
     * adapter.
     */
    fun updateAddToShoppingListProductsResults(
            searchTerm: String,
            resource: Resource<List<ProductSearchResult>>
    ) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                Track.action(TrackingEvent.Action.Search(searchTerm, resource.value ?: emptyList()))

                if (resource.value.isNullOrEmpty()) {
                    showNotFound()
                } else {
                    addToShoppingListAdapter.setSearchItems(resource.value ?: emptyList())

                    showSearchResults()
                }
            }
            ResourceStatus.ERROR -> {
                showError()
            }
            ResourceStatus.LOADING -> {
                showLoading()
            }
        }
    }

    /**
     * A categories ERROR shows the no-content panel with a disabled retry button, not showError,
     * so a failed category load cannot be retried from here.
     */
    fun updateCategories(resource: Resource<List<Category>>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                if (resource.value.isNullOrEmpty()) {
                    // Only NO_BARCODE gets the age-verification message. BASIC and a null
                    // searchType both get the generic one.
                    showNoContent(if (searchType != SearchType.NO_BARCODE) {
                        R.string.sc_error_no_categories
                    } else {
                        R.string.sc_error_no_categories_age_verification
                    })
                } else {
                    // The categories are stored on the list view before showCategories, which
                    // reads them back to decide between the list and the no-content panel.
                    findViewById<CategoryListLayout>(R.id.lcsCategoriesLyt).categories = resource.value ?: emptyList()

                    showCategories()
                }
            }
            ResourceStatus.ERROR -> {
                showNoContent(R.string.sc_error_no_categories)
            }
            ResourceStatus.LOADING -> {
                showLoading()
            }
        }
    }

    /**
     * Delegates directly, so both names behave the same.
     */
    fun showMissingChar(missingChar: Int) = showMissingChars(missingChar)

    fun showMissingChars(missingChar: Int) {
        // A count of 0 returns early and leaves whatever panel is currently shown.
        if (missingChar == 0) return

        val missingCharsView = findViewById<AppCompatTextView>(R.id.lcsMissingCharTxt)
        // The count is used both to choose the plural form and as the format argument, so 3 picks
        // the resource's plural form for 3 and inserts 3 into the text.
        missingCharsView.text = resources.getQuantityString(R.plurals.sc_min_word_error, missingChar, missingChar)

        CommonAnimator().hideViews(
                findViewById(R.id.ltaTryAgainLyt),
                findViewById(R.id.lcsLoadingPb),
                findViewById(R.id.lcsSearchContentRV),
                findViewById(R.id.lcsCategoriesLyt)
        ).showViews(
                findViewById(R.id.lcsMissingCharTxt)
        ).start()
    }

    /**
     * Clears only the stored categories. Visibility is unchanged until the next show call.
     */
    fun reset() {
        findViewById<CategoryListLayout>(R.id.lcsCategoriesLyt).categories = emptyList()
    }

    /**
     * The same inset goes to both lists as relative padding, so start and end swap sides in
     * right-to-left layouts.
     */
    fun setContentInset(inset: EdgeInsets) {
        findViewById<CategoryListLayout>(R.id.lcsCategoriesLyt).setPaddingRelative(
                inset.start,
                inset.top,
                inset.end,
                inset.bottom
        )

        findViewById<RecyclerView>(R.id.lcsSearchContentRV).setPaddingRelative(
                inset.start,
                inset.top,
                inset.end,
                inset.bottom
        )
    }
}
