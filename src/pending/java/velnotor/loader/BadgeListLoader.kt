/*
 * Builds the list of product-category badges on the given dispatcher, inside runAsyncOutcome.
 * MyProducts comes first and Bonus last. Offers sits between them only when the user has an
 * address whose service type is not PICKUP and whose market type is not MLS, so the list has two
 * or three entries.
 */
package velnotor.loader

import app.badge.BadgeColors
import app.badge.BadgeStrings
import app.concurrent2.runAsyncOutcome
import app.discovery.categories.ProductCategory
import app.market.DeliveryMode
import app.market.FulfillmentType
import de.mineto.app.style.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

internal class BadgeListLoader(
    private val dispatcher: CoroutineDispatcher,
    private val shopStateProvider: UserProfileStore
) {

    suspend fun loadBadges() = withContext(dispatcher) {
        runAsyncOutcome {
            // Read once, so all three checks use the same address value; with no address the
            // offers badge is left out.
            val userAddress = shopStateProvider.currentAddress
            // The offers badge is hidden for pickup and for MLS markets
            val isOfferBadgeShown = userAddress !== null &&
                userAddress.serviceType != DeliveryMode.PICKUP &&
                userAddress.marketType != FulfillmentType.MLS
            // listOfNotNull drops the null from the hidden offers branch and keeps the order of
            // the other badges.
            listOfNotNull(
                ProductCategory.MyProducts(
                    title = BadgeStrings.myProductsTitle,
                    dateBackgroundColor = BadgeColors.myProductsDateBackground
                ),
                if (isOfferBadgeShown) {
                    ProductCategory.Offers(
                        title = BadgeStrings.offersTitle,
                        icon = R.drawable.ic_percentage_legacy
                    )
                } else null,
                ProductCategory.Bonus(
                    title = BadgeStrings.bonusTitle,
                    icon = R.drawable.ic_bonus_badge_centered
                )
            )
        }
    }
}
