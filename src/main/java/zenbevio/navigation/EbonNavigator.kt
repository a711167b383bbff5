/*
 * Wraps a NavController with calls that open the zenbevio, time slot and POI destinations, writing
 * their arguments into a Bundle under private keys. The companion holds the matching readers, so
 * destinations read their arguments back through the same keys instead of repeating the strings.
 * It also exposes the time slot destination id and inflates the zenbevio graph.
 */
package zenbevio.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import app.click.debounce.putEnum
import app.logging2.Logger2
import app.market.ShopPhase
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds

private val timeSlotDestinationId = NavDestinationIds.timeSlotDestination

private val poiDestinationId = NavDestinationIds.poiDestination

private val zenbevioDestinationId = NavDestinationIds.zenbevioDestination

class EbonNavigator(private val navController: NavController) {
    fun navigateToZenbevio() {
        navController.navigate(
            zenbevioDestinationId,
            null,
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    /**
     * Unlike the other two calls, this one does not set launchSingleTop, so opening it twice adds
     * a second copy to the back stack.
     */
    fun navigateToTimeSlot(
        timeSlotOpenedFrom: ShopPhase,
        deliveryAddressId: String? = null
    ) {
        val bundle = Bundle().apply {
            putEnum(KEY_TIME_SLOT_OPENED_FROM, timeSlotOpenedFrom)
            // A null id is stored as null, which getDeliveryAddressId below returns as null, the
            // same as a missing key.
            putString(KEY_DELIVERY_ADDRESS_ID, deliveryAddressId)
        }
        navController.navigate(
            timeSlotDestinationId,
            bundle,
            NavOptions.Builder().build()
        )
    }

    fun navigateToPoi(isPoi: Boolean) {
        val bundle = Bundle().apply {
            putBoolean(KEY_IS_POI, isPoi)
        }
        navController.navigate(
            poiDestinationId,
            bundle,
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    companion object {

        private const val KEY_DELIVERY_ADDRESS_ID = "KEY_DELIVERY_ADDRESS_ID"

        fun getDeliveryAddressId(bundle: Bundle?): String? =
            bundle?.getString(KEY_DELIVERY_ADDRESS_ID, null)

        private const val KEY_IS_POI = "KEY_IS_POI"

        /**
         * Returns false when the key is missing.
         */
        fun isPoi(bundle: Bundle) = bundle.getBoolean(KEY_IS_POI)

        private const val KEY_TIME_SLOT_OPENED_FROM = "KEY_TIME_SLOT_OPENED_FROM"

        val timeSlotRouteId: Int get() = timeSlotDestinationId

        /**
         * Reads the phase back as a constant name. A missing key gives null, and a name that
         * matches no ShopPhase constant is logged and also gives null instead of throwing.
         */
        fun getTimeSlotOpenedFrom(bundle: Bundle): ShopPhase? {
            return bundle.getString(KEY_TIME_SLOT_OPENED_FROM)?.let {
                try {
                    ShopPhase.valueOf(it)
                } catch (exception: IllegalArgumentException) {
                    Logger2.logError(
                        "Could not retrieve $it from Enum ${ShopPhase::class.simpleName} transfered via a Bundle.",
                        exception
                    )
                    null
                }
            }


        }

        fun inflateZenbevioGraph(navInflater: NavInflater): NavGraph =
            navInflater.inflate(NavGraphIds.zenbevioGraph)
    }
}
