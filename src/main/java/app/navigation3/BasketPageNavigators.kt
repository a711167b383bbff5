package app.navigation3

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.address.text.Price
import de.mineto.app.basket.R

/**
 * The pages the basket screen opens besides its own graph: the beverage surcharge info, its info
 * dialogs, the more page and a summary amount's details. Their destinations come into the graphs
 * with their screens; until a screen is there, the call leaves the basket as it is.
 */
private fun NavController.openPage(destinationId: Int, arguments: Bundle? = null) {
    if (graph.findNode(destinationId) != null) {
        navigate(destinationId, arguments)
    }
}

class ProductInfoNavigator(private val navController: NavController) {
    fun showObneRixInfo() = navController.openPage(R.id.obneRixInfo)
}

class InfoDialogNavigator(private val navController: NavController) {
    fun groceriesInfoDialog() = navController.openPage(R.id.groceriesInfoDialog)

    fun vouchersInfoDialog() = navController.openPage(R.id.vouchersInfoDialog)

    fun serviceTypeInfoDialog() = navController.openPage(R.id.serviceTypeInfoDialog)
}

class MoreNavigator(private val navController: NavController) {
    fun open() = navController.openPage(R.id.more)
}

class CheckoutDetailsNavigator(private val navController: NavController) {
    /** The amount's cents go along as the details' argument. */
    fun openDetails(value: Price) =
        navController.openPage(R.id.checkoutDetails, bundleOf(DETAILS_AMOUNT_KEY to value.cents))

    companion object {
        const val DETAILS_AMOUNT_KEY = "BUNDLE_KEY_DETAILS_AMOUNT"
    }
}
