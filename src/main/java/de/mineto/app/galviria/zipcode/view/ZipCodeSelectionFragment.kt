/*
 * Runs a bottom sheet where the user types a zip code and then moves on to delivery or pickup
 * market selection. Each text change goes to ZipCodeSelectionViewModel. Its input state is drawn
 * by ZipCodeStateRenderer, and its one-shot events either hand delivery markets to
 * DeliveryMarketsViewModel or save the market through EComGalviRiaViewModel. When the renderer's
 * animations finish, pickup markets go to PickupMarketSearchViewModel, and navigation follows the
 * origin read from the arguments. Everything that touches binding depends on onViewCreated having
 * assigned it first.
 */
package de.mineto.app.galviria.zipcode.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.click.debounce.collectSharedFlow
import app.click.debounce.hideKeyboard
import app.click.debounce.observeLiveData
import app.click.debounce.observeLiveEventInView
import app.click.debounce.showKeyboard
import app.di.handout.createModule
import autoclear.autoCleared
import loading.LoadingController
import app.market.DeliveryMode
import app.market.ShopPhase
import app.navigation3.AppNavigator
import app.placeholder.ServiceSelectionNavigation
import app.placeholder.ServiceSelectionNavigation.ServiceSelectionOrigin
import compat.ContextColors
import availability.EComGalviRiaViewModel
import app.ui.binding3.ZipCodeScreenBinding as FragmentZipCodeSelectionBinding
import de.mineto.app.galviria.zipcode.view.custom.ZipCodeInputFieldView
import ecom.market.AvailableEComMarkets
import zipcode.viewmodel.ZipCodeSelectionEvent
import zipcode.viewmodel.ZipCodeSelectionViewModel
import de.mineto.app.navigation.galviria.model.JalnoFenSelectionItem
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.res3.DeliveryMarketsViewModel
import galviria.R
import org.rewedigital.katana.androidx.viewmodel.activityViewModelNow
import org.rewedigital.katana.androidx.viewmodel.viewModelNow
import pickup.market.search.PickupMarketSearchViewModel
import zipcode.view.ZipCodeStateRenderer

class ZipCodeSelectionFragment : RoundedTopCornersBottomSheetDialogFragment() {

    /**
     * Assigned in onViewCreated. onPause, onResume, the click listener and the state rendering all
     * read it, so they rely on that assignment having happened.
     */
    private var binding by autoCleared<FragmentZipCodeSelectionBinding>()
    private val navigator by lazy { AppNavigator(findNavController()) }
    /**
     * Built on first access from the arguments and lifecycle. Every view model and injected helper
     * below is resolved through this one scope.
     */
    private val scope by lazy { createModule(arguments, lifecycle) }
    private val viewModel by lazy { scope.viewModelNow<ZipCodeSelectionViewModel>(this) }
    /**
     * activityViewModelNow ties these three view models to the hosting activity. The markets set
     * here are therefore visible to the screens navigated to next.
     */
    private val ecomGalviRiaViewModel by lazy { scope.activityViewModelNow<EComGalviRiaViewModel>(this) }
    private val deliveryMarketsViewModel by lazy { scope.activityViewModelNow<DeliveryMarketsViewModel>(this) }
    private val pickupMarketSearchViewModel by lazy { scope.activityViewModelNow<PickupMarketSearchViewModel>(this) }
    private val stateRenderer by lazy { scope.injectNow<ZipCodeStateRenderer>() }
    private val loadingController by lazy { scope.injectNow<LoadingController>() }
    /**
     * Picks the destination in navigateByMode and is passed as the origin in
     * onDeliveryMarketsLoaded.
     */
    private val navigationMode by lazy { ServiceSelectionNavigation.readFromScreen(arguments) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_zip_code_selection, container, false)

    override fun onPause() {
        super.onPause()
        // Paired with the delayed show in onResume, so the keyboard only appears while the sheet
        // is in front.
        binding.zipCodeInput.zipCodeEditTextView.hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        with(binding.zipCodeInput.zipCodeEditTextView) {
            // Posted on the edit text with a 100 ms delay instead of being called directly, so the
            // keyboard request runs after the current frame's work.
            postDelayed({ showKeyboard() }, 100)
        }
        // Shown on every resume. The only hide is in onZipCodeSelectionChanged, for a
        // DeliveryInputSuccess state without results.
        loadingController.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentZipCodeSelectionBinding.bind(view)
        // Reads binding and the view model's target service type, so it must come after the
        // binding assignment.
        setupClickListeners()
        bindViewModels()
    }

    private fun bindViewModels() {
        observeLiveData(viewModel.inputLiveData, ::onZipCodeSelectionChanged)
        // State changes arrive as one-shot events tied to the view lifecycle, so a navigation they
        // trigger is not repeated for the same event.
        observeLiveEventInView(viewModel.getStateLiveData(), ::handleSelectionEvent)
        observeZipCodeInput()
        ServiceSelectionNavigation.apply {
            setJalnoFenSelectionListener(this@ZipCodeSelectionFragment) { jalnoFenSelectionItem: JalnoFenSelectionItem ->
                onMarketSelected(jalnoFenSelectionItem)
            }
            setJalnoFenErrorListener(this@ZipCodeSelectionFragment) { onRetry() }
            setJalnoFenDismissListener(this@ZipCodeSelectionFragment) { onDismiss() }
        }
        // Every emission of the shared event flow, whatever its source, resumes the delivery check
        // in the zip code view model.
        collectSharedFlow(ecomGalviRiaViewModel.eventFlow) { event: Unit -> onRefresh(event) }
    }

    private fun handleSelectionEvent(event: ZipCodeSelectionEvent) {
        when (event) {
            is ZipCodeSelectionEvent.MarketItems -> {
                // An empty market list leads to the error state instead of navigating to the
                // delivery start page with nothing to show.
                if (event.markets.isEmpty()) {
                    viewModel.showError()
                } else {
                    deliveryMarketsViewModel.setAvailableDeliveryMarkets(event.markets)
                    with(navigator) {
                        startPage.delivery()
                    }
                }
            }
            // Done asks the shared view model to check and save the market, always passing true.
            ZipCodeSelectionEvent.Done -> ecomGalviRiaViewModel.checkAndSaveMarket(true)
        }
    }

    private fun onMarketSelected(jalnoFenSelectionItem: JalnoFenSelectionItem) {
        viewModel.selectMarket(jalnoFenSelectionItem)
    }

    private fun onRetry() {
        // The error listener does not retry a request; it only puts the view model back into its
        // error state.
        viewModel.showError()
    }

    private fun onDismiss() {
        dismiss()
    }

    private fun onRefresh(event: Unit) {
        viewModel.resumeDeliveryCheck()
    }

    private fun setupClickListeners() {
        with(binding) {
            iconView.setOnClickListener { view -> onContinueClicked(view) }
        }
        // The when is exhaustive over DeliveryMode, and UNKNOWN is given the delivery wording. For
        // example, PICKUP yields true, which selects the pickup message.
        val isPickupServiceTypeSelection = when (viewModel.getTargetedServiceType()) {
            DeliveryMode.PICKUP -> {
                true
            }
            DeliveryMode.DELIVERY, DeliveryMode.UNKNOWN -> {
                false
            }
        }
        updateButtonText(isPickupServiceTypeSelection)
    }

    private fun onContinueClicked(view: View) {
        // The continue icon performs no validation; it only navigates back.
        navigator.navigateBack()
    }

    private fun updateButtonText(isPickupServiceTypeSelection: Boolean) {
        binding.titleText.setText(
            if (isPickupServiceTypeSelection) {
                getString(R.string.zip_code_selection_pickup_message)
            } else {
                getString(R.string.zip_code_selection_delivery_message)
            }
        )
    }

    private fun observeZipCodeInput() {
        lifecycleScope.launch {
            // The text content of each input event is forwarded to onZipCodeInput. Collection runs
            // in the fragment's lifecycleScope and stops when that scope is cancelled.
            binding.zipCodeInput.eventFlow().map { (it as ZipCodeInputFieldView.ZipCodeInputEvent.TextChangeEvent).content }.collect { viewModel.onZipCodeInput(it) }
        }
    }

    private fun onZipCodeSelectionChanged(state: ZipCodeSelectionViewModel.ZipCodeSelectionState) {
        // Only a delivery success with no results hides the loader shown in onResume; every other
        // state leaves it visible.
        if (state is ZipCodeSelectionViewModel.ZipCodeSelectionState.DeliveryInputSuccess && !state.hasResults()) {
            loadingController.hide()
        }
        // The three icon drawables and the view bundle are rebuilt for each new state and passed
        // to the renderer together with the two completion callbacks.
        stateRenderer.render(
            state = state,
            drawable = ZipCodeStateRenderer.Drawables(
                defaultStyle = ContextColors.drawable(requireContext(), R.drawable.icon_primary),
                errorStyle = ContextColors.drawable(requireContext(), R.drawable.icon_tertiary),
                successStyle = ContextColors.drawable(requireContext(), R.drawable.icon_quaternary)
            ),
            views = ZipCodeStateRenderer.Views(
                zipCodeEditText = binding.zipCodeInput.zipCodeEditTextView,
                zipCodeInputMessage = binding.titleText,
                zipCodeInvalidMessage = binding.subtitleText,
                zipCodeBackground = binding.zipCodeInput.zipCodeBackground,
                zipCodeEditTextProgressContainer = binding.zipCodeInput.zipCodeShimmer
            ),
            action = ZipCodeStateRenderer.Action(
                onDeliverySelectionAnimationDone = { isPickup, pickupMarkets ->
                    onPickupMarketsConfirmed(isPickup, pickupMarkets)
                },
                onPickupSelectionAnimationDone = { itemList -> onDeliveryMarketsLoaded(itemList) }
            )
        )
    }

    private fun onPickupMarketsConfirmed(
        isPickup: Boolean,
        pickupMarkets: List<AvailableEComMarkets.PickupMarket>
    ) {
        // The result is set immediately, before the delay. The zip code is whatever pickupLiveData
        // holds at that moment.
        ServiceSelectionNavigation.setServiceSelectionResult(
            fragment = this,
            isPickup = isPickup,
            zipCode = viewModel.pickupLiveData.value
        )

        lifecycleScope.launch {
            // This 300 ms pause runs in lifecycleScope, so the navigation below is dropped if the
            // fragment is destroyed first.
            delay(300L)

            // For pickup, the destination depends on the origin. Otherwise the markets are stored
            // for the pickup search and the app returns to the start page.
            if (isPickup) {
                navigateByMode()
            } else {
                pickupMarketSearchViewModel.updateMarkets(pickupMarkets)
                navigator.navigateToStart()
            }
        }
    }

    private fun onDeliveryMarketsLoaded(itemList: List<AvailableEComMarkets.PickupMarket>) {
        // The markets must be stored before navigating, so the next page can read them from the
        // shared view model.
        pickupMarketSearchViewModel.updateMarkets(itemList)
        navigator.startPage.navigateDefault(origin = navigationMode)
    }

    /**
     * Exhaustive over the origins. For example, TIMESLOT opens the time slot page with
     * ShopPhase.SHOP, and CHECKOUT returns to the start page.
     */
    private fun navigateByMode() = when (navigationMode) {
        ServiceSelectionOrigin.CHECKOUT -> navigator.navigateToStart()
        ServiceSelectionOrigin.REORDER -> navigator.supportPage.navigateToReorder(true)
        ServiceSelectionOrigin.DEFAULT -> navigator.reportPage.openFeatureDestination()
        ServiceSelectionOrigin.TIMESLOT -> navigator.rewardPage.navigateToTimeSlot(ShopPhase.SHOP)
        // Opens two destinations in order: the feature destination first, then the bonus products
        // on top of it.
        ServiceSelectionOrigin.BONUS_CATEGORY -> {
            navigator.reportPage.openFeatureDestination()
            navigator.feedPage.openBonusProducts(resources)
        }
    }

    private companion object
}
