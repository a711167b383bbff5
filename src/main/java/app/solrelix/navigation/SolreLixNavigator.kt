/*
 * Sends the user to the recall screen and reads its arguments back on arrival. navigateToRecalls
 * picks the tablet or phone destination, packs the products as a parcelable array under one bundle
 * key and navigates. getRecallProducts, on the receiving side, unpacks that same key.
 */
package app.solrelix.navigation

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import app.click.debounce.isTablet
import de.mineto.app.navigation.solrelix.model.ParcelableRecallProduct
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds

class SolreLixNavigator(
    private val context: Context,
    private val navController: NavController
) {
    private val phoneDestinationId = NavDestinationIds.solreLixPhone
    private val tabletDestinationId = NavDestinationIds.solreLixTablet

    fun navigateToRecalls(
        recallProducts: List<ParcelableRecallProduct>
    ) {
        val target = if (context.isTablet) tabletDestinationId else phoneDestinationId
        val args = Bundle().apply { putParcelableArray("recallProducts", recallProducts.toTypedArray()) }
        navController.navigate(target, args)
    }

    companion object {
        fun buildRecallsGraph(navInflater: NavInflater) = navInflater.inflate(NavGraphIds.solreLix)
        fun getRecallProducts(bundle: Bundle?) =
            bundle?.getParcelableArray("recallProducts")?.let {
                // Only the first element's type is checked; on an empty array, first() throws
                // NoSuchElementException.
                if (it.first() !is ParcelableRecallProduct) {
                    error("Parcelable Recall Product is broken, please fix it")
                }
                @Suppress("UNCHECKED_CAST")
                (it as Array<ParcelableRecallProduct>)
            }?.toList() ?: error("Bundle key BUNDLE_KEY_RECALL_PRODUCTS must not be empty")
    }
}
