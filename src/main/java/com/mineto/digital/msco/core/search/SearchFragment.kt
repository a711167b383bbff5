/*
 * Runs a search screen with two panels, a search panel (text field plus results or category list)
 * and a category detail panel, sliding one out while the other slides in and adjusting the status
 * bar tint to match. Typed text goes to the activity-scoped SearchViewModel through setQuery, and
 * the view model's LiveData sends missing-character hints and the category list back into the
 * search content layout. The fragment listens to both content layouts: choosing a category opens
 * the detail panel and asks the view model to load it, while canGoBack, onBackFromCategory and the
 * toolbar back button handle going back. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.mineto.digital.msco.core.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoFragmentSearchBinding
import com.mineto.digital.msco.core.search.category.Category
import com.mineto.digital.msco.core.search.category.CategoryLayout
import com.mineto.digital.msco.core.support.BaseFragment
import com.mineto.digital.msco.core.support.ui.helper.DpConverter
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.util.animation.CommonAnimationStates
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.util.ViewUtils

class SearchFragment : BaseFragment(), SearchContentLayout.SearchContentListener, CategoryLayout.CategoryLayoutListener {

    private var _binding: MscoFragmentSearchBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every use must fall inside the
     * view's lifetime.
     */
    private val binding get() = _binding!!

    override val rootView: View get() = binding.fsRootLyt

    /**
     * Scoped to the activity, so the same instance is returned to anything else that requests
     * SearchViewModel from this activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
    }

    private val lightStatusBarOnPrimary by lazy { resources.getBoolean(R.bool.sc_light_status_bar_on_primary_background) }
    private val lightStatusBarOnNeutral by lazy { resources.getBoolean(R.bool.sc_light_status_bar_on_neutral_background) }

    /**
     * Negative 40dp in pixels: while the category panel is open, the search panel sits 40dp to the
     * left, and it starts from there when it comes back.
     */
    private val categoryDetailsAnimationXTranslation by lazy {
        -DpConverter.convertDpToPx(40f, requireContext()).toFloat()
    }

    /********************************************************************************************
     * CATEGORIES & BACK LOGIC
     ********************************************************************************************/

    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.fsSearchEdt.windowToken, 0)
    }

    /**
     * Puts the search panel 40dp to the left and makes it visible, then in a posted callback
     * animates the category panel out and the search panel to its resting state; animated false
     * gives a zero duration, used for the first layout.
     */
    private fun showCategories(animated: Boolean = true) {
        // Read before the animation starts and passed to the gone state as the category panel's
        // horizontal offset.
        val fsCategoryLytWidth = binding.fsCategoryLyt.width.toFloat()
        binding.fsSearchLyt.visibility = View.VISIBLE
        binding.fsSearchLyt.translationX = categoryDetailsAnimationXTranslation
        if (lightStatusBarOnNeutral) ViewUtils.setLightStatusBar(rootView)
        binding.fsSearchLyt.post {
            AdditiveAnimator(if (animated) 350L else 0L)
                .target(binding.fsCategoryLyt)
                .state(CommonAnimationStates.gone(null, fsCategoryLytWidth, false))
                .target(binding.fsSearchLyt)
                .state(CommonAnimationStates.visible())
                .start()
        }
    }

    /**
     * Mirror of showCategories: the category panel starts one search-panel width to the right, for
     * example at x = 360 when the search panel is 360px wide, then slides in while the search
     * panel moves 40dp left and hides.
     */
    private fun showCategory() {
        val fsSearchWidth = binding.fsSearchLyt.width.toFloat()
        binding.fsCategoryLyt.visibility = View.VISIBLE
        binding.fsCategoryLyt.translationX = fsSearchWidth
        // The primary-coloured category panel gets a dark status bar unless the resources ask for
        // light icons on primary.
        if (!lightStatusBarOnPrimary) ViewUtils.clearLightStatusBar(rootView)
        binding.fsCategoryLyt.post {
            AdditiveAnimator(350L)
                .targets(binding.fsSearchLyt)
                .state(CommonAnimationStates.gone(null, categoryDetailsAnimationXTranslation, false))
                .target(binding.fsCategoryLyt)
                .state(CommonAnimationStates.visible())
                .start()

        }
    }

    /**
     * True means the press was handled here by closing the category panel; false cancels any
     * running search and leaves the caller to navigate away.
     */
    fun canGoBack(): Boolean {
        return if (binding.fsCategoryLyt.visibility == View.VISIBLE) {
            showCategories()
            true
        } else {
            viewModel.cancelSearching()
            false
        }
    }

    override fun onBackFromCategory() {
        showCategories()
    }

    override fun onShowItemDetails(uiProductWithQuantity: UIProductWithQuantity) {
        hideKeyboard()
        viewModel.selectedSearchItem(uiProductWithQuantity)
    }

    /**
     * Hides the keyboard and starts the slide before filling the panel, so the content is set and
     * loaded while the animation runs.
     */
    override fun onShowCategory(category: Category) {
        hideKeyboard()
        showCategory()

        binding.fsCategoryLyt.setContent(category)
        viewModel.loadCategory(category)
    }


    /***************************************************************************************************
     * SCREEN LOGIC
     ****************************************************************************************************/

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = MscoFragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed with the fragment as owner, so values arrive only while it is at least started,
        // after the binding has been created.
        viewModel.missingSearchQueryChars.observe(this) { binding.fsSearchContentLyt.showMissingChars(it) }
        viewModel.categories.observe(this) { binding.fsSearchContentLyt.updateCategories(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (backBtn as? ImageView)?.setMscoImage(MscoImage.BACK_ARROW_DARK)
        binding.fsClearSearchBtn.setMscoImage(MscoImage.CLOSE_DARK)

        // Gives the toolbar a top margin equal to the status bar inset and returns the insets
        // unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.fsToolbar) { view, insets ->
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = (insets.systemWindowInsetTop)
            insets
        }

        binding.fsBackBtn.setOnClickListener {
            hideKeyboard()
            viewModel.setBackPressed()
        }

        binding.fsSearchEdt.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // An empty query hides the clear button and switches the content back to categories;
            // the view model is updated with every change, including the empty one.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text: String = s?.toString() ?: ""
                if (text.isEmpty()) {
                    binding.fsClearSearchBtn.visibility = View.GONE
                    binding.fsSearchContentLyt.showCategories()
                } else {
                    binding.fsClearSearchBtn.visibility = View.VISIBLE
                }
                viewModel.setQuery(text)
            }
        })

        binding.fsClearSearchBtn.setOnClickListener {
            // Clearing the field triggers onTextChanged with empty text, which hides the button
            // and resets the content.
            binding.fsSearchEdt.setText("")
        }

        // Registers this fragment as listener for both layouts before the first showCategories
        // call and category load.
        binding.fsSearchContentLyt.searchType = SearchContentLayout.SearchType.BASIC
        binding.fsSearchContentLyt.searchContentListener = this
        binding.fsCategoryLyt.setCategoryLayoutListener(this)

        // The first layout is shown without animation, and the category list is requested right
        // after.
        showCategories(false)
        viewModel.loadCategories()



    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so no views are held after the view is destroyed.
        _binding = null
    }

    /**
     * Restarts the search when the content layout asks to try again.
     */
    override fun onTryAgain() {
        viewModel.startSearching(false)
    }

    /**
     * This screen ignores all cart actions from the content layout.
     */
    override fun onAddActionInputProductToCart(uiProductWithQuantity: UIProductWithQuantity) {
        // Do nothing.
    }

    override fun onAddItemToCart(
        uiProductWithQuantity: UIProductWithQuantity,
        view: ImageView?,
        ageVerificationBadgeView: View?,
        quantityView: View?
    ) {
        // Do nothing.
    }

    override fun onRemoveItemFromCart(uiProductWithQuantity: UIProductWithQuantity, view: ImageView) {
        // Do nothing.
    }

    override fun onListsScroll() {
        hideKeyboard()
    }

    /**
     * Exposes the search panel, back button and text field as plain views for callers outside the
     * fragment.
     */
    val contentView: View
        get() = binding.fsSearchLyt

    val backBtn: View
        get() = binding.fsBackBtn


    val editView: View
        get() = binding.fsSearchEdt

    /**
     * Reports a search screen view with the regular source.
     */
    override fun onTrackScreen() {
        Track.screenView(TrackingEvent.ScreenView.Search(TrackingEvent.ScreenView.Search.Source.REGULAR))
    }

    companion object {
        /**
         * Tag constant for identifying this fragment, for example in a fragment transaction.
         */
        const val TAG = "SearchFragment"

        @JvmStatic
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }

}
