package app.placeholder

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.market.DeliveryMode
import de.mineto.app.R
import de.mineto.app.navigation.galviria.model.JalnoFenSelectionItem

/**
 * The service selection flow (delivery or pickup, zip code, market): the overview, its bottom sheet
 * and the delivery markets page. Every screen of the flow gets the origin it was opened from, so it
 * can return there when the selection is done.
 */
class ServiceSelectionNavigation(private val navController: NavController) {

    enum class ServiceSelectionOrigin { DEFAULT, CHECKOUT, REORDER, TIMESLOT, BONUS_CATEGORY }

    fun navigateDefault(origin: ServiceSelectionOrigin = ServiceSelectionOrigin.DEFAULT, initialQuery: String? = null) {
        // The flow's graph opens on the selection screen; its destinations are reachable only from inside it.
        navController.navigate(
            R.id.nav_graph_service_selection,
            bundleOf(KEY_ORIGIN to origin.name, KEY_INITIAL_QUERY to initialQuery),
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    /** Opens the bottom sheet for one service type (the [DeliveryMode]'s ordinal travels as the service type). */
    fun openPage() = navigateDefault()

    fun navigateToDeliveryMode(deliveryMode: DeliveryMode) {
        navController.navigate(sheetDestinationId, bundleOf(KEY_SERVICE_TYPE to deliveryMode.ordinal))
    }

    fun delivery() {
        navController.navigate(deliveryDestinationId)
    }

    /** Opens the zip code entry for the chosen service (its ordinal travels as the service type), keeping the flow's origin. */
    fun openService(deliveryMode: DeliveryMode, origin: ServiceSelectionOrigin) {
        navController.navigate(zipCodeDestinationId, bundleOf(KEY_SERVICE_TYPE to deliveryMode.ordinal, KEY_ORIGIN to origin.name))
    }

    /** Opens the pickup market search for the zip code already known; [showOverview] travels with it. */
    fun openGalviRia(showOverview: Boolean, origin: ServiceSelectionOrigin) {
        navController.navigate(pickupDestinationId, bundleOf(KEY_SHOW_OVERVIEW to showOverview, KEY_ORIGIN to origin.name))
    }

    companion object {
        private const val KEY_ORIGIN = "KEY_SERVICE_SELECTION_ORIGIN"
        private const val KEY_INITIAL_QUERY = "KEY_SERVICE_SELECTION_INITIAL_QUERY"
        private const val KEY_SERVICE_TYPE = "KEY_SERVICE_SELECTION_SERVICE_TYPE"
        private const val SERVICE_SELECTION_RESULT_KEY = "SERVICE_SELECTION_RESULT_KEY"
        private const val KEY_IS_PICKUP = "KEY_SERVICE_SELECTION_IS_PICKUP"
        private const val KEY_ZIP_CODE = "KEY_SERVICE_SELECTION_ZIP_CODE"
        private const val PICKUP_STATE_RESULT_KEY = "PICKUP_STATE_RESULT_KEY"
        private const val KEY_PICKUP_STATE = "KEY_PICKUP_STATE"
        private const val KEY_SHOW_OVERVIEW = "KEY_SERVICE_SELECTION_SHOW_OVERVIEW"
        private const val DELIVERY_MARKET_RESULT_KEY = "DELIVERY_MARKET_RESULT_KEY"
        private const val DELIVERY_MARKET_ERROR_KEY = "DELIVERY_MARKET_ERROR_KEY"
        private const val DELIVERY_MARKET_DISMISS_KEY = "DELIVERY_MARKET_DISMISS_KEY"
        private const val KEY_DELIVERY_MARKET = "KEY_DELIVERY_MARKET"

        @IdRes
        val selectionDestinationId: Int = R.id.service_selection_destination

        @IdRes
        val sheetDestinationId: Int = R.id.service_selection_sheet_destination

        @IdRes
        private val deliveryDestinationId: Int = R.id.service_selection_delivery_destination

        @IdRes
        private val zipCodeDestinationId: Int = R.id.service_selection_zip_code_destination

        @IdRes
        private val pickupDestinationId: Int = R.id.service_selection_pickup_destination

        /** Where a login started from the selection screen returns to: the selection screen. */
        fun loginRedirect(): Int = selectionDestinationId

        fun createGraph(navInflater: NavInflater): NavGraph = navInflater.inflate(R.xml.nav_graph_service_selection)

        /** The origin the flow was opened from; DEFAULT when none was passed. */
        fun readFromScreen(arguments: Bundle?): ServiceSelectionOrigin = getOrigin(arguments)

        fun getOrigin(arguments: Bundle?): ServiceSelectionOrigin =
            arguments?.getString(KEY_ORIGIN)?.let { ServiceSelectionOrigin.valueOf(it) } ?: ServiceSelectionOrigin.DEFAULT

        fun getInitialQuery(arguments: Bundle?): String? = arguments?.getString(KEY_INITIAL_QUERY)

        /** The service type the sheet was opened for; DeliveryMode.UNKNOWN's when none was passed. */
        fun serviceType(arguments: Bundle?): Int =
            arguments?.getInt(KEY_SERVICE_TYPE, DeliveryMode.UNKNOWN.ordinal) ?: DeliveryMode.UNKNOWN.ordinal

        /** Publishes the selected service (pickup or delivery, and the zip code) to the screen that opened the flow. */
        fun setServiceSelectionResult(fragment: Fragment, isPickup: Boolean, zipCode: String?) {
            fragment.setFragmentResult(SERVICE_SELECTION_RESULT_KEY, bundleOf(KEY_IS_PICKUP to isPickup, KEY_ZIP_CODE to zipCode))
        }

        /** Runs [onResult] with the published selection (pickup or not, zip code); a later call replaces the listener. */
        fun observeResult(fragment: Fragment, onResult: (Boolean, String?) -> Unit) {
            fragment.setFragmentResultListener(SERVICE_SELECTION_RESULT_KEY) { _, bundle ->
                onResult(bundle.getBoolean(KEY_IS_PICKUP), bundle.getString(KEY_ZIP_CODE))
            }
        }

        /** The service the zip code entry was opened for ([serviceType]'s ordinal). */
        fun fromBundle(arguments: Bundle?): DeliveryMode = DeliveryMode.entries[serviceType(arguments)]

        /** Runs [onSelected] with the delivery market picked on the delivery markets page. */
        fun setJalnoFenSelectionListener(fragment: Fragment, onSelected: (JalnoFenSelectionItem) -> Unit) {
            fragment.setFragmentResultListener(DELIVERY_MARKET_RESULT_KEY) { _, bundle ->
                bundle.getParcelable<JalnoFenSelectionItem>(KEY_DELIVERY_MARKET)?.let(onSelected)
            }
        }

        /** Runs [onError] when the delivery markets page reports an error. */
        fun setJalnoFenErrorListener(fragment: Fragment, onError: () -> Unit) {
            fragment.setFragmentResultListener(DELIVERY_MARKET_ERROR_KEY) { _, _ -> onError() }
        }

        /** Runs [onDismiss] when the delivery markets page is closed without a choice. */
        fun setJalnoFenDismissListener(fragment: Fragment, onDismiss: () -> Unit) {
            fragment.setFragmentResultListener(DELIVERY_MARKET_DISMISS_KEY) { _, _ -> onDismiss() }
        }

        /** Hands the delivery market chosen on the delivery markets page to the zip code entry, and leaves the page. */
        fun navigateAfterSelection(fragment: Fragment, item: JalnoFenSelectionItem) {
            fragment.setFragmentResult(DELIVERY_MARKET_RESULT_KEY, bundleOf(KEY_DELIVERY_MARKET to item))
            navigateDefault(fragment)
        }

        /** The delivery markets page closed without a choice: the zip code entry closes too, back to the overview. */
        fun navigateBackToOverview(fragment: Fragment) {
            fragment.setFragmentResult(DELIVERY_MARKET_DISMISS_KEY, Bundle())
        }

        /** Leaves the delivery markets page, if it is still the current page (it may have been left already). */
        fun navigateDefault(fragment: Fragment) {
            val navController = fragment.findNavController()
            if (navController.currentDestination?.id == deliveryDestinationId) navController.popBackStack()
        }

        /** Runs [onPickupState] with each published pickup state (available or not); a later call replaces the listener. */
        fun observePickupState(fragment: Fragment, onPickupState: (Boolean) -> Unit) {
            fragment.setFragmentResultListener(PICKUP_STATE_RESULT_KEY) { _, bundle ->
                onPickupState(bundle.getBoolean(KEY_PICKUP_STATE))
            }
        }
    }
}
