/*
 * A search screen panel that shows one state at a time: a category list, a product result list, a
 * loading spinner, a hint about missing query characters, or a message panel with an optional
 * try-again button. Callers pass Resource results to updateCategories or
 * updateAddToCartProductsResults. The status picks a show method, and each one hides the other
 * views and reveals its own through CommonAnimator. Category and cart callbacks, touches on either
 * list and try-again taps all go to searchContentListener.
 */
package com.mineto.digital.msco.core.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutCategorySearchBinding
import com.mineto.digital.msco.core.search.category.AddToCartAdapter
import com.mineto.digital.msco.core.search.category.Category
import com.mineto.digital.msco.core.search.category.CategoryListLayout
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.util.animation.CommonAnimator
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceStatus

class SearchContentLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CategoryListLayout.CategoryListListener {

    /**
     * Shown beside either list but never in any hide list here, so this class never hides it.
     */
    var inputLyt: View? = null

    var searchType : SearchType? = null
        set(value) {
            field = value
            // This is the only place that attaches addToCartAdapter to the results recycler. It
            // runs on every assignment, even when the value is unchanged.
            binding.lcsSearchContentRV.adapter = addToCartAdapter
        }

    /**
     * Extends the category callbacks so one host gets the forwarded category and cart events, plus
     * scroll and retry.
     */
    interface SearchContentListener : CategoryListLayout.CategoryListListener {
        fun onListsScroll()
        fun onTryAgain()
    }

    enum class SearchType {
        /**
         * NO_BARCODE only changes which message updateCategories shows when the category list is
         * empty.
         */
        BASIC, NO_BARCODE
    }

    private val binding: MscoLayoutCategorySearchBinding

    var searchContentListener: SearchContentListener? = null

    /**
     * Its product list is replaced on each successful product search in
     * updateAddToCartProductsResults.
     */
    private val addToCartAdapter = AddToCartAdapter(this)

    private val onTouchListener: View.OnTouchListener

    init {
        val mInflater = LayoutInflater.from(context)
        binding = MscoLayoutCategorySearchBinding.inflate(mInflater, this)
        // Runs on every touch event, not just scrolls, so the host may hear onListsScroll many
        // times per gesture.
        onTouchListener = View.OnTouchListener { _: View?, _: MotionEvent? ->
            if (searchContentListener != null) {
                searchContentListener!!.onListsScroll()
            }
            // Returning false leaves the touch unconsumed, so the lists still scroll normally.
            false
        }
        // Sets an initial icon before any state has been shown.
        binding.lcsTryAgain.ltaIconImg.setMscoImage(MscoImage.SEARCH_EMPTY)
        setBackgroundResource(R.color.sc_low_contrast_background_on_neutral_background)
        // Category callbacks come back to this layout and are forwarded by the overrides below.
        binding.lcsCategoriesLyt.categoriesListener = this
        binding.lcsCategoriesLyt.setOnTouchListener(onTouchListener)
        binding.lcsSearchContentRV.setOnTouchListener(onTouchListener)
        binding.lcsTryAgain.ltaTryAgainBtn.setOnClickListener {
            searchContentListener?.onTryAgain()
        }
    }

    /**
     * Each forwarding override quietly drops the event when no listener is set.
     */
    override fun onShowCategory(category: Category) {
        if (searchContentListener != null) {
            searchContentListener!!.onShowCategory(category)
        }

    }


    override fun onAddItemToCart(uiProductWithQuantity: UIProductWithQuantity, view: ImageView?, ageVerificationBadgeView: View?, quantityView: View?) {
        if (searchContentListener != null) {
            searchContentListener!!.onAddItemToCart(uiProductWithQuantity, view, ageVerificationBadgeView, quantityView)
        }
    }

    override fun onAddActionInputProductToCart(uiProductWithQuantity: UIProductWithQuantity) {
        if (searchContentListener != null) {
            searchContentListener!!.onAddActionInputProductToCart(uiProductWithQuantity)
        }
    }

    override fun onRemoveItemFromCart(uiProductWithQuantity: UIProductWithQuantity, view: ImageView) {
        if (searchContentListener != null) {
            searchContentListener!!.onRemoveItemFromCart(uiProductWithQuantity, view)
        }
    }

    override fun onShowItemDetails(uiProductWithQuantity: UIProductWithQuantity) {
        if (searchContentListener != null) {
            searchContentListener!!.onShowItemDetails(uiProductWithQuantity)
        }
    }

    /**
     * Clears the stored categories but leaves the current views visible. A later showCategories
     * call will then show the empty message.
     */
    fun reset() {
        binding.lcsCategoriesLyt.categories = listOf()
    }

    /**
     * Both lists get the same inset so content keeps its position when the view switches between
     * them.
     */
    fun setContentInset(inset: EdgeInsets) {
        binding.lcsCategoriesLyt.setPaddingRelative(inset.start, inset.top, inset.end, inset.bottom)
        binding.lcsSearchContentRV.setPaddingRelative(inset.start, inset.top, inset.end, inset.bottom)
    }

    fun updateCategories(
        resource: Resource<List<Category>?>
    ) {
        // Example: a SUCCESS with an empty list while searchType is NO_BARCODE shows
        // sc_scan_search_empty_message. ERROR shows the plain empty message with the button
        // disabled, not the retry panel. Any other status changes nothing.
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                if (resource.value.isNullOrEmpty()) {
                    val errorMessage = if(searchType == SearchType.NO_BARCODE){
                        R.string.sc_scan_search_empty_message
                    } else {
                        R.string.sc_search_empty_message
                    }
                    showNoContent(errorMessage)
                } else {
                    // The elvis only satisfies the nullable type, since the list is known to be
                    // non-empty here.
                    binding.lcsCategoriesLyt.categories = resource.value ?: emptyList()
                    showCategories()
                }
            }
            ResourceStatus.LOADING -> showLoading()
            ResourceStatus.ERROR -> showNoContent(R.string.sc_search_empty_message)
            else -> {}
        }
    }

    /**
     * Hides the try-again button along with the lists, so this message panel never shows a button.
     */
    private fun showEmpty() {
        CommonAnimator()
            .hideViews(
                binding.lcsTryAgain.ltaTryAgainBtn,
                binding.lcsLoadingPb,
                binding.lcsSearchContentRV,
                binding.lcsCategoriesLyt,
                binding.lcsMissingCharTxt
            )
            .showViews(binding.lcsTryAgain.ltaTryAgainLyt)
            .start()
    }

    /**
     * The only state that enables and shows the retry button, whose tap reaches onTryAgain.
     */
    private fun showError() {
        binding.lcsTryAgain.ltaIconImg.setMscoImage(MscoImage.GENERIC_ERROR)
        binding.lcsTryAgain.ltaMessageTxt.setText(R.string.sc_search_error_message)
        binding.lcsTryAgain.ltaTryAgainBtn.isEnabled = true
        CommonAnimator()
            .hideViews(binding.lcsLoadingPb, binding.lcsCategoriesLyt, binding.lcsSearchContentRV, binding.lcsMissingCharTxt)
            .showViews(binding.lcsTryAgain.ltaTryAgainBtn, binding.lcsTryAgain.ltaTryAgainLyt)
            .start()
    }

    private fun showLoading() {
        CommonAnimator()
            .hideViews(binding.lcsCategoriesLyt, binding.lcsSearchContentRV, binding.lcsTryAgain.ltaTryAgainLyt, binding.lcsMissingCharTxt)
            .showViews(binding.lcsLoadingPb)
            .start()
    }

    /**
     * Differs from showNotFound only in its icon and message text. Both disable the button before
     * showEmpty hides it.
     */
    private fun showNoContent(@StringRes message: Int) {
        binding.lcsTryAgain.ltaIconImg.setMscoImage(MscoImage.SEARCH_EMPTY)
        binding.lcsTryAgain.ltaMessageTxt.setText(message)
        binding.lcsTryAgain.ltaTryAgainBtn.isEnabled = false
        showEmpty()
    }

    private fun showNotFound() {
        binding.lcsTryAgain.ltaIconImg.setMscoImage(MscoImage.GENERIC_ERROR)
        binding.lcsTryAgain.ltaMessageTxt.setText(R.string.sc_search_not_found_message)
        binding.lcsTryAgain.ltaTryAgainBtn.isEnabled = false
        showEmpty()
    }


    /**
     * Adds inputLyt only when it is set, so the animator gets one or two views to show.
     */
    private fun showSearchResults() {
        val showViews = mutableListOf<View>()
        inputLyt?.let {
            showViews.add(it)
        }
        showViews.add(binding.lcsSearchContentRV)
        CommonAnimator()
            .hideViews(binding.lcsCategoriesLyt, binding.lcsLoadingPb, binding.lcsTryAgain.ltaTryAgainLyt, binding.lcsMissingCharTxt)
            .showViews(showViews)
            .start()
    }

    /**
     * Checks the categories already stored, not new data, so calling this after reset() leads to
     * the empty message.
     */
    fun showCategories() {
        if (binding.lcsCategoriesLyt.categories.isNotEmpty()) {

            // deferred via post() onto the category list's message queue
            binding.lcsCategoriesLyt.post{
                val showViews = mutableListOf<View>()
                inputLyt?.let {
                    showViews.add(it)
                }
                showViews.add(binding.lcsCategoriesLyt)
                CommonAnimator()
                    .hideViews(binding.lcsSearchContentRV,binding.lcsLoadingPb, binding.lcsTryAgain.ltaTryAgainLyt, binding.lcsMissingCharTxt)
                    .showViews(showViews)
                    .start()
            }

        } else {
            showNoContent(R.string.sc_search_empty_message)
        }
    }

    /**
     * A value of zero means no characters are missing, so it returns without touching any view.
     */
    fun showMissingChars(missingChar: Int) {
        if (missingChar == 0) {
            return
        }
        // The count is both the plural selector and the format argument. For example, 2 picks the
        // plural form for 2 and puts 2 into the text.
        binding.lcsMissingCharTxt.text =
            resources.getQuantityString(R.plurals.sc_query_characters, missingChar, missingChar)
        CommonAnimator()
            .hideViews(binding.lcsTryAgain.ltaTryAgainLyt, binding.lcsLoadingPb, binding.lcsSearchContentRV, binding.lcsCategoriesLyt)
            .showViews(binding.lcsMissingCharTxt)
            .start()
    }

    fun updateAddToCartProductsResults(
        searchTerm: String,
        resource: Resource<List<UIProductWithQuantity>?>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                // Tracks every successful search, including ones with no results, before picking
                // the view to show.
                Track.action(TrackingEvent.Action.Search(searchTerm, resource.value ?: emptyList()))
                if (resource.value.isNullOrEmpty()) {
                    showNotFound()
                } else {
                    addToCartAdapter.products = resource.value ?: emptyList()
                    showSearchResults()
                }
            }
            ResourceStatus.LOADING -> showLoading()
            // Unlike updateCategories, an error here shows the retry panel with the button
            // enabled.
            ResourceStatus.ERROR -> showError()
            else -> {}
        }
    }
}
