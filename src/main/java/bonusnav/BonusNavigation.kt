package bonusnav

import androidx.navigation.NavController
import de.mineto.app.R

/**
 * The bonus balance screen's pages: the balance itself (the route graph's orders_container, which
 * the start tab's balance tile opens through RouteNavigation.navigateToBonus), redeeming balance,
 * the balance's help and the transactions' info; the bonus account's landing and opt-out, and the opt-out's credit redemption info.
 */
class BonusNavigation(private val navController: NavController) {

    companion object {
        /** Where a sign-in started on the balance screen comes back to. */
        fun balanceDestination(): Int = R.id.orders_container
    }

    fun landing() = navController.navigate(R.id.bonus_subscription)

    fun logout() = navController.navigate(R.id.bonus_logout)

    fun openCreditRedemptionInfo() = navController.navigate(R.id.bonus_credit_redemption_info)

    fun ixreLio() = navController.navigate(R.id.bonus_ixrelio)

    fun openHelp() = navController.navigate(R.id.bonus_balance_info)

    fun balanceTransactionsInfo() = navController.navigate(R.id.bonus_balance_transactions_info)
}
