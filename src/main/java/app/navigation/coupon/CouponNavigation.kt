/*
 * Wraps a NavController to open the coupon list, bonus and coupon detail screens, packing the
 * coupon id and a FeatureSource into a Bundle. The companion's readers take those values back out
 * on the receiving screen under the same private keys, so the navigate methods and the readers
 * must keep using matching keys and value types.
 */
package app.navigation.coupon

import de.mineto.app.R
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import feature.FeatureSource

class CouponNavigation(private val navController: NavController) {

    companion object {

        /**
         * Both keys are private, so only this class writes and reads these arguments.
         */
        private const val COUPON_ID = "COUPON_ID"
        private const val OPENED_FROM_FEATURE = "OPENED_FROM_FEATURE"

        val couponsDestination: Int = R.id.orders

        val bonusDestination: Int = R.id.orders_bonus

        val couponDetailDestination: Int = R.id.coupon_details

        /**
         * Returns null when the bundle is null or holds no string under the key, for example after
         * navigateToBonus, which sends no coupon id.
         */
        fun getCouponId(navArguments: Bundle?) =
            navArguments?.getString(COUPON_ID)

        fun getOpenedFromFeature(navArguments: Bundle?): FeatureSource {
            // The typed getSerializable overload is only available from API 33 on
            val feature: FeatureSource? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                navArguments?.getSerializable(OPENED_FROM_FEATURE, FeatureSource::class.java)
            } else {
                navArguments?.getSerializable(OPENED_FROM_FEATURE) as? FeatureSource
            }
            // BONUS is used when the bundle is null, lacks the key, or holds a value that is not a
            // FeatureSource, because the as? cast then yields null.
            return feature ?: FeatureSource.BONUS
        }

        fun getGraph(navInflater: NavInflater) = navInflater.inflate(R.xml.coupon_navigation_graph)
    }

    fun navigateToCouponDetail(id: String, openedFromFeature: FeatureSource) {
        val bundle = bundleOf(
            COUPON_ID to id,
            OPENED_FROM_FEATURE to openedFromFeature
        )
        navController.navigate(
            couponDetailDestination,
            bundle
        )
    }

    fun navigateToCoupons() {
        navController.navigate(
            couponsDestination,
            null,
            NavOptions.Builder()
                .setPopUpTo(navController.graph.startDestinationId, inclusive = false)
                .build()
        )
    }

    fun navigateToBonus(openedFromFeature: FeatureSource) {
        navController.navigate(
            bonusDestination,
            bundleOf(
                OPENED_FROM_FEATURE to openedFromFeature
            )
        )
    }
}
