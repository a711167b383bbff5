/*
 * Turns the view model's market state into the look of the scan-and-go card and wires the screen's
 * buttons. render first sets the click listeners that do not depend on state. It then picks one of
 * four private helpers by the kind of state. Each helper sets the card's text and its configure
 * call, and gives a visibility state to the manual button, market information, message, divider
 * and leave button. Because every helper sets all five, no visibility carries over from the state
 * shown before. Only res is kept between calls.
 */
package app.talvorix.view

import android.content.res.Resources
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState
import app.valnotra.ValnoTraViewModel
import de.mineto.app.talvorix.start.view.custom.ScanAndGoActionCardView
import de.mineto.app.style.R
import de.mineto.app.style.view.button.ButtonTertiary
import de.mineto.app.style.view.listitem.image.ListItemImageView
import scanandgo.ScanAndGoIcons
import scanandgo.ScanAndGoStrings

/**
 * res is used only to turn string resource ids into text, so one renderer can be called again for
 * each new state.
 */
class ScanAndGoStateRenderer(
    private val res: Resources,
) {

    /**
     * render wires these callbacks again on every call, so passing a new Actions replaces the
     * listeners on each view it touches.
     */
    data class Actions(
        val onManualValnoTraClick: () -> Unit,
        val onProductScanClick: () -> Unit,
        val onWifiCardClick: () -> Unit,
        val onStartClick: () -> Unit,
        val onMoreInformationClick: () -> Unit,
        val onTermsAndConditionsClick: () -> Unit,
        val onPrivacyAndPoliciesClick: () -> Unit,
        val onMarketListClick: () -> Unit,
        val onLeaveMarketClick: () -> Unit,
    )

    /**
     * In render, the card is the only view that changes with the state; the buttons and the wifi
     * card only get click listeners here.
     */
    data class Views(
        val scanAndGoActionCardView: ScanAndGoActionCardView,
        val howToUseButton: ButtonTertiary,
        val listOfMarketsButton: ButtonTertiary,
        val wifiCardView: ListItemImageView,
        val termsAndConditionsButton: ButtonTertiary,
        val privacyAndPolicyButton: ButtonTertiary,
        val marketListButton: ButtonTertiary,
    )

    fun render(
        state: ValnoTraViewModel.MarketState,
        views: Views,
        actions: Actions,
    ) {
        /**
         * These listeners do not depend on the state and are set again on every render call.
         */
        views.howToUseButton.setDebouncedClick(actions.onMoreInformationClick)
        views.wifiCardView.setDebouncedClick(actions.onWifiCardClick)
        views.termsAndConditionsButton.setDebouncedClick(actions.onTermsAndConditionsClick)
        views.privacyAndPolicyButton.setDebouncedClick(actions.onPrivacyAndPoliciesClick)
        views.marketListButton.setDebouncedClick(actions.onMarketListClick)

        /**
         * Loading is drawn like the no-market card with progress. For NoMarket, its
         * hasBluetoothFeature flag decides which location layout is shown.
         */
        when (state) {
            is ValnoTraViewModel.MarketState.Loading -> showNoMarketState(views, actions)
            is ValnoTraViewModel.MarketState.HasMarket -> showMarketFoundState(state, views, actions)
            is ValnoTraViewModel.MarketState.NoMarket -> showLocationState(state.hasBluetoothFeature, views, actions)
        }
    }

    private fun showLocationState(
        hasLocation: Boolean,
        views: Views,
        actions: Actions,
    ) {
        if (hasLocation) {
            views.showLocationAvailableState(actions)
        } else {
            views.showLocationUnavailableState(actions)
        }
    }

    /**
     * configure gets progress = true and no click lambda. The manual button is the only thing the
     * user can act on in this state.
     */
    private fun showNoMarketState(
        views: Views,
        actions: Actions,
    ) = with(views.scanAndGoActionCardView) {
        headline.setText(res.getString(ScanAndGoStrings.noMarketTitle))
        configure(buttonText = res.getString(ScanAndGoStrings.noMarketMessage), progress = true)
        manualValnoTraButton.apply {
            setVisibilityState(ClickModeDefault)
            setDebouncedClick { actions.onManualValnoTraClick() }
        }
        marketInformation.setVisibilityState(ClickModeDebounce)
        message.setVisibilityState(ClickModeDefault)
        dividerOr.setVisibilityState(ClickModeDefault)
        leaveMarketButton.setVisibilityState(ClickModeDebounce)
    }

    /**
     * The market fields are filled only here, from state.market. Other states change the
     * visibility of marketInformation but do not clear these texts.
     */
    private fun showMarketFoundState(
        state: ValnoTraViewModel.MarketState.HasMarket,
        views: Views,
        actions: Actions,
    ) = with(views.scanAndGoActionCardView) {
        headline.setText(res.getString(ScanAndGoStrings.foundTitle))
        // Here the card's main button starts the product scan.
        configure(drawableId = ScanAndGoIcons.marketIcon, buttonText = res.getString(ScanAndGoStrings.foundMessage)) {
            actions.onProductScanClick()
        }
        manualValnoTraButton.setVisibilityState(ClickModeDebounce)
        marketInformation.setVisibilityState(ClickModeDefault)
        marketName.setText(state.market.name)
        marketCity.setText(state.market.city)
        marketStreet.setText(state.market.street)
        message.setVisibilityState(ClickModeDebounce)
        dividerOr.setVisibilityState(ClickModeDefault)
        leaveMarketButton.apply {
            setVisibilityState(ClickModeDefault)
            setDebouncedClick { actions.onLeaveMarketClick() }
        }
    }

    /**
     * The headline is not set here, so it keeps the text from whichever state was drawn before.
     */
    private fun Views.showLocationAvailableState(
        actions: Actions,
    ) = with(scanAndGoActionCardView) {
        configure(drawableId = R.drawable.ic_location, buttonText = res.getString(ScanAndGoStrings.locationAvailableMessage)) {
            actions.onStartClick()
        }
        manualValnoTraButton.apply {
            setVisibilityState(ClickModeDefault)
            setDebouncedClick { actions.onManualValnoTraClick() }
        }
        marketInformation.setVisibilityState(ClickModeDebounce)
        message.setVisibilityState(ClickModeDefault)
        dividerOr.setVisibilityState(ClickModeDefault)
        leaveMarketButton.setVisibilityState(ClickModeDebounce)
    }

    /**
     * The card's own button runs the manual action, and all five secondary elements are set to
     * ClickModeDebounce.
     */
    private fun Views.showLocationUnavailableState(
        actions: Actions,
    ) = with(scanAndGoActionCardView) {
        configure(buttonText = res.getString(ScanAndGoStrings.locationUnavailableMessage)) {
            actions.onManualValnoTraClick()
        }

        // The listener set on the manual button by an earlier state is not removed here.
        manualValnoTraButton.setVisibilityState(ClickModeDebounce)
        marketInformation.setVisibilityState(ClickModeDebounce)
        message.setVisibilityState(ClickModeDebounce)
        dividerOr.setVisibilityState(ClickModeDebounce)
        leaveMarketButton.setVisibilityState(ClickModeDebounce)
    }
}
