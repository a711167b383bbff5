/*
 * Runs a full-screen search for pickup markets. Typed or spoken input goes to
 * PickupMarketSearchViewModel, which publishes a state and one-off events. onStateChanged shows
 * one of the views passed to the Bootstrap loader for each state. Picking a market from either
 * list goes back to that view model. A BackNavigation event then asks the activity-scoped
 * EComGalviRiaViewModel to save the market, and the next emission on its eventFlow runs
 * manageSubmission, which navigates according to the origin in the fragment arguments. binding
 * must be assigned in onViewCreated before any code that uses it runs.
 */
package de.mineto.app.galviria.pickup.view

import pickup.adapter.AdapterData
import pickup.adapter.MarketItemsAdapter
import pickup.adapter.MarketMapViewHolder
import pickup.adapter.PickupMarketsAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import availability.EComGalviRiaViewModel
import app.ui.binding3.ContainerBinding
import app.ui.binding3.SearchResultsBinding
import pickup.market.search.PickupMarketSearchEvent
import pickup.market.search.PickupMarketSearchState
import pickup.market.search.PickupMarketSearchViewModel
import de.mineto.app.style.view.extensions.clearKeyboardFocusWhenScrollingDown
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.di.loyalty.loyaltyComponent
import app.click.debounce.ClickModeDefault
import app.click.debounce.addFocusKeyboardToggle
import app.click.debounce.collectSharedFlow
import app.click.debounce.observeLiveData
import app.click.debounce.observeLiveEventInView
import app.click.debounce.setVisibilityState
import app.click.debounce.showSnackbarRes
import viewmodel.ViewModelProviderFactory
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.bootstrap.Bootstrap
import app.market.ShopPhase
import viewmodelkey.viewModelKey
import app.navigation.main.BaseNavActivity
import app.navigation3.AppNavigator
import app.res3.CommonStrings
import app.res3.FragmentLayouts
import app.placeholder.ServiceSelectionNavigation
import app.placeholder.ServiceSelectionNavigation.ServiceSelectionOrigin
import app.ui.launchers.launchSpeechRecognizer
import app.ui.launchers.registerSpeechLauncher
import app.drariza.DrariZaTracking

class PickupMarketSearchFragment : FullScreenFragment(FragmentLayouts.pickupMarketSearch) {

    /**
     * Kept in a field so that getScreenType returns the same instance on every call.
     */
    private val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    override fun getScreenType() = screenType

    /**
     * Assigned in onViewCreated; onPause, the voice callback and every render method read it, so
     * none of them may run before the view exists.
     */
    private lateinit var binding: SearchResultsBinding

    private val navigationHelper by lazy {
        AppNavigator(findNavController())
    }
    private val katanaScope by lazy {
        // The component is created from this fragment's lifecycle, and every lazy injectNow below
        // resolves through it the first time it is used.
        loyaltyComponent(lifecycle)
    }
    private val trackingHelper: DrariZaTracking by lazy {
        katanaScope.injectNow()
    }

    // View models are scoped to the activity and created through the Katana component
    private val viewModel: PickupMarketSearchViewModel by lazy {
        // Scoping to requireActivity shares one instance with other fragments of the same
        // activity; the factory lambda runs only when the provider has no instance yet.
        ViewModelProvider(requireActivity(), ViewModelProviderFactory {
            katanaScope.injectNow<ViewModel>(viewModelKey(PickupMarketSearchViewModel::class.java, null))
        }).get(PickupMarketSearchViewModel::class.java)
    }
    private val marketViewModel: EComGalviRiaViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProviderFactory {
            katanaScope.injectNow<ViewModel>(viewModelKey(EComGalviRiaViewModel::class.java, null))
        }).get(EComGalviRiaViewModel::class.java)
    }
    private val resultsAdapter: PickupMarketsAdapter by lazy {
        PickupMarketsAdapter()
    }
    private val historyAdapter: MarketItemsAdapter by lazy {
        MarketItemsAdapter()
    }
    private val loader: Bootstrap by lazy {
        katanaScope.injectNow()
    }
    private val source by lazy {
        // Read from the arguments; it picks the navigation target in manageSubmission.
        ServiceSelectionNavigation.getOrigin(arguments)
    }
    private val initialQuery by lazy {
        // Nullable; when absent, no initial load happens and both error retry actions do nothing.
        ServiceSelectionNavigation.getInitialQuery(arguments)
    }

    /**
     * Registered in a property initializer, so registration happens when the fragment is
     * constructed, before it is started; the recognized text fills the search field and is sent as
     * a search, just like typed input.
     */
    private val voiceLauncher = registerSpeechLauncher {
        binding.searchView.setText(it)
        trackingHelper.trackVoiceSearchClick()
        viewModel.onSearchInput(it)
    }

    override fun onPause() {
        // Stops any fling in progress so the list does not keep scrolling while the fragment is
        // paused.
        binding.resultList.stopScroll()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, and the dismissal is tracked each time as
        // well.
        BaseNavActivity.navigateUpAction.invoke()
        trackingHelper.trackSearchDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The search views live in the content binding nested inside the container layout bound to
        // the root view.
        binding = ContainerBinding.bind(view).content

        setupViews()
        observeViewModels()
        // The initial query is passed as a zip code.
        initialQuery?.run {
            viewModel.loadMarketsForZipCode(this)
        }
    }

    private fun setupViews() {
        val currentBinding = binding
        // These are the views that onStateChanged later hands to loader.show; the lambda captures
        // the local copy of the binding.
        loader.bind(viewLifecycleOwner) {
            currentBinding.run {
                listOf(
                    header.root,
                    suggestionList,
                    skeletonProgress,
                    resultList,
                    networkError,
                    loadingError,
                    emptyState.root
                )
            }
        }

        binding.run {
            setupSearchView()
            setupResultsList()
            setupHistoryList()
            // Both error actions load the zip code's markets again; the retry display comes from
            // the RetryState event.
            networkError.setOnNetworkErrorAction {
                initialQuery?.run { viewModel.loadMarketsForZipCode(this) }
            }
            loadingError.setOnLoadingErrorAction {
                initialQuery?.run { viewModel.loadMarketsForZipCode(this) }
            }
        }
    }

    private fun SearchResultsBinding.setupSearchView() {
        with(searchView) {
            // Each collector runs in the view lifecycle scope, so it is cancelled when the view is
            // destroyed and started again when a new view is created.
            viewLifecycleOwner.lifecycleScope.launch {
                backButtonClicks().collect {
                    navigationHelper.navigateBack()
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                voiceInputClicks().collect {
                    launchSpeechRecognizer(voiceLauncher)
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Each text change is tracked and forwarded without any debouncing here, so the
                // view model receives every intermediate string.
                textChanges().map {
                    it.content
                }.collect {
                    trackingHelper.trackSearchTextClick()
                    viewModel.onSearchInput(it)
                }
            }

            editText.addFocusKeyboardToggle()
        }
    }

    private fun SearchResultsBinding.setupResultsList() {
        resultList.run {
            setHasFixedSize(true)
            // With no view cache, off-screen holders go straight to recycling, where the listener
            // below releases their maps.
            setItemViewCacheSize(0)
            layoutManager = LinearLayoutManager(context)
            adapter = resultsAdapter
            // Only MarketMapViewHolder instances hold a map to release; other holder types pass
            // through untouched.
            addRecyclerListener { holder ->
                if (holder is MarketMapViewHolder) {
                    holder.releaseMap()
                }
            }
            clearKeyboardFocusWhenScrollingDown(searchView.editText)
        }
        // Both adapters send a selection to the same view model method, so results and suggestions
        // lead to the same follow-up.
        resultsAdapter.onMarketSelected = {
            viewModel.onMarketSelected(it)
        }
    }

    /**
     * The returned RecyclerView is not used by setupViews.
     */
    private fun SearchResultsBinding.setupHistoryList(): RecyclerView {
        return suggestionList.also {
            historyAdapter.onMarketSelected = {
                viewModel.onMarketSelected(it)
            }
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = historyAdapter
        }
    }

    /**
     * State comes through LiveData and one-off events through primaryStateHolder; any emission on
     * marketViewModel.eventFlow starts manageSubmission, whatever the emitted value is.
     */
    private fun observeViewModels() = with(viewModel) {
        observeLiveData(state, ::onStateChanged)
        observeLiveEventInView(primaryStateHolder, ::onEvent)

        collectSharedFlow(marketViewModel.eventFlow) {
            manageSubmission()
        }
    }

    private fun onEvent(event: PickupMarketSearchEvent) {
        when (event) {
            is PickupMarketSearchEvent.RetryState -> {
                // Both error views are flagged, because either one may be the one currently shown.
                binding.networkError.isRetrying = true
                binding.loadingError.isRetrying = true
            }
            is PickupMarketSearchEvent.BackNavigation -> showBackNavigation()
            is PickupMarketSearchEvent.ShowMessage -> {
                view?.let {
                    showSnackbarRes(it, CommonStrings.snackbarMessage, 0)
                }
            }
        }
    }

    private fun manageSubmission() {
        // Tracks the selection and then branches on source: for example, BONUS_CATEGORY opens the
        // feature destination and then calls goBack on the feed page, while CHECKOUT and DEFAULT
        // only open the feature destination.
        trackingHelper.trackMarketSelected()

        when (source) {
            ServiceSelectionOrigin.CHECKOUT,
            ServiceSelectionOrigin.DEFAULT -> {
                navigationHelper.reportPage.openFeatureDestination()
            }
            ServiceSelectionOrigin.REORDER -> {
                navigationHelper.supportPage.navigateToReorder(true)
            }
            ServiceSelectionOrigin.TIMESLOT -> {
                navigationHelper.rewardPage.navigateToTimeSlot(ShopPhase.SHOP)
            }
            ServiceSelectionOrigin.BONUS_CATEGORY -> {
                navigationHelper.reportPage.openFeatureDestination()
                navigationHelper.feedPage.goBack()
            }
        }
    }

    private fun showBackNavigation() {
        // The emit flag makes a successful save produce an event on eventFlow, which
        // observeViewModels turns into a manageSubmission call.
        marketViewModel.checkAndSaveMarket(shouldEmitEventAfterSuccess = true)
    }

    private fun onStateChanged(state: PickupMarketSearchState) {
        when (state) {
            is PickupMarketSearchState.Loading -> {
                binding.run {
                    appBar.isLifted = false
                    header.titleText.text = getString(CommonStrings.searchHeaderTitle)
                    header.titleText.setVisibilityState(ClickModeDefault.instance)
                }
                loader.show(binding.header.root)
            }
            is PickupMarketSearchState.Markets -> {
                // With three markets the title gets 3, and the adapter receives four items with
                // the header at position 0; the list is then scrolled back to that header.
                val title = getString(CommonStrings.resultsCountTitle, state.markets.size)
                resultsAdapter.submitList(listOf(AdapterData.HeaderData(title)) + state.markets)
                binding.resultList.scrollToPosition(0)
                loader.show(binding.resultList)
            }
            is PickupMarketSearchState.NoResults -> {
                binding.emptyState.titleText.text = getString(CommonStrings.noResultsTitle)
                // The subtitle embeds the query that returned no results.
                binding.emptyState.subtitleText.text = getString(CommonStrings.noResultsDescription, state.query)
                loader.show(binding.emptyState.root)
            }
            is PickupMarketSearchState.Error -> {
                // An error shows the loading error view.
                loader.show(binding.loadingError)
            }
        }
    }
}
