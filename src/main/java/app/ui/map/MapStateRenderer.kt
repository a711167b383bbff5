/*
 * Draws the map part of the order-modify screen from its UI state. A content state clears the map,
 * restyles it and places a marker for the selected market. The loading, error and not-found states
 * only change the visibility state of the fragment container. The tablet check is called again on
 * every content render.
 */
package app.ui.map

import android.content.Context
import androidx.fragment.app.FragmentContainerView
import com.google.android.gms.maps.model.LatLng
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState
import com.google.android.gms.maps.GoogleMap
import app.map.addMarker
import app.map.applyMapStyle
import app.map.moveToGermany
import app.ordermodify.OrderModifyViewModel
import app.selectedmarket.SelectedMarket

class MapStateRenderer(private val isTablet: () -> Boolean) {

    /**
     * Holds the two views every render needs, so callers pass one value instead of the map and the
     * container separately.
     */
    data class Views(
        val googleMap: GoogleMap,
        val fragmentContainerView: FragmentContainerView
    )

    private fun showPlaceholder(views: Views) {
        views.fragmentContainerView.setVisibilityState(ClickModeDebounce.instance)
    }

    private fun hidePlaceholder(views: Views) {
        views.fragmentContainerView.setVisibilityState(ClickModeDebounce.instance)
    }

    private fun renderMarker(views: Views, selected: SelectedMarket, context: Context) {
        views.fragmentContainerView.setVisibilityState(ClickModeDefault.instance)
        val googleMap = views.googleMap
        // Clearing first removes any earlier marker, so repeated content states leave at most one
        // marker on the map.
        googleMap.clear()
        googleMap.applyMapStyle(context, isTablet())
        val location = selected.location
        // A market without a location gets no marker, and the camera falls back to the Germany
        // view instead.
        if (location != null) {
            val pos = LatLng(location.latitude, location.longitude)
            googleMap.addMarker(selected.name, pos, false, context)
        } else {
            googleMap.moveToGermany()
        }
    }

    fun render(state: OrderModifyViewModel.OrderModifyUiState, views: Views, context: Context) {
        when (state) {
            is OrderModifyViewModel.OrderModifyUiState.ContentState ->
                renderMarker(views, state.selectedMarket, context)
            OrderModifyViewModel.OrderModifyUiState.LoadingState2 ->
                showPlaceholder(views)
            OrderModifyViewModel.OrderModifyUiState.LoadingErrorState ->
                hidePlaceholder(views)
            OrderModifyViewModel.OrderModifyUiState.MarketNotFoundState ->
                hidePlaceholder(views)
        }
    }
}
