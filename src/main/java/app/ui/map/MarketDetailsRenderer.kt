/*
 * Renders an order-modify UI state onto a set of market detail views passed in on each call. bind
 * picks a branch by state type, and each branch sets exactly one of contentView, loadingView,
 * loadingErrorView and marketNotFoundView to ClickModeDefault and the other three to
 * ClickModeDebounce. For ContentState, bindDetails fills text, opening info and both opening-time
 * lists from the SelectedMarket, then bindButtons wires the action buttons to the Actions
 * callbacks. The two OpeningTimeAdapter instances belong to the renderer and are reattached to
 * their RecyclerViews on every content bind, so one renderer keeps one adapter per list across
 * calls.
 */
package app.ui.map

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.style.view.button.ButtonTertiary
import de.mineto.app.style.view.emptyview.EmptyView
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView
import de.mineto.app.style.view.listitem.image.ListItemImageView
import de.mineto.app.style.view.openinginfoview.OpeningInfoView
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState
import app.market.DeliveryMode
import app.ordermodify.OrderModifyViewModel
import app.selectedmarket.SelectedMarket
import app.store.openinghours.OpeningTypeMapper
import app.ui.openingtimes.OpeningTimeAdapter

/**
 * Renderer of the ui state of order modify market details.
 *
 * Functionality:
 * This renderer takes an ui state of type `OrderModifyUiState` as input on [bind]
 * and renders this state on all elements.
 * Input arguments:
 *  - state: the `OrderModifyUiState`.
 *  - inOrderModify: flag if we currently in order modify workflow.
 *  - views: All views which need to be adjust.
 *  - actions: All actions which are bound to the views.
 */

internal class MarketDetailsRenderer(
    private val openingTimesAdapter: OpeningTimeAdapter,
    private val specialOpeningTimesAdapter: OpeningTimeAdapter,
    private val openingInfoColorMapper: OpeningTypeMapper
) {

    /**
     * Each optional section gets ClickModeDefault when its data is present and ClickModeDebounce
     * otherwise, so every section is set again on each call rather than keeping the state from an
     * earlier bind.
     */
    private fun bindDetails(
        selectedMarket: SelectedMarket,
        inOrderModify: Boolean,
        views: Views,
        actions: Actions
    ) {
        with(views) {
            // Content branch: only contentView gets ClickModeDefault.
            contentView.setVisibilityState(ClickModeDefault)
            loadingView.setVisibilityState(ClickModeDebounce)
            loadingErrorView.setVisibilityState(ClickModeDebounce)
            marketNotFoundView.setVisibilityState(ClickModeDebounce)

            marketName.text = selectedMarket.name
            addressLine1.text = selectedMarket.addressLine1
            addressLine2.text = selectedMarket.addressLine2

            // The nested let calls capture both nullable fields. The when yields null when either
            // is missing, and otherwise the result of setOpeningInfo after the view is set to
            // ClickModeDefault. For example, openingInfo present but openingType null gives null,
            // and the check below then applies ClickModeDebounce.
            val openingInfoAvailable = selectedMarket.openingInfo.let { openingInfo ->
                selectedMarket.openingType.let { openingType ->
                    when {
                        openingInfo == null || openingType == null -> {
                            null
                        }
                        else -> {
                            openingInfoView.setVisibilityState(ClickModeDefault)
                            // The status passed here comes from the injected
                            // openingInfoColorMapper, and the prefix is passed as is.
                            openingInfoView.setOpeningInfo(
                                openingInfoColorMapper.mapOpeningTypeToStatus(openingType),
                                openingInfo,
                                selectedMarket.openingInfoPrefix
                            )
                        }
                    }
                }
            }
            if (openingInfoAvailable == null) {
                openingInfoView.setVisibilityState(ClickModeDebounce)
            }
            // takeIf turns an empty list into null, so both a null list and an empty list fall to
            // the run branch, which sets the list and its title to ClickModeDebounce. The adapter
            // is reassigned to the RecyclerView on every bind and is fed the same list that passed
            // the check.
            selectedMarket.openingTimes?.takeIf { it.isNotEmpty() }?.let {
                openingTimes.adapter = openingTimesAdapter.apply {
                    submitList(selectedMarket.openingTimes)
                }
                openingTimes.setVisibilityState(ClickModeDefault)
                openingTimesTitleView.setVisibilityState(ClickModeDefault)
            } ?: kotlin.run {
                openingTimes.setVisibilityState(ClickModeDebounce)
                openingTimesTitleView.setVisibilityState(ClickModeDebounce)
            }
            // Same rule as the regular opening times, but with the second adapter, so both lists
            // can be bound at once without sharing an adapter.
            selectedMarket.specialOpeningTimes?.takeIf { it.isNotEmpty() }?.let {
                specialOpeningTimes.adapter = specialOpeningTimesAdapter.apply {
                    submitList(selectedMarket.specialOpeningTimes)
                }
                specialOpeningTimes.setVisibilityState(ClickModeDefault)
                specialOpeningTimesTitleView.setVisibilityState(ClickModeDefault)
            } ?: kotlin.run {
                specialOpeningTimes.setVisibilityState(ClickModeDebounce)
                specialOpeningTimesTitleView.setVisibilityState(ClickModeDebounce)
            }
            // The pickup info gets ClickModeDefault outside order modify, and in order modify only
            // when the market lists a PICKUP service.
            if (pickupAvailable(inOrderModify, selectedMarket)) {
                pickupMarketInfo.setVisibilityState(ClickModeDefault)
            } else {
                pickupMarketInfo.setVisibilityState(ClickModeDebounce)
            }

            // Buttons are bound last, with the same views and actions.
            bindButtons(selectedMarket, views, actions)
        }
    }

    /**
     * Each button gets a click listener and ClickModeDefault only when its field is non-null. When
     * the field is null, the button gets ClickModeDebounce and its listener is neither set nor
     * cleared here.
     */
    private fun bindButtons(
        selectedMarket: SelectedMarket,
        views: Views,
        actions: Actions
    ) {
        selectedMarket.phone?.let {
            // Inside setOnClickListener, it is the clicked View and shadows the phone value. Only
            // the View reaches callMarketClick, so the phone number itself is not passed to the
            // callback, and the same holds for the rating URL and the location below.
            views.callMarketActionView.setOnClickListener { callMarketClick(actions, it) }
            views.callMarketActionView.setVisibilityState(ClickModeDefault)
        } ?: views.callMarketActionView.setVisibilityState(ClickModeDebounce)
        selectedMarket.ratingUrl?.let {
            views.rateMarketActionView.setOnClickListener { rateMarketClick(actions, it) }
            views.rateMarketActionView.setVisibilityState(ClickModeDefault)
        } ?: views.rateMarketActionView.setVisibilityState(ClickModeDebounce)
        selectedMarket.location?.let {
            views.navigateToMarketActionView.setOnClickListener { navigateToMarketClick(actions, it) }
            views.navigateToMarketActionView.setVisibilityState(ClickModeDefault)
        } ?: views.navigateToMarketActionView.setVisibilityState(ClickModeDebounce)
    }

    /**
     * The click helpers take the clicked View to match the listener lambdas, but they call only
     * the no-argument callback from actions.
     */
    @Suppress("UnusedPrivateMember", "UNUSED_PARAMETER")
    private fun navigateToMarketClick(actions: Actions, view: View) {
        actions.onNavigateToMarketClick()
    }

    @Suppress("UnusedPrivateMember", "UNUSED_PARAMETER")
    private fun callMarketClick(actions: Actions, view: View) {
        actions.onCallMarketClick()
    }

    @Suppress("UnusedPrivateMember", "UNUSED_PARAMETER")
    private fun rateMarketClick(actions: Actions, view: View) {
        actions.onRateMarketClick()
    }

    /**
     * Loading branch: only loadingView gets ClickModeDefault. No listeners are touched here.
     */
    private fun showLoadingState(views: Views) {
        with(views) {
            contentView.setVisibilityState(ClickModeDebounce)
            loadingView.setVisibilityState(ClickModeDefault)
            loadingErrorView.setVisibilityState(ClickModeDebounce)
            marketNotFoundView.setVisibilityState(ClickModeDebounce)
        }
    }

    /**
     * The retry listener is registered on every error bind, before the visibility switch, so a
     * retry from loadingErrorView calls the onRetryAction of the Actions given to this call.
     */
    private fun showErrorState(views: Views, actions: Actions) {
        with(views) {
            loadingErrorView.setOnLoadingErrorAction {
                actions.onRetryAction()
            }
            contentView.setVisibilityState(ClickModeDebounce)
            loadingView.setVisibilityState(ClickModeDebounce)
            loadingErrorView.setVisibilityState(ClickModeDefault)
            marketNotFoundView.setVisibilityState(ClickModeDebounce)
        }
    }

    /**
     * Not-found branch: only marketNotFoundView gets ClickModeDefault.
     */
    private fun showNotFoundState(views: Views, actions: Actions) {
        with(views) {
            contentView.setVisibilityState(ClickModeDebounce)
            loadingView.setVisibilityState(ClickModeDebounce)
            loadingErrorView.setVisibilityState(ClickModeDebounce)
            marketNotFoundView.setVisibilityState(ClickModeDefault)
            // Passes the onMarketChangeClick function directly as the empty view's action
            // listener.
            marketNotFoundView.setOnActionClickListener(actions.onMarketChangeClick)
        }
    }

    /**
     * Entry point that dispatches on the state's subtype. inOrderModify is used only by the
     * ContentState branch, and the loading branch uses no actions.
     */
    fun bind(
        state: OrderModifyViewModel.OrderModifyUiState,
        inOrderModify: Boolean,
        views: Views,
        actions: Actions
    ) {
        when (state) {
            is OrderModifyViewModel.OrderModifyUiState.LoadingState2 -> {
                showLoadingState(views)
            }
            is OrderModifyViewModel.OrderModifyUiState.LoadingErrorState -> {
                showErrorState(views, actions)
            }
            is OrderModifyViewModel.OrderModifyUiState.ContentState -> {
                bindDetails(state.selectedMarket, inOrderModify, views, actions)
            }
            is OrderModifyViewModel.OrderModifyUiState.MarketNotFoundState -> {
                showNotFoundState(views, actions)
            }
        }
    }

    /**
     * Returns true when not in order modify, or when any service has type DeliveryMode.PICKUP. A
     * null services list makes the safe call yield null, and null == true is false. For example,
     * inOrderModify true with services [PICKUP] gives true, and inOrderModify true with services
     * null gives false.
     */
    private fun pickupAvailable(inOrderModify: Boolean, selectedMarket: SelectedMarket) =
        !inOrderModify || !inOrderModify || selectedMarket.services?.any { it.type == DeliveryMode.PICKUP } == true

    /**
     * All Views which should be adjust by this renderer.
     */
    data class Views(
        val marketName: TextView,
        val addressLine1: TextView,
        val addressLine2: TextView,
        val openingInfoView: OpeningInfoView,
        val pickupMarketInfo: ListItemImageView,
        val navigateToMarketActionView: ButtonTertiary,
        val rateMarketActionView: ButtonTertiary,
        val callMarketActionView: ButtonTertiary,
        val openingTimes: RecyclerView,
        val openingTimesTitleView: TextView,
        val specialOpeningTimes: RecyclerView,
        val specialOpeningTimesTitleView: TextView,
        val loadingView: View,
        val loadingErrorView: LoadingErrorView,
        val contentView: View,
        val marketNotFoundView: EmptyView
    )

    /**
     * All actions which should be setup on the ui elements.
     */
    data class Actions(
        val onNavigateToMarketClick: () -> Unit,
        val onRateMarketClick: () -> Unit,
        val onCallMarketClick: () -> Unit,
        val onMarketChangeClick: () -> Unit,
        val onRetryAction: () -> Unit
    )
}
