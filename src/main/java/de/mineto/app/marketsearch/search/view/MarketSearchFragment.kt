/*
 * A full-screen fragment that lets the user search for markets by text, voice or location and pick
 * one from the results or from their earlier choices. Its collaborators come from a Katana
 * component built from the fragment's lifecycle. View models are fetched through ViewModelProvider
 * factories that resolve from that component. The search view model belongs to the fragment, while
 * the GalviRia and network state view models belong to the activity. Once the view is bound,
 * observers feed view model state into SearchViewRenderer and feed earlier choices into
 * BenefitsContentFactory. Debounced input text flows back into the search view model, and a tapped
 * market is routed through GalviRiaViewModel before navigation.
 */
package de.mineto.app.marketsearch.search.view

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import autoclear.autoCleared
import de.mineto.app.core.network.viewmodel.NetworkStateViewModel
import de.mineto.app.marketsearch.R
import de.mineto.app.marketsearch.databinding.FragmentMarketSearchBinding
import marketsearch.view.ViewMarket
import de.mineto.app.marketsearch.search.viewmodel.MarketSearchViewModel
import de.mineto.app.style.view.dialog.AppDialog
import de.mineto.app.style.view.extensions.clearKeyboardFocusWhenScrollingDown
import de.mineto.app.style.view.fragment.FullScreenFragment
import navigation.destination.DestinationNavigator
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.collectFlow
import app.click.debounce.hideKeyboard
import app.click.debounce.isTablet
import app.click.debounce.observeLiveData
import app.click.debounce.observeLiveDataInView
import app.click.debounce.observeLiveEventInView
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState
import app.click.debounce.show
import app.click.debounce.showKeyboard
import injection2.BenefitsModules
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import checkout.labels.ContextStringsProvider
import app.ui.launchers.BluetoothPermissions
import app.ui.launchers.launchResolution
import app.ui.launchers.launchSpeechRecognizer
import app.ui.launchers.registerResolutionLauncher
import app.ui.launchers.registerSpeechLauncher
import app.market3.MarketNavigator
import marketsearch.MarketViewHolder
import marketsearch.SearchMarketsAdapter
import app.soldefen.GalviRiaViewModel
import app.navigation3.AppNavigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import app.permission.PermissionProvider
import io.BenefitsContentFactory
import io.SearchViewRenderer
import resources.StringResources
import tracking.ScreenTracking
import viewmodel.ViewModelProviderFactory
import viewmodelkey.viewModelKey

class MarketSearchFragment : FullScreenFragment() {

    override fun getScreenType() = ScreenType.FitsSystemWindowScreen()

    private var binding by autoCleared<FragmentMarketSearchBinding>()

    /**
     * Lazy because findNavController only works once the fragment is attached to a navigation
     * host; the lookup waits until the first navigation call.
     */
    private val router: AppNavigator by lazy {
        AppNavigator(
            findNavController()
        )
    }
    /**
     * Created while the fragment is constructed; every resolve below reads from this one
     * component, so each dependency comes from the same scope.
     */
    private val katanaScope: Component = BenefitsModules.createModules(lifecycle)

    /**
     * Scoped to this fragment's ViewModelStore; the factory, and with it the Katana resolve, runs
     * only when the store holds no MarketSearchViewModel yet.
     */
    private val searchViewModel: MarketSearchViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProviderFactory {
                val viewModel: ViewModel = katanaScope.context().resolve(
                    Key.of(ViewModel::class.java, viewModelKey(MarketSearchViewModel::class.java, null)),
                    false
                ).value as ViewModel
                viewModel
            }
        )[MarketSearchViewModel::class.java]
    }
    private val marketViewModel: MarketNavigator by lazy {
        katanaScope.context().resolve(Key.of(MarketNavigator::class.java, null), false).value as MarketNavigator
    }

    /**
     * Scoped to the activity, so fragments of the same activity that request this class share one
     * instance; this fragment's component supplies it only if none exists yet.
     */
    private val galviRiaViewModel: GalviRiaViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProviderFactory {
                val viewModel: ViewModel = katanaScope.context().resolve(
                    Key.of(ViewModel::class.java, viewModelKey(GalviRiaViewModel::class.java, null)),
                    false
                ).value as ViewModel
                viewModel
            }
        )[GalviRiaViewModel::class.java]
    }

    /**
     * Also activity-scoped, so the connection state observed here is shared with other users of
     * this view model in the activity.
     */
    private val networkStateViewModel: NetworkStateViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProviderFactory {
                val viewModel: ViewModel = katanaScope.context().resolve(
                    Key.of(ViewModel::class.java, viewModelKey(NetworkStateViewModel::class.java, null)),
                    false
                ).value as ViewModel
                viewModel
            }
        )[NetworkStateViewModel::class.java]
    }

    private val stateRenderer: SearchViewRenderer by lazy {
        katanaScope.context().resolve(Key.of(SearchViewRenderer::class.java, null), false).value as SearchViewRenderer
    }

    private val marketListRenderer: BenefitsContentFactory by lazy {
        katanaScope.context().resolve(Key.of(BenefitsContentFactory::class.java, null), false).value as BenefitsContentFactory
    }

    /**
     * Two separate adapters: this one shows previously chosen markets, the next shows search
     * results. Both are handed to the renderers and reattached in onResume.
     */
    private val selectedMarketAdapter: SearchMarketsAdapter by lazy { SearchMarketsAdapter() }
    private val marketAdapter: SearchMarketsAdapter by lazy { SearchMarketsAdapter() }

    /**
     * A field initializer, so it is registered while the fragment is constructed; when the
     * location-settings resolution returns, the location is refreshed.
     */
    private val locationPermissionLauncher = registerResolutionLauncher {
        searchViewModel.refreshLocation()
    }

    /**
     * The recognized speech replaces the text of the search input.
     */
    private val voiceInputLauncher =
        registerSpeechLauncher { binding.marketSearchInputView.setText(it) }

    /**
     * Unlike the lazy members above, these two are resolved at construction time.
     */
    private val dialogRouter: PermissionProvider =
        katanaScope.context().resolve(Key.of(PermissionProvider::class.java, null), false).value as PermissionProvider
    private val locationDialogConfig: ContextStringsProvider =
        katanaScope.context().resolve(Key.of(ContextStringsProvider::class.java, null), false).value as ContextStringsProvider

    /**
     * Turns each location action into UI work. CheckLocationSettings starts the resolution carried
     * by its exception, ShowNoLocation opens the settings dialog, and CheckLocationPermission asks
     * for permission. The value of the when is returned, so every action case must be covered
     * here.
     */
    private fun onActionChanged(action: MarketSearchViewModel.Action) {
        return when (action) {
            is MarketSearchViewModel.Action.CheckLocationSettings ->
                launchResolution(locationPermissionLauncher, action.exception)

            is MarketSearchViewModel.Action.ShowNoLocation -> showNoLocationDialog()

            is MarketSearchViewModel.Action.CheckLocationPermission -> requestLocationPermission()
        }
    }

    /**
     * Every event falls through to else and is ignored.
     */
    private fun onEventChanged(event: MarketSearchViewModel.Event) {
        return when (event) {
            else -> Unit
        }
    }

    /**
     * Renders earlier choices only while the search state is Initial. In any other state, or while
     * the state is still null, the `is` check fails and the update is dropped, not queued.
     */
    private fun onPreviousSelectedMarketsChange(markets: List<ViewMarket>) {
        val marketsContentBinding = binding.contentBinding
        if (searchViewModel.state.value is MarketSearchViewModel.State.Initial) {
            val params = BenefitsContentFactory.ListParams(
                markets = markets,
                views = BenefitsContentFactory.ListViews(
                    titleText = marketsContentBinding.emptyMessageView,
                    marketListPreviousChosen = marketsContentBinding.selectedMarketListView
                ), strings = BenefitsContentFactory.ListStrings(
                    usageText = getString(R.string.market_select_previous),
                    yourMarketsTitle = getString(R.string.market_select_your_previous_markets)
                ),
                adapter = selectedMarketAdapter
            )
            marketListRenderer.render(params)
        }
    }

    /**
     * Runs on every state change. It rebuilds the whole parameter set, including the strings, and
     * reads onPermissionRequest from the view model at that moment.
     */
    private fun onStateChanged(state: MarketSearchViewModel.State) {
        stateRenderer.render(
            SearchViewRenderer.Params(
                state = state,
                views = SearchViewRenderer.Views(
                    progressView = binding.progressView,
                    loadingErrorView = binding.loadingErrorView,
                    networkErrorView = binding.networkView,
                    noResultView = binding.noResultView,
                    usageTitle = binding.usageTitle,
                    usageDescription = binding.usageDescription,
                    emptyMessageView = binding.contentBinding.emptyMessageView,
                    initialSearchTermView = binding.contentBinding.root,
                    marketSearchInput = binding.marketSearchInputView,
                    selectedMarketList = binding.contentBinding.selectedMarketListView,
                    marketListContainer = binding.marketListViewContainer,
                    marketList = binding.marketListView,
                    selectedMarketListAdapter = selectedMarketAdapter,
                    listAdapter = marketAdapter
                ), actions = SearchViewRenderer.Actions(onNetworkError = searchViewModel.onPermissionRequest),
                strings = SearchViewRenderer.Strings(
                    noSearchResultTitle = getString(R.string.market_locator_no_markets_found),
                    lessThan3CharsWarningMessage = getString(R.string.market_search_usage_before_typing),
                    noSearchResultLocationTooFarTitle = getString(R.string.market_search_usage_with_suggestion),
                    noSearchResultLocationTooFarMessage = getString(R.string.market_search_usage_without_suggestion)
                ),
                isTablet = requireContext().isTablet,
                listItemAnimationDuration = resources.getInteger(R.integer.gridLayout).toLong()
            )
        )
    }

    /**
     * Called when the result list recycles a holder; market holders clear their map, and other
     * holder types are left alone.
     */
    private fun releaseViewHolder(holder: RecyclerView.ViewHolder) {
        if (holder is MarketViewHolder) {
            holder.clearMap()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_market_search, container, false)

        // On tablets a granted location permission is reported before any view binding exists.
        // This first access also creates the search view model.
        if (view.context?.isTablet == true) searchViewModel.onLocationPermissionResult(true)

        return view
    }

    override fun onResume() {
        super.onResume()
        ScreenTracking.MARKET_SEARCH.onShown()
        // Reattaches the adapters that onStop detached, then records the screen view and refreshes
        // the shared data.
        binding.contentBinding.selectedMarketListView.adapter = selectedMarketAdapter
        binding.marketListView.adapter = marketAdapter
        galviRiaViewModel.refresh()
        marketViewModel.openMarketSearchList()
    }

    override fun onStop() {
        // The lists drop their adapters while stopped; onResume sets them again.
        binding.contentBinding.selectedMarketListView.adapter = null
        binding.marketListView.adapter = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first: every later step and every observer reads binding.
        binding = FragmentMarketSearchBinding.bind(view)

        with(binding.contentBinding.selectedMarketListView) {
            setHasFixedSize(true)
            // Both lists send a tapped market to the same handler, so earlier choices and search
            // results are selected the same way.
            selectedMarketAdapter.onMarketSelected = ::updateSelectedMarket
            adapter = selectedMarketAdapter
            clearKeyboardFocusWhenScrollingDown(binding.marketSearchInputView)
        }

        with(binding.marketListView) {
            setHasFixedSize(true)
            marketAdapter.onMarketSelected = ::updateSelectedMarket
            adapter = marketAdapter
            // Only the result list releases holders on recycle.
            addRecyclerListener(::releaseViewHolder)
            clearKeyboardFocusWhenScrollingDown(binding.marketSearchInputView)
        }

        // The retry actions and observers need the adapters and binding set above. The entrance
        // animation runs last, after the keyboard request.
        bindRetryActions()
        observeViewModels()
        // The returned Boolean is discarded; only the side effect of showing the keyboard on the
        // input is used.
        hasSearchText()
        animateEntrance()
    }

    /**
     * Opens the system settings page where the user can enable the location.
     */
    private fun showLocationConfiguration() {
        // Opens the system location settings page; it is the positive action of the no-location
        // dialog.
        val i = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(i)
    }

    private fun showNoLocationDialog() {
        AppDialog.showTitleAndDescription(
            context = context,
            title = getString(R.string.market_locator_no_location_info_title),
            description = getString(R.string.market_locator_no_location_info_message),
            clickActions = AppDialog.ClickActions(
                onPositiveClickText = getString(StringResources.location_settings),
                onPositiveClickAction = ::showLocationConfiguration,
                onNegativeClickText = getString(StringResources.cancel)
            )
        )
    }

    private fun startVoiceInput() {
        launchSpeechRecognizer(voiceInputLauncher)
    }

    /**
     * Hides the keyboard, then hands the market id to the shared view model. selectMarket runs
     * only when runWithMarket invokes the action.
     */
    private fun updateSelectedMarket(viewMarket: ViewMarket) {
        binding.marketSearchInputView.hideKeyboard()
        galviRiaViewModel.runWithMarket(
            marketId = viewMarket.id,
            action = {
                selectMarket(viewMarket)
            }
        )
    }

    private fun selectMarket(viewMarket: ViewMarket) {
        // Pops back to the navigator's destination and keeps that destination, because inclusive
        // is false. It then passes this fragment's arguments to the main page before reporting the
        // chosen id.
        router.navigateToIndex(
            destinationId = DestinationNavigator.destinationId,
            inclusive = false
        )
        router.mainPage.updateArguments(arguments)
        marketViewModel.selectMarket(marketId = viewMarket.id)
    }

    private fun animateEntrance() {
        val marketsContentBinding = binding.contentBinding
        // Example: with a resource delay of 200 ms, the action button fades from 300 to 700 ms and
        // the empty message from 750 to 1150 ms, each fade lasting 400 ms.
        val initialDelay = resources.getInteger(R.integer.entrance_animation_delay).toLong()
        // hide actionButton and empty message before fading them in
        hideView(marketsContentBinding.actionButton)
        hideView(marketsContentBinding.emptyMessageView)

        fadeInView(
            marketsContentBinding.actionButton,
            initialDelay = 100L + initialDelay
        )
        fadeInView(marketsContentBinding.emptyMessageView, initialDelay = initialDelay + 550L)
    }

    private fun hideView(v: View?) {
        v?.let {
            // Alpha is set to zero before the view is shown, so it takes its layout space without
            // flashing before the fade.
            v.alpha = 0f
            v.show()
        }
    }

    private fun fadeInView(v: View?, initialDelay: Long) {
        // A null view is skipped, so a missing optional view does not break the entrance
        // animation.
        v?.let {
            v.animate().alpha(1f)
                .setDuration(400L)
                .setStartDelay(initialDelay).start()
        }
    }

    /**
     * Always shows the keyboard on the input's edit text and returns the result of that call; no
     * text is checked.
     */
    private fun hasSearchText(): Boolean = binding.marketSearchInputView.editText.showKeyboard()

    @OptIn(FlowPreview::class)
    private fun collectSearchTextWhenStarted() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the fragment stops and restarts on start; it ends with
            // the view, so a recreated view does not add a second collector.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Forward the debounced search text to the view model
                binding.marketSearchInputView.textChanges()
                    .map { it.content }
                    .debounce(800)
                    .collect {
                        // The term is recorded before the search starts, so onSearch sees the
                        // updated term.
                        searchViewModel.onSearchTermChanged(it)
                        searchViewModel.onSearch(it)
                    }
            }
        }
    }

    private fun observeViewModels() {
        // Location actions and search events are one-shot and bound to the view's lifecycle; state
        // is observed continuously.
        observeLiveEventInView(searchViewModel.locationState, ::onActionChanged)
        observeLiveEventInView(searchViewModel.searchResults, ::onEventChanged)
        observeLiveDataInView(searchViewModel.state, ::onStateChanged)

        // Events are read as LiveData<Any> and turned into view markets before rendering, which
        // still only happens in Initial state.
        observeLiveData(galviRiaViewModel.marketEvents as LiveData<Any>) {
            onPreviousSelectedMarketsChange(MarketSearchViewModel.toViewMarkets(it))
        }

        // Each connection change toggles the network view and whether the search input accepts
        // text.
        observeLiveData(
            networkStateViewModel.connectionState,
            ::handleNetworkStateChange
        )

        // Close the screen when the search view's 'back' button is clicked
        collectFlow(binding.marketSearchInputView.backButtonClicks()) {
            binding.marketSearchInputView.hideKeyboard()
            // The keyboard is hidden before navigating back so it does not stay open over the
            // previous screen.
            router.navigateBack()
        }

        collectFlow(binding.marketSearchInputView.voiceInputClicks()) {
            startVoiceInput()
        }

        collectSearchTextWhenStarted()
    }

    /**
     * Request to open the location permission dialog.
     */
    private fun requestLocationPermission() {
        // Shows a rationale dialog built from the injected strings when needed. Once that flow
        // finishes, it refreshes the location, the same step taken after the settings resolution.
        dialogRouter.requestWithRationale(
            BluetoothPermissions.locationPermissions(),
            locationDialogConfig
        ) {
            searchViewModel.refreshLocation()
        }
    }

    private fun handleNetworkStateChange(networkState: NetworkStateViewModel.NetworkState) {
        // Both states are listed, so the when covers every NetworkState without an else branch.
        return when (networkState) {
            NetworkStateViewModel.NetworkState.CONNECTED -> showOnlineState()
            NetworkStateViewModel.NetworkState.DISCONNECTED -> showOfflineState()
        }
    }

    private fun showOfflineState() {
        binding.networkView.setVisibilityState(ClickModeDefault.instance)
        // While offline, the search input is disabled, so no new search text is produced.
        binding.marketSearchInputView.isEnabled = false
    }

    private fun showOnlineState() {
        binding.networkView.setVisibilityState(ClickModeDebounce.instance)
        // Coming back online turns the input on again and switches the network view's state.
        binding.marketSearchInputView.isEnabled = true
    }

    /**
     * The action button is debounced against repeated taps; it hides the keyboard and then starts
     * the permission request. The loading-error view's retry goes straight to requestRetry.
     */
    private fun bindRetryActions() {
        with(binding.contentBinding.actionButton) {
            this.setDebouncedClick {
                binding.marketSearchInputView.hideKeyboard()
                requestLocationPermission()
            }
        }
        binding.loadingErrorView.setOnLoadingErrorAction(searchViewModel::requestRetry)
    }

    private companion object
}
