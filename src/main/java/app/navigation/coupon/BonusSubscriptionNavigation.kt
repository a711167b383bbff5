package app.navigation.coupon

import androidx.navigation.NavController
import de.mineto.app.R

/**
 * Opens the bonus subscription screen on this NavController.
 */
fun NavController.navigateToBonusSubscription() {
    navigate(R.id.bonus_subscription)
}
