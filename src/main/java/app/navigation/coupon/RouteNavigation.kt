/*
 * Holds the route graph's destination ids and graph inflation, and gives one method per screen
 * that navigates by resource id without arguments. Only navigateToDetail takes NavOptions, which
 * default to null for a plain navigation.
 */
package app.navigation.coupon

import de.mineto.app.R
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions

class RouteNavigation(private val navController: NavController) {

    companion object {
        val mainDestination: Int = R.id.start_nav

        val offersDestination = R.id.offers_container
        val listDestination = R.id.shopping_list_container
        val detailDestination = R.id.route_detail_container

        val receiptDestination = R.id.route_receipt_fragment

        fun getGraph(navInflater: NavInflater) = navInflater.inflate(R.xml.route_graph)
    }

    /**
     * The methods pass resource ids directly rather than the companion values, so changing a
     * companion value does not change where these methods go.
     */
    fun navigateToMain() = navController.navigate(R.id.start_nav)
    fun navigateToList() = navController.navigate(R.id.shopping_list_container)
    fun navigateToDetail(options: NavOptions? = null) =
        navController.navigate(R.id.route_detail_container, null, options)

    fun navigateToOffers() = navController.navigate(R.id.offers_container)
    fun navigateToBonus() = navController.navigate(R.id.orders_container)
    fun navigateToScan() = navController.navigate(R.id.scan_container)
    fun navigateToHistory() = navController.navigate(R.id.history_container)
    fun navigateToHelp() = navController.navigate(R.id.info_container)
    fun navigateToSettings() = navController.navigate(R.id.settings_container)
    fun navigateToInfo() = navController.navigate(R.id.application_information_container)
    fun missionDetails() = navController.navigate(R.id.mission_details)
}
