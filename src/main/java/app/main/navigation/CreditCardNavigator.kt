package app.main.navigation

import androidx.navigation.NavController
import de.mineto.app.R

/**
 * The payment selection's credit card info dialogs (ShopPaymentFragment): the card's security (3-D Secure) info and
 * the info on saving the card, destinations of nav_graph_checkout.
 */
class CreditCardNavigator(private val navController: NavController) {

    fun creditCardSecurityInfoDialog() {
        navController.navigate(R.id.creditCardSecurityInfo)
    }

    fun creditCardPaymentInfoDialog() {
        navController.navigate(R.id.creditCardPaymentInfo)
    }
}
