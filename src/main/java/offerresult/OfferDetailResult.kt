package offerresult

import android.os.Bundle
import androidx.navigation.NavController
import app.offers.navigation.OffersNavigator

/**
 * What the offer details hand back to the offers overview: the overview is opened again with the
 * bundle as its arguments (the category to show, or the flag that the offer is unavailable).
 */
class OfferDetailResult(private val navController: NavController) {

    fun setResult(bundle: Bundle) {
        OffersNavigator(navController).openOffers(bundle)
    }

    companion object {
        /** The overview's category argument (OffersNavigator.getCategory). */
        val categoryKeyRes: Int = OffersNavigator.categoryKey

        /** The overview's error snackbar flag (OffersNavigator.shouldShowErrorSnackbar). */
        val unavailableKeyRes: Int = OffersNavigator.shouldShowErrorSnackbarKey
    }
}
