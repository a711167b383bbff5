package loyaltypointsres

import de.mineto.app.R

/** The loyalty points' payback banner's texts (values/strings_loyaltypoints.xml). */
object StringRes {
    val loyalty_points_payback_connected: Int = R.string.loyalty_points_payback_connected
    val loyalty_points_payback_not_connected: Int = R.string.loyalty_points_payback_not_connected
}
