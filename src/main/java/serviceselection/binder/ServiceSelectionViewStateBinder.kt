/*
 * Renders a service-selection screen from a ServiceState by giving each supplied view one of two
 * ClickMode values and filling its Compose slots. bind picks one of three private handlers by
 * state type. Loading touches only the content and loading views, so every other view keeps
 * whatever the previous bind left. The two availability handlers give the same views mirrored
 * values, and both recompose the selection view, differing only in deliveryEnabled. Views and
 * Actions are passed in on every call, while the binder itself keeps only Resources.
 */
package serviceselection.binder

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState
import app.click.debounce.show
import app.res3.CommonStrings
import app.market.DeliveryMode as ServiceType
import app.shop.servicetype.ServiceTypeSelectionView
import app.shop.servicetype.ServiceSelectionLoginButton
import app.login2.AuthState
import de.mineto.app.style.view.button.ButtonSecondary
import de.mineto.app.style.view.compose.setContentWithAppTheme
import kotlinx.coroutines.flow.StateFlow
import service.ServiceViewModel

/**
 * Only Resources is stored, and it is used just to format the zip code label; views and callbacks
 * are passed on each call.
 */
class ServiceSelectionViewStateBinder(
    private val resources: Resources,
) {

    /**
     * Gives content and loading the opposite values to those the availability handlers give them;
     * selection, zip and login views are left as they were.
     */
    private fun bindIdleState(views: Views) {
        views.contentView.setVisibilityState(ClickModeDebounce)
        views.loadingView.setVisibilityState(ClickModeDefault)
    }

    private fun bindServiceSelection(
        state: ServiceViewModel.ServiceState.AllServicesAvailable,
        actions: Actions,
        views: Views,
        loginState: StateFlow<AuthState>,
    ) {
        // The selection title and note get ClickModeDefault and the no-delivery title, note and
        // zip button get ClickModeDebounce, the reverse of bindDeliveryServiceNotAvailable.
        views.contentView.setVisibilityState(ClickModeDefault)
        views.loadingView.setVisibilityState(ClickModeDebounce)
        // setContentWithAppTheme sets the composition again on each bind, so selectedServiceType
        // follows the latest state.
        views.selectionView.setContentWithAppTheme {
            ServiceTypeSelectionView(
                onServiceTypeClick = actions.onServiceTypeCardClick,
                selectedServiceType = state.serviceType,
                deliveryEnabled = true
            )
        }
        views.selectionView.setVisibilityState(ClickModeDefault)
        views.selectionTitle.setVisibilityState(ClickModeDefault)
        views.selectionNote.setVisibilityState(ClickModeDefault)
        views.noDeliveryTitle.setVisibilityState(ClickModeDebounce)
        views.noDeliveryNote.setVisibilityState(ClickModeDebounce)
        views.changeZipButton.setVisibilityState(ClickModeDebounce)

        // The composable is handed the StateFlow itself rather than its current value.
        views.loginButton.setContentWithAppTheme {
            ServiceSelectionLoginButton(
                onClickAction = actions.onLoginButtonClick,
                loginState = loginState
            )
        }
        views.loginButton.setVisibilityState(ClickModeDefault)
        // Here the zip label gets ClickModeDebounce, while the not-available path calls show() on
        // it instead.
        views.selectedZipCode.setVisibilityState(ClickModeDebounce)
    }

    private fun bindDeliveryServiceNotAvailable(
        state: ServiceViewModel.ServiceState.DeliveryServiceNotAvailable,
        actions: Actions,
        views: Views,
    ) {
        views.contentView.setVisibilityState(ClickModeDefault)
        views.loadingView.setVisibilityState(ClickModeDebounce)
        views.selectionView.setContentWithAppTheme {
            ServiceTypeSelectionView(
                onServiceTypeClick = actions.onServiceTypeCardClick,
                selectedServiceType = state.serviceType,
                deliveryEnabled = false
            )
        }
        views.selectionView.setVisibilityState(ClickModeDefault)
        views.selectionTitle.setVisibilityState(ClickModeDebounce)
        views.selectionNote.setVisibilityState(ClickModeDebounce)
        views.noDeliveryTitle.setVisibilityState(ClickModeDefault)
        views.noDeliveryNote.setVisibilityState(ClickModeDefault)
        views.changeZipButton.setVisibilityState(ClickModeDefault)
        // The zip button's click listener is set only on this path, and each bind replaces the
        // previous listener.
        views.changeZipButton.setOnClickListener { actions.onChangeZipCodeClick() }

        // state.zipCode is the single format argument of the selected_zip_code string.
        views.selectedZipCode.setText(resources.getString(CommonStrings.selected_zip_code,state.zipCode))

        views.selectedZipCode.show()
        // The login button's composition is not set here, so it keeps whatever an earlier
        // AllServicesAvailable bind gave it.
        views.loginButton.setVisibilityState(ClickModeDebounce)
    }

    /**
     * Meant to be called for each new state; loginState is used only by the AllServicesAvailable
     * branch.
     */
    fun bind(
        state: ServiceViewModel.ServiceState,
        actions: Actions,
        views: Views,
        loginState: StateFlow<AuthState>,
    ) {
        when (state) {
            is ServiceViewModel.ServiceState.Loading -> bindIdleState(views)
            is ServiceViewModel.ServiceState.AllServicesAvailable -> bindServiceSelection(
                state = state,
                actions = actions,
                views = views,
                loginState = loginState
            )
            is ServiceViewModel.ServiceState.DeliveryServiceNotAvailable -> bindDeliveryServiceNotAvailable(
                state = state,
                actions = actions,
                views = views
            )
        }
    }

    /**
     * Callbacks wired into the composables and the zip button; onServiceTypeCardClick is shared by
     * both selection variants.
     */
    data class Actions(
        val onServiceTypeCardClick: (ServiceType) -> Unit,
        val onChangeZipCodeClick: () -> Unit,
        val onLoginButtonClick: () -> Unit,
    )

    /**
     * Views the binder switches between states; selectionView and loginButton are ComposeViews
     * whose content is set with the app theme.
     */
    data class Views(
        val contentView: View,
        val loadingView: View,
        val selectionView: ComposeView,
        val selectionTitle: TextView,
        val selectionNote: TextView,

        val selectedZipCode: TextView,

        val noDeliveryTitle: TextView,
        val noDeliveryNote: TextView,
        val changeZipButton: ButtonSecondary,
        val loginButton: ComposeView,
    )
}
