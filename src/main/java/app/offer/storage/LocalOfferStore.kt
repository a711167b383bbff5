/*
 * Caches offers per market in ObjectBox, where every related entity lives in its own box, so
 * deletion walks the object graph by hand from the offers root down to contents, images and raw
 * values. getOffers first purges entries older than ten minutes and then looks up the market, so a
 * stale entry reads as missing. replaceOffers removes the existing graph for the market before
 * storing the new one, and clearAll empties every box at once. A SharedPreferences flag records
 * whether the one-time category title migration has run.
 */
package app.offer.storage

import android.content.SharedPreferences
import app.concurrent2.runAsyncOutcome
import app.dispatchers.TransferResult
import de.mineto.app.repository.offer.model.offer.LocalCategory
import de.mineto.app.repository.offer.model.offer.LocalContent
import de.mineto.app.repository.offer.model.offer.LocalDetail
import de.mineto.app.repository.offer.model.offer.LocalHandout
import de.mineto.app.repository.offer.model.offer.LocalImage
import de.mineto.app.repository.offer.model.offer.LocalMarketOffers
import de.mineto.app.repository.offer.model.offer.LocalOffer
import de.mineto.app.repository.offer.model.offer.LocalOfferCategoryInfo
import de.mineto.app.repository.offer.model.offer.LocalOfferLoyaltyBonus
import de.mineto.app.repository.offer.model.offer.LocalOffers
import de.mineto.app.repository.offer.model.offer.LocalOffersEntityInfo
import de.mineto.app.repository.offer.model.offer.LocalPriceData
import de.mineto.app.repository.offer.model.offer.LocalRawValue
import io.objectbox.Box
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import kotlin.time.Duration.Companion.minutes

class LocalOfferStore(
    private val offersBox: Box<LocalOffers>,
    private val marketOffersBox: Box<LocalMarketOffers>,
    private val handoutBox: Box<LocalHandout>,
    private val imageBox: Box<LocalImage>,
    private val categoryBox: Box<LocalCategory>,
    private val offerBox: Box<LocalOffer>,
    private val offerCategoryInfoBox: Box<LocalOfferCategoryInfo>,
    private val priceDataBox: Box<LocalPriceData>,
    private val detailBox: Box<LocalDetail>,
    private val contentBox: Box<LocalContent>,
    private val offerLoyaltyBonusBox: Box<LocalOfferLoyaltyBonus>,
    private val rawValueBox: Box<LocalRawValue>,
    private val preferences: SharedPreferences,
) {
    suspend fun getOffers(marketId: String): TransferResult {
        return runAsyncOutcome {
            // Expiry runs on every read: an entry updated eleven minutes ago is deleted here and
            // the lookup below then throws, while one updated nine minutes ago is returned.
            deleteExpiredOffers()

            // findFirst yields a single row, so if several rows shared a market id, only one would
            // be returned.
            offersBox
                .query(LocalOffersEntityInfo.marketIdProperty.equal(marketId))
                .build()
                .findFirst() ?: throw IOException("No Offers found for $marketId")
        }
    }

    fun markCategoryTitleMigrationDone() {
        preferences.edit().putBoolean(KEY_CATEGORY_TITLE_MIGRATION_DONE, true).apply()
    }

    /**
     * True until markCategoryTitleMigrationDone has been called, including on a fresh install or
     * after the preferences are cleared.
     */
    fun needsCategoryTitleMigration(): Boolean =
        !preferences.getBoolean(KEY_CATEGORY_TITLE_MIGRATION_DONE, false)

    /**
     * Empties all twelve boxes directly instead of walking relations; the migration flag in
     * preferences is left as it is.
     */
    suspend fun clearAll(): TransferResult {
        return runAsyncOutcome {
            offersBox.removeAll()
            marketOffersBox.removeAll()
            handoutBox.removeAll()
            imageBox.removeAll()
            categoryBox.removeAll()
            offerBox.removeAll()
            offerCategoryInfoBox.removeAll()
            priceDataBox.removeAll()
            detailBox.removeAll()
            contentBox.removeAll()
            offerLoyaltyBonusBox.removeAll()
            rawValueBox.removeAll()
        }
    }

    suspend fun replaceOffers(offers: LocalOffers): TransferResult {
        return runAsyncOutcome {
            // Deleting the old graph first keeps its children from being left behind in their
            // boxes once the new root is stored; only the first matching row is removed.
            offersBox
                .query(LocalOffersEntityInfo.marketIdProperty.equal(offers.marketId))
                .build()
                .findFirst()
                ?.also(::deleteOffers)

            offersBox.put(offers)
        }
    }

    // Removes cached offers older than the cache duration
    private fun deleteExpiredOffers() {
        // Loads every offers row into memory to check its age.
        offersBox
            .all
            .filter { it.lastUpdate < currentTimeMillis() - CACHE_DURATION_MILLIS }
            .forEach(::deleteOffers)
    }

    private fun deleteOffers(localOffers: LocalOffers) {
        // Both the current and the next market offers are removed before the root itself.
        localOffers.current.target?.run(::deleteMarketOffers)
        localOffers.next.target?.run(::deleteMarketOffers)
        offersBox.remove(localOffers)
    }

    private fun deleteMarketOffers(localMarketOffers: LocalMarketOffers) {
        // Images are removed before the handout that lists them.
        localMarketOffers.handout.target?.also { handout ->
            handout.images.forEach(imageBox::remove)
            handoutBox.remove(handout)
        }
        localMarketOffers.categories.forEach(::deleteCategory)

        marketOffersBox.remove(localMarketOffers)
    }

    private fun deleteCategory(category: LocalCategory) {
        // Children go first so that no offer rows outlive their category.
        category.offers.forEach(::deleteOffer)
        categoryBox.remove(category)
    }

    private fun deleteOffer(it: LocalOffer) {
        it.categoryInfo.target?.run(offerCategoryInfoBox::remove)
        it.priceData.target?.run(priceDataBox::remove)
        // Detail goes through deleteDetail so that its contents are removed as well; the other
        // to-one targets are removed directly.
        it.detail.target?.run(::deleteDetail)
        it.loyaltyBonus.target?.run(offerLoyaltyBonusBox::remove)
        it.rawValues.target?.run(rawValueBox::remove)

        offerBox.remove(it)
    }

    private fun deleteDetail(detail: LocalDetail) {
        detail.contents.forEach {
            contentBox.remove(it)
        }
        detailBox.remove(detail)
    }

    companion object {
        /**
         * Ten minutes, which is 600,000 ms.
         */
        private val CACHE_DURATION_MILLIS = 10.minutes.inWholeMilliseconds
        private const val KEY_CATEGORY_TITLE_MIGRATION_DONE = "local_offers_category_title_migration_done"

        /**
         * timeInMillis is epoch milliseconds, so the locale does not affect the value compared
         * against lastUpdate.
         */
        private fun currentTimeMillis(): Long = Calendar.getInstance(Locale.getDefault()).timeInMillis
    }
}
