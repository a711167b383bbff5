/*
 * A screen that shows one offer's details, and it may instead send the user elsewhere. In
 * onCreateView it checks the category ID and a feature toggle. It either starts navigation and
 * returns no view, or lets the base class inflate the layout. onViewCreated binds the layout,
 * attaches the adapters and observes the view model's state before asking it to load. Each state
 * goes to a renderer together with the views and callbacks. A success state also fills the
 * adapters, and NoData navigates back. Dependencies are created lazily on first access, mostly
 * from a Katana component. onResume tracks an impression once offer data is available.
 */
package de.mineto.app.offers.detail.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import appdi.AppComponents
import bindingdelegates.viewBinding
import coachmark.ImageSwipeCoachMark
import de.mineto.app.offers.R
import de.mineto.app.offers.databinding.FragmentOfferDetailBinding
import de.mineto.app.offers.detail.viewmodel.OfferDetailState
import de.mineto.app.offers.detail.viewmodel.OfferDetailViewModel
import de.mineto.app.style.view.fragment.FullScreenFragment
import destinations.DestinationProvider
import details.DetailsAdapter
import featuretoggles.OfferFeatureToggles
import hooks.OfferHooks
import images.ImageAdapter
import navigation.NavigationHandler
import offersdi.OfferComponents
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import renderer.OfferDetailStateRenderer
import tags.TagAdapter
import thumbnails.ThumbnailAdapter
import thumbnails.ThumbnailPageChangeCallback
import tracking.OfferDetailsInteractor
import uiextensions.boundsOnScreen
import uiextensions.observe
import viewmodel.ViewModelProviderFactory as LambdaViewModelFactory
import viewmodelnames.ViewModelNames

class OldOfferDetailsFragment : FullScreenFragment(R.layout.fragment_offer_detail) {

    /**
     * The offer detail component is created on first access. Every lazy resolve below uses it,
     * except the feature toggles, the navigation handler and the category ID.
     */
    private val scope: Component by lazy { createKatanaScope() }

    private val featureToggles: OfferFeatureToggles by lazy { createFeatureToggles() }

    private val detailsAdapter: DetailsAdapter by lazy { createDetailsAdapter() }

    private val navigationHandler: NavigationHandler by lazy { createNavigationHandler() }

    private val stateRenderer: OfferDetailStateRenderer by lazy { createStateRenderer() }

    private val imageAdapter: ImageAdapter by lazy { createImageAdapter() }

    /**
     * This is read first in onCreateView, so the arguments are parsed before any view exists. The
     * value is cached for later loads, reloads and unloads.
     */
    private val categoryId: String by lazy { createCategoryId() }

    private val viewModel: OfferDetailViewModel by lazy { createViewModel() }

    private val tagAdapter: TagAdapter by lazy { createTagAdapter() }

    private val thumbnailAdapter: ThumbnailAdapter by lazy { createThumbnailAdapter() }

    private val offerDetailsInteractor: OfferDetailsInteractor by lazy { createOfferDetailsInteractor() }

    private val screenType = ScreenType.FitsSystemWindowScreen(false, true)

    /**
     * This is assigned in onViewCreated. setupViews, onStateChanged, setCurrentPage and the coach
     * mark all read it, so they depend on that step having run.
     */
    private var binding: FragmentOfferDetailBinding by viewBinding()

    // Tracks the impression once the offer has been loaded, then stops listening
    private val stateObserver: Observer<OfferDetailState> = object : Observer<OfferDetailState> {
        // Non-success states are ignored. The first Success tracks one impression and unregisters
        // this observer, so a single registration never tracks twice.
        override fun onChanged(state: OfferDetailState) {
            (state as? OfferDetailState.Success)?.let { successState ->
                offerDetailsInteractor.trackOfferDetailImpression(successState.data.priceTag)
                viewModel.state.removeObserver(this)
            }
        }
    }

    /**
     * Override section of base class
     */
    override fun getScreenType(): ScreenType.FitsSystemWindowScreen = screenType

    /**
     * Initialize ui elements
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This binds to the view that onCreateView got from the base class. That only happens on
        // the branch that inflated a layout.
        val binding = FragmentOfferDetailBinding.bind(view)
        binding.offerDetailToolBar.setNavigationOnClickListener(::onNavigationClick)
        this.binding = binding
        // Adapters are attached before the state is observed, so the first rendered Success
        // already has lists to fill.
        setupViews()
        observe(viewModel.state, ::onStateChanged)
        // The load runs on every view creation with the cached category ID.
        viewModel.loadOfferDetails(categoryId)
    }

    override fun onResume() {
        super.onResume()
        // If the view model already has a current state, the impression is tracked at once from
        // its price tag. Otherwise the one-shot stateObserver is registered on the fragment's
        // lifecycle and waits for the first Success.
        viewModel.getCurrentState()?.let { offerState ->
            offerDetailsInteractor.trackOfferDetailImpression(offerState.data.priceTag)
        } ?: viewModel.state.observe(this, stateObserver)

        // The hook runs on every resume, whichever tracking path was taken.
        OfferHooks.onDetailsResumed.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // No view is inflated when the screen redirects to another destination
        return when {
            // For the bonus category, the code navigates twice. It first calls
            // navigateToSpecialBonusCategory. It then writes a replacement category ID into the
            // arguments under the provider's key and navigates to that category. If arguments is
            // null, putString is skipped and navigateToCategory receives null.
            categoryId == "bonuskategorie" -> {
                navigationHandler.navigateToSpecialBonusCategory()
                val arguments = arguments
                arguments?.putString(
                    getString(DestinationProvider.categoryIdKey()),
                    "rewe-bonus-produkte"
                )
                navigationHandler.destinationProvider().navigateToCategory(arguments)
                null
            }
            // When the compose toggle is on, navigation goes to the compose screen with the same
            // category ID. Again, no view is returned.
            featureToggles.isComposeOfferDetailsEnabled() -> {
                navigationHandler.destinationProvider().navigateToOfferDetailsCompose(
                    resources,
                    categoryId
                )
                null
            }
            else -> {
                // This is the only branch that produces a view. The base class receives the layout
                // ID through the constructor.
                super.onCreateView(inflater, container, savedInstanceState)
            }
        }
    }

    private fun setupViews() {
        with(binding) {
            offerDetailDetails.adapter = detailsAdapter
            with(offerDetailThumbnails) {
                setHasFixedSize(true)
                // Tapping a thumbnail moves the pager to that index. The page change callback
                // below sends pager moves back to the thumbnails, so both stay in step.
                thumbnailAdapter.setOnThumbnailClickListener { setCurrentPage(it) }
                adapter = thumbnailAdapter
            }
            with(offerDetailTags) {
                setHasFixedSize(true)
                adapter = tagAdapter
            }
            with(offerDetailImageViewPager) {
                adapter = imageAdapter
                registerOnPageChangeCallback(
                    ThumbnailPageChangeCallback(
                        thumbnailAdapter,
                        offerDetailThumbnails
                    )
                )
            }
        }
    }

    private fun onStateChanged(state: OfferDetailState) {
        with(binding) {
            // Every state is rendered, including loading and errors. The renderer gets callbacks
            // to reload or unload this category and to start the coach mark. The new badge toggle
            // is read again on each render.
            stateRenderer.render(
                OfferDetailStateRenderer.Model(
                    state,
                    OfferDetailStateRenderer.Views(
                        offerDetailToolBar,
                        offerDetailTitleView,
                        offerDetailOverlineView,
                        offerDetailGrammaturView,
                        offerDetailPriceTagView,
                        offerDetailThumbnails,
                        offerDetailAddToShoppingList,
                        offerDetailLabel,
                        offerDetailTags,
                        nutriScoreBadgeView,
                        contentView,
                        loadingErrorView,
                        networkErrorView,
                        offerDetailHazardIcon,
                        offerDetailBiozid,
                        offerDetailComposeView
                    ),
                    OfferDetailStateRenderer.Actions(
                        { viewModel.reloadOfferDetails(categoryId) },
                        { viewModel.unloadOfferDetails(categoryId) },
                        { startCoachingMark() }
                    )
                ),
                featureToggles.isNewAddToListBadgeEnabled()
            )

            // This runs after rendering. Only Success and NoData have extra work here.
            when (state) {
                is OfferDetailState.Success -> {
                    with(state.data) {
                        detailsAdapter.submitList(description.details)
                        tagAdapter.submitList(description.tags)
                        // The same image list goes to the thumbnails and to the pager. Index i
                        // means the same image in both, which setCurrentPage and the gallery click
                        // rely on.
                        thumbnailAdapter.submitList(images.images)
                        thumbnailAdapter.setOrientation(images.orientation)
                        imageAdapter.submitList(images.images)
                        // The listener is replaced on every Success. The gallery opens the full
                        // list, starting at the tapped index.
                        imageAdapter.setOnImageClickListener { index ->
                            navigationHandler.imageGallery().open(images.images, index)
                        }
                    }
                }
                is OfferDetailState.NoData -> {
                    // NoData leaves the screen, because there is nothing to show.
                    navigationHandler.destinationProvider().navigateBackFromOfferDetails()
                }
                else -> Unit
            }
        }
    }

    private fun setCurrentPage(index: Int) {
        // For example, tapping the third thumbnail gives index 2, so the pager moves to page 2.
        binding.offerDetailImageViewPager.currentItem = index
    }

    private fun startCoachingMark() {
        // The coach mark shows only when the view model reports true and the root view is a
        // ViewGroup. It is anchored to the pager and uses the add to shopping list button's
        // on-screen bounds.
        viewModel.coachMarkObserver { showCoachMark ->
            if (showCoachMark) {
                (view?.rootView as? ViewGroup)?.let { parent ->
                    ImageSwipeCoachMark(binding.offerDetailImageViewPager)
                        .show(parent, binding.offerDetailAddToShoppingList.boundsOnScreen())
                }
            }
        }
    }

    private fun onNavigationClick(view: View) = navigationHandler.onNavigationClick()

    /**
     * Create adapters and other view dependent elements
     */
    private fun createKatanaScope(): Component = OfferComponents.offerDetailComponent()

    /**
     * The toggles come from the app-wide component, not the offer scope. onCreateView reads them
     * before any view exists.
     */
    private fun createFeatureToggles(): OfferFeatureToggles =
        ComponentContext.resolve(
            AppComponents.appComponent().context(),
            Key.of(OfferFeatureToggles::class.java, null, null, null),
            false,
            null
        ).value as OfferFeatureToggles

    private fun createDetailsAdapter(): DetailsAdapter =
        ComponentContext.resolve(scope.context(), Key.of(DetailsAdapter::class.java, null, null, null), false, null)
            .value as DetailsAdapter

    private fun createOfferDetailsInteractor(): OfferDetailsInteractor =
        ComponentContext.resolve(scope.context(), Key.of(OfferDetailsInteractor::class.java, null, null, null), false, null)
            .value as OfferDetailsInteractor

    private fun createNavigationHandler(): NavigationHandler =
        NavigationHandler(findNavController())

    private fun createStateRenderer(): OfferDetailStateRenderer =
        ComponentContext.resolve(scope.context(), Key.of(OfferDetailStateRenderer::class.java, null, null, null), false, null)
            .value as OfferDetailStateRenderer

    private fun createImageAdapter(): ImageAdapter =
        ComponentContext.resolve(scope.context(), Key.of(ImageAdapter::class.java, null, null, null), false, null)
            .value as ImageAdapter

    /**
     * The category ID is parsed from the fragment arguments using the resources for key names.
     */
    private fun createCategoryId(): String = DestinationProvider.getCategoryId(resources, arguments)

    private fun createTagAdapter(): TagAdapter =
        ComponentContext.resolve(scope.context(), Key.of(TagAdapter::class.java, null, null, null), false, null)
            .value as TagAdapter

    private fun createThumbnailAdapter(): ThumbnailAdapter =
        ComponentContext.resolve(scope.context(), Key.of(ThumbnailAdapter::class.java, null, null, null), false, null)
            .value as ThumbnailAdapter

    private fun createViewModel(): OfferDetailViewModel {
        // The component is copied to a local value, so the factory lambda captures it directly.
        val scope = scope
        // The view model itself is resolved from the component under its view model name
        return ViewModelProvider(
            this,
            LambdaViewModelFactory {
                // The view model is resolved as a plain ViewModel under the name built for
                // OfferDetailViewModel, then cast. The provider calls this factory only when its
                // store has no instance yet.
                val name = ViewModelNames.of(OfferDetailViewModel::class.java, null)
                ComponentContext.resolve(scope.context(), Key.of(ViewModel::class.java, name, null, null), false, null)
                    .value as ViewModel
            }
        ).get(OfferDetailViewModel::class.java)
    }
}
