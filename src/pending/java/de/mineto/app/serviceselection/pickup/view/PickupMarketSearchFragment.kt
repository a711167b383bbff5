/*
 * Lets the user search for a pickup market and pick one. Its view models and animator are resolved
 * from a Katana component tied to the fragment lifecycle. In onViewCreated it wires the search
 * field, the results list and the previous-market list, then renders MarketSearchViewModel state
 * by passing one of seven bound containers to the ShopAnimator. Typed or spoken text goes to
 * handleTextUpdate, and taps in either list go to handleSelectedMarket. The Selected event that
 * follows resets unavailable markets, clears pickup info and navigates according to the launch
 * source.
 */
package de.mineto.app.serviceselection.pickup.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import checkout.ServiceOrigin
import databinding.ComponentPickupMarketSearchBinding
import databinding.FragmentPickupMarketSearchBinding
import de.mineto.app.style.view.extensions.clearKeyboardFocusWhenScrollingDown
import de.mineto.app.telnolix.animation.ShopAnimator
import di.PickupMarketSearchComponent
import helpers.DefaultTextStyle
import helpers.applyTextStyle
import helpers.observe
import helpers.observeEvents
import helpers.showErrorSnackbar
import helpers.showKeyboard
import helpers.showSnackbar
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import launchargs.ServiceSelectionArguments
import marketitems.MarketItemsViewModel
import marketlist.MarketListAdapter
import marketlist.MarketListItem
import marketlist.MarketViewHolder
import marketlist.PreviousMarketAdapter
import marketsearch.MarketSearchViewModel
import navhost.FragmentNavController
import navigation.Navigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import pagereset.PageResetter
import pickup.R
import pickupinfo.PickupInfoViewModel
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import viewmodelkey.ViewModelKey
import voice.launchVoiceInput
import voice.registerVoiceInput

class PickupMarketSearchFragment : Fragment(R.layout.fragment_pickup_market_search) {

    companion object {

        // Notifies market view holders when their views are recycled
        private fun recycleHolder(holder: RecyclerView.ViewHolder) {
            // Only MarketViewHolder instances get recycle(); other holder types in the list, such
            // as the results label, are passed over.
            if (holder is MarketViewHolder) {
                holder.recycle()
            }
        }
    }

    /**
     * Assigned in onViewCreated, so the voice callback, the renderers and onPause/onResume must
     * not run before the view exists or they throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: ComponentPickupMarketSearchBinding

    private val navigator by lazy {
        Navigator(FragmentNavController.of(this))
    }

    /**
     * Built on first access from the fragment lifecycle; every resolve below goes through this one
     * component.
     */
    private val component: Component by lazy {
        PickupMarketSearchComponent.create(lifecycle)
    }

    /**
     * Resolved straight from the component rather than through a ViewModelProvider, so unlike the
     * two view models below it is not taken from the activity's store.
     */
    private val pickupInfoViewModel by lazy {
        component.context().resolve(Key.of(PickupInfoViewModel::class.java, null), false).value as PickupInfoViewModel
    }

    // Shared with the activity so that the search state survives this fragment
    private val marketSearchViewModel by lazy {
        // The factory lambda only runs when the activity's store has no MarketSearchViewModel yet;
        // an existing instance is returned instead of resolving a new one.
        val viewModelComponent = component
        ViewModelProvider(requireActivity(), ViewModelFactory {
            viewModelComponent.context().resolve(
                Key.of(ViewModel::class.java, ViewModelKey.of(MarketSearchViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(MarketSearchViewModel::class.java)
    }

    /**
     * Activity-scoped like the search view model, so resetPreviouslyUnavailableMarkets acts on the
     * instance any other fragment of this activity gets from the provider.
     */
    private val marketItemsViewModel by lazy {
        val viewModelComponent = component
        ViewModelProvider(requireActivity(), ViewModelFactory {
            viewModelComponent.context().resolve(
                Key.of(ViewModel::class.java, ViewModelKey.of(MarketItemsViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(MarketItemsViewModel::class.java)
    }

    private val marketListAdapter by lazy { MarketListAdapter() }

    private val previousMarketAdapter by lazy { PreviousMarketAdapter() }

    private val shopAnimator by lazy {
        component.context().resolve(Key.of(ShopAnimator::class.java, null), false).value as ShopAnimator
    }

    private val launchArgs by lazy {
        ServiceSelectionArguments.fromBundle(arguments)
    }

    /**
     * Spoken text is written into the search field and sent to handleTextUpdate; it calls
     * triggerClearPickupInfo, whereas typed text calls searchTextChanged.
     */
    private val voiceLauncher = registerVoiceInput { voiceString: String ->
        binding.searchView.setText(voiceString)

        pickupInfoViewModel.triggerClearPickupInfo()
        marketSearchViewModel.handleTextUpdate(voiceString)
    }

    /**
     * Uses requireView(), so this must run after the view is created, as it does at the end of
     * onViewCreated.
     */
    private fun observeViewModel() {
        observe(marketSearchViewModel.state, createStateRenderer())

        observeEvents(marketSearchViewModel.takeEvents(), createEventHandler(requireView()))
    }

    private fun createEventHandler(rootView: View): (MarketSearchViewModel.Event) -> Unit = { event ->
        when (event) {
            // Both error views are toggled together because the renderer may have shown either
            // one.
            MarketSearchViewModel.Event.Retrying -> {
                binding.networkErrorView.setRetrying(true)
                binding.loadingErrorView.setRetrying(true)
            }
            MarketSearchViewModel.Event.DoneRetrying -> {
                binding.networkErrorView.setRetrying(false)
                binding.loadingErrorView.setRetrying(false)
            }
            is MarketSearchViewModel.Event.Selected -> navigateAfterSelection(event)
            is MarketSearchViewModel.Event.Failure -> showErrorSnackbar(rootView, R.string.market_search_error, 0)
        }
    }

    /**
     * Both reset calls and the snackbar run before navigation; the snackbar takes its flag and
     * name from the event, not from pickupInfoViewModel. REORDER closes the reorder flow with
     * true, TIMESLOT continues checkout with ServiceOrigin.Shop, and any other source routes to
     * the home of the routing instruction.
     */
    private fun navigateAfterSelection(event: MarketSearchViewModel.Event.Selected) {
        marketItemsViewModel.resetPreviouslyUnavailableMarkets()
        showPickupInfoSnackbar(event.wasPickupInfoDialogShown, event.marketName)
        pickupInfoViewModel.clearPickupInfo()

        when (launchArgs) {
            ServiceSelectionArguments.Source.REORDER -> navigator.reorder().close(true)
            ServiceSelectionArguments.Source.TIMESLOT -> navigator.checkout().continueCheckout(ServiceOrigin.Shop)
            else -> navigator.homeOfRoutingInstruction().route()
        }
    }

    private fun setupMarketList() {
        with(binding) {
            marketListView.apply {
                setHasFixedSize(true)
                // With a view cache of zero, holders scrolled off screen go straight to the
                // recycled pool, so the recycler listener below fires for them and recycleHolder
                // runs.
                setItemViewCacheSize(0)
                layoutManager = LinearLayoutManager(context)
                adapter = marketListAdapter
                addRecyclerListener { holder -> recycleHolder(holder) }
            }
        }

        // Taps in the results list and in the previous-market list both go through
        // handleSelectedMarket, so either path ends in the same Selected event.
        marketListAdapter.setOnSelectMarketAction {
            marketSearchViewModel.handleSelectedMarket(it)
        }
    }

    private fun setupSearchView() {
        with(binding.searchView) {
            // All three collectors run in the view lifecycle scope and are cancelled when the view
            // is destroyed, so they never touch a stale binding.
            viewLifecycleOwner.lifecycleScope.launch {
                backButtonClicks().collect {
                    navigator.popBackStack()
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                voiceInputClicks().collect {
                    voiceLauncher.launchVoiceInput()
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // Each change first notifies the pickup info view model, then passes the plain
                // content on to the search.
                textChanges()
                    .map { it.content }
                    .collect { content ->
                        pickupInfoViewModel.searchTextChanged()
                        marketSearchViewModel.handleTextUpdate(content)
                    }
            }

            editText.showKeyboard()
        }
    }

    private fun setupPreviousMarketView() =
        with(binding) {
            previousMarketAdapter.setOnSelectMarketAction {
                marketSearchViewModel.handleSelectedMarket(it)
            }

            previouslySelectedMarketView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = previousMarketAdapter
            }
        }

    private fun setupViews() {
        with(binding) {
            // The renderer later hands one of these seven containers to showElementArray; each
            // state uses a container from this list.
            shopAnimator.bind(viewLifecycleOwner) {
                listOf<ViewGroup>(
                    emptyView.root,
                    previouslySelectedMarketView,
                    loadingView,
                    marketListView,
                    networkErrorView,
                    loadingErrorView,
                    noResultsView.root
                )
            }
            // The adapters are attached here, before observeViewModel runs, so the first rendered
            // state finds them in place.
            setupSearchView()
            setupMarketList()
            setupPreviousMarketView()

            // Retrying from either error view resets the search rather than repeating the last
            // request directly.
            networkErrorView.setOnNetworkErrorAction {
                marketSearchViewModel.resetSearch()
            }
            loadingErrorView.setOnLoadingErrorAction {
                marketSearchViewModel.resetSearch()
            }
        }
    }

    private fun showPickupInfoSnackbar(
        wasPickupInfoDialogShown: Boolean,
        marketName: String
    ) {
        // Shows nothing unless the pickup info dialog had been shown; the message has the market
        // name formatted in.
        if (wasPickupInfoDialogShown) {
            showSnackbar(
                binding.root,
                getString(R.string.market_selected_snackbar_message, marketName),
                0
            )
        }
    }

    private fun createStateRenderer(): (MarketSearchViewModel.State) -> Unit = { state ->
        when (state) {
            MarketSearchViewModel.State.Initial -> {
                // Only the initial state un-lifts the app bar; Empty reuses the same empty view
                // with a different hint.
                binding.appBarLayout.setLifted(false)
                binding.emptyView.message.text = getString(R.string.market_search_initial_hint)
                binding.emptyView.message.applyTextStyle(DefaultTextStyle)

                shopAnimator.showElementArray(binding.emptyView.root)
            }

            MarketSearchViewModel.State.Empty -> {
                binding.emptyView.message.text = getString(R.string.market_search_empty_hint)
                binding.emptyView.message.applyTextStyle(DefaultTextStyle)

                shopAnimator.showElementArray(binding.emptyView.root)
            }

            MarketSearchViewModel.State.Loading -> {
                shopAnimator.showElementArray(binding.loadingView)
            }

            is MarketSearchViewModel.State.Loaded -> {
                // The header counts only the markets: for three markets the label reads with 3 and
                // the submitted list has four items, the label at position 0.
                val resultsLabel = getString(R.string.results_header, state.marketItems.size)

                marketListAdapter.submitList(
                    listOf<MarketListItem>(MarketListItem.Label(resultsLabel)) + state.marketItems
                )
                // Scrolls back to the header at position 0 so a new result set is shown from its
                // top.
                binding.marketListView.smoothScrollToPosition(0)

                shopAnimator.showElementArray(binding.marketListView)
            }

            is MarketSearchViewModel.State.NoResults -> {
                // The description has the state's errorText formatted into it.
                binding.noResultsView.title.text = getString(R.string.market_search_no_results_title)
                binding.noResultsView.description.text = getString(
                    R.string.market_search_no_results_description,
                    state.errorText
                )

                shopAnimator.showElementArray(binding.noResultsView.root)
            }
        }
    }

    override fun onPause() {
        // This removes every scroll listener on the list; onResume adds the keyboard-focus
        // listener again, so pause/resume cycles do not stack listeners.
        binding.marketListView.clearOnScrollListeners()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.marketListView.clearKeyboardFocusWhenScrollingDown(binding.searchView.editText)
        // Runs on every resume, as does userStartedPickupFlow below, not only on first display.
        PageResetter.pageResettingAction.invoke()
        pickupInfoViewModel.userStartedPickupFlow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment layout binding is bound to the view, and the included component binding it
        // contains is kept.
        binding = FragmentPickupMarketSearchBinding.bind(view).componentPickupMarketSearch
        setupViews()
        observeViewModel()
    }
}
