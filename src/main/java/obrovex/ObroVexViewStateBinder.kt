/*
 * Renders an ObroVexViewModel UI state onto an ObroVexView by choosing which of its panels is
 * shown (the no-service prompt, the service-unavailable notice or the main content) and by
 * attaching callbacks. bind is the entry point. It clears the card's click listener and then hands
 * off to one private extension function for the state's subtype. Every state except Loading
 * installs a new debounced card click from Actions. ServiceSelected also fills in the order-modify
 * state, the minimum-order prices, and either the basket image preview or the offers teaser.
 */
package obrovex

import android.view.View
import app.basket4.MinDelivery
import app.click.debounce.Gone
import app.click.debounce.Visible
import app.click.debounce.getStringFromRes
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState
import app.market.DeliveryMode
import de.mineto.app.style.R
import de.mineto.app.style.view.compose.setContentWithAppTheme
import dock.shop.widget.ObroVexView
import resourceids.DockStrings
import ui.obrovex.ObroVexViewModel
import app.dock.widgets.NoServiceSelectedWidgetContent
import app.dock.widgets.ServiceNotAvailableWidgetContent

class ObroVexViewStateBinder {

    /**
     * Only changes the content view: it shows the offers teaser with a spinner and hides the
     * basket preview. The other two panels keep whatever visibility the previous state left them.
     */
    private fun ObroVexView.bindLoadingState() {
        val contentView = obroVexContentView
        contentView.setVisibilityState(Visible)
        contentView.obroVexOffersAndCouponsView.setVisibilityState(Visible)
        contentView.obroVexOffersAndCouponsView.setProgress(true)
        contentView.obroVexMyBasketView.setVisibilityState(Gone)
    }

    private fun ObroVexView.bindMinOrderValue(minDelivery: MinDelivery?, isDelivery: Boolean) {
        // With a MinDelivery the price is formatted into the minOrderValue string. Without one,
        // the fallback "missing" text is used.
        val text = minDelivery?.let { context.getString(DockStrings.minOrderValue, it.price.eur) }
            ?: getStringFromRes(DockStrings.minOrderValueMissing)
        minOrderValueTextView.text = text
        // The text is set in both modes, but it is only shown for delivery. For pickup the row is
        // hidden.
        minOrderValueTextView.visibility = if (isDelivery) View.VISIBLE else View.GONE
    }

    private fun ObroVexView.bindMinOrderState(state: ObroVexViewModel.UiState.ServiceSelected) {
        // Any service type other than DELIVERY counts as non-delivery here, so the min-order text
        // gets hidden.
        val isDelivery = state.selectedShopService.serviceType == DeliveryMode.DELIVERY
        val basket = state.obroVexData
        minOrderPriceBar.updatePrices(basket.minDelivery, basket.productsPrice)
        bindMinOrderValue(state.obroVexData.minDelivery, isDelivery)
    }

    private fun ObroVexView.bindNoServiceSelected(actions: Actions) {
        // The composable receives the callback itself, so picking a service type is handled inside
        // the widget and not by the card click.
        noServiceSelectedView.setContentWithAppTheme {
            NoServiceSelectedWidgetContent(actions.onSelectServiceTypeButtonClick)
        }
        noServiceSelectedView.setVisibilityState(Visible)
        serviceSelectionNotAvailableView.setVisibilityState(Gone)
        obroVexContentView.setVisibilityState(Gone)
        // Tapping anywhere on the card leads to onToGalviRia. The widget's own button goes to
        // onSelectServiceTypeButtonClick.
        setDebouncedClick(actions.onToGalviRia)
    }

    private fun ObroVexView.bindContentState(
        actions: Actions,
        state: ObroVexViewModel.UiState.ServiceSelected
    ) {
        noServiceSelectedView.setVisibilityState(Gone)
        serviceSelectionNotAvailableView.setVisibilityState(Gone)
        val contentView = obroVexContentView
        contentView.setVisibilityState(Visible)
        contentView.updateOrderModifyState(state.orderModifyState)
        bindMinOrderState(state)
        // Turns off the spinner that the Loading state may have switched on.
        contentView.obroVexOffersAndCouponsView.setProgress(false)
        contentView.obroVexMyProductsView.setVisibilityState(Gone)
        contentView.setOnOfferingsAndCouponsClick(actions.onOfferingsAndCouponsClick)
        contentView.setOnMyProductsClick(actions.onMyProductsClick)
        contentView.setOnMyBasketClick(actions.onMyBasketClick)
        contentView.setOnSearch2PreviewTextClick(actions.onToShopTextSearchClick)
        contentView.setOnSearch2PreviewVoiceClick(actions.onToShopVoiceSearchClick)
        // A non-empty basket replaces the offers teaser with the basket preview
        if (state.obroVexData.imageUrls.isNotEmpty()) {
            obroVexOffersAndCouponsView.setVisibilityState(Gone)
            obroVexMyBasketView.setVisibilityState(Visible)
            // The list receives the image URLs only when there are some. In the empty branch it
            // keeps its earlier data while the basket view is hidden.
            simpleHorizontalListView.setData(state.obroVexData.imageUrls)
        } else {
            obroVexOffersAndCouponsView.setVisibilityState(Visible)
            obroVexMyBasketView.setVisibilityState(Gone)
        }
        // Installed last, after the content is set up. This replaces the listener that bind
        // cleared.
        setDebouncedClick(actions.onCardBackgroundClick)
    }

    private fun ObroVexView.bindServiceSelectionNotAvailable(actions: Actions, deliveryMode: DeliveryMode?) {
        noServiceSelectedView.setVisibilityState(Gone)
        obroVexContentView.setVisibilityState(Gone)
        serviceSelectionNotAvailableView.setContentWithAppTheme {
            // A null deliveryMode falls through to the pickup variant, as does any mode other than
            // DELIVERY.
            if (deliveryMode == DeliveryMode.DELIVERY) {
                ServiceNotAvailableWidgetContent(
                    R.drawable.ic_truck_red,
                    DockStrings.deliveryNotAvailableTitle,
                    DockStrings.deliveryNotAvailableSubtitle,
                    DockStrings.deliveryNotAvailableDescription,
                    DockStrings.deliveryNotAvailableAction
                )
            } else {
                ServiceNotAvailableWidgetContent(
                    R.drawable.ic_car,
                    DockStrings.pickupNotAvailableTitle,
                    DockStrings.pickupNotAvailableSubtitle,
                    DockStrings.pickupNotAvailableDescription,
                    DockStrings.pickupNotAvailableAction
                )
            }
        }
        serviceSelectionNotAvailableView.setVisibilityState(Visible)
        setDebouncedClick(actions.onToGalviRia)
    }

    internal fun bind(state: ObroVexViewModel.UiState, view: ObroVexView, actions: Actions) {
        // Clears the card's click listener so that each state starts with none. Loading installs
        // no new one, so the card is not clickable while it loads.
        view.setOnClickListener(null)
        when (state) {
            is ObroVexViewModel.UiState.NoServiceSelected -> view.bindNoServiceSelected(actions)
            is ObroVexViewModel.UiState.ServiceSelected -> view.bindContentState(actions, state)
            is ObroVexViewModel.UiState.Loading -> view.bindLoadingState()
            is ObroVexViewModel.UiState.ServiceSelectionNotAvailable ->
                view.bindServiceSelectionNotAvailable(actions, state.serviceType)
        }
    }

    /**
     * Groups the callbacks for each action on the card so bind can pass them to whichever state
     * handler runs. Only onSelectServiceTypeButtonClick takes an argument, which is the chosen
     * DeliveryMode.
     */
    data class Actions(
        val onCardBackgroundClick: () -> Unit,
        val onToGalviRia: () -> Unit,
        val onOfferingsAndCouponsClick: () -> Unit,
        val onMyProductsClick: () -> Unit,
        val onMyBasketClick: () -> Unit,
        val onToShopTextSearchClick: () -> Unit,
        val onToShopVoiceSearchClick: () -> Unit,
        val onSelectServiceTypeButtonClick: (DeliveryMode) -> Unit
    )
}
