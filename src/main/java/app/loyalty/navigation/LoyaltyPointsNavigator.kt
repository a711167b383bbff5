/*
 * Wraps a NavController to move between the loyalty points overview and product detail
 * destinations, passing the product in a Bundle under one key. openProductDetail writes the
 * product into the arguments, and getAlviLia reads it back on the receiving side, throwing
 * IllegalStateException when the Bundle is null or holds no product for that key.
 */
package app.loyalty.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import de.mineto.app.navigation.loyaltypoints.model.ParcelableAlviLia
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds

class LoyaltyPointsNavigator(private val navController: NavController) {

    /**
     * Single-top launch reuses a product detail destination already on top of the back stack
     * instead of pushing a second copy.
     */
    fun openProductDetail(product: ParcelableAlviLia) = navController.navigate(
        productDetailDestinationId,
        Bundle().apply { putParcelable(ArgProduct, product) },
        NavOptions.Builder().setLaunchSingleTop(true).build()
    )

    fun returnToOverview() {
        navController.navigate(overviewDestinationId)
    }

    companion object {
        /**
         * Both openProductDetail and getAlviLia use this key, so it must stay the same for
         * both.
         */
        private const val ArgProduct = "loyaltyPointsProduct"

        internal val overviewDestinationId = NavDestinationIds.loyaltyPointsOverview
        private val productDetailDestinationId = NavDestinationIds.loyaltyPointsProductDetail

        fun inflateGraph(navInflater: NavInflater) = navInflater.inflate(NavGraphIds.loyaltyPointsGraph)

        fun getAlviLia(bundle: Bundle?): ParcelableAlviLia =
            bundle?.getParcelable<ParcelableAlviLia>(ArgProduct)
                ?: throw IllegalStateException("Bundle key \"$ArgProduct\" must not be empty")
    }
}
