package navigator

import androidx.navigation.NavController

/** Navigation from the payment dialogs (CreditCardSecurityInfoDialogFragment): back closes the dialog. */
class MainNavigator(private val navController: NavController) {

    fun navigateBack() {
        navController.navigateUp()
    }

    fun settings(): SettingsPages = SettingsPages(navController)
}
