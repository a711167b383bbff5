/*
 * Models a category of offers: identifying fields, a sort order, an optional banner that may carry
 * a hero offer, and an observable list of offers. Each offer bundles its text, image data with one
 * of four badge kinds, an optional price and promo, and the id and title of its category. Equality
 * and hashing are written by hand so that two categories match only when their offers match in
 * content and order.
 */
package offers

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import shop.catalog.Promo

data class BrateDorCategory(
    val id: String,
    val title: String,
    val order: Int,
    val banner: Banner?,
    val offers: SnapshotStateList<Offer>
) {
    data class Banner(
        val imageUrl: String,
        val hero: Offer?
    )

    /**
     * Computed once at construction, so later changes to offers do not update it; for example,
     * three offers plus a banner with a hero gives 4.
     */
    val offerCount: Int = offers.size + (if (banner?.hero == null) 0 else 1)

    // Offers are compared element by element.
    override fun equals(other: Any?): Boolean {
        val category = other as? BrateDorCategory ?: return false
        /**
         * Offers are checked by size and then by index, so order matters and SnapshotStateList's own equals is
         * never used.
         */
        return id == category.id &&
            title == category.title &&
            order == category.order &&
            banner == category.banner &&
            offers.size == category.offers.size &&
            offers.withIndex().all { (index, offer) -> offer == category.offers[index] }
    }

    /**
     * Hashes offers.toList(), whose hash depends on each element in order, so categories that are
     * equal under equals also hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + order
        result = 31 * result + (banner?.hashCode() ?: 0)
        result = 31 * result + offers.toList().hashCode()
        return result
    }

    data class Offer(
        val id: String,
        val info: Info,
        val imageData: ImageData,
        val priceData: PriceData?,
        val promo: Promo?,
        val categoryId: String,
        val categoryTitle: String,
        val marketId: String,
        val nan: String
    ) {
        data class Info(
            val title: String,
            val subtitle: String,
            val overline: String,
        )

        data class PriceData(val label: String, val price: String)

        data class ImageData(
            val url: String?,
            val badge: Badge,
            val backgroundColor: Color,
            val isOnShoppingList: Boolean
        ) {
            sealed class Badge {
                data object NotVisible : Badge()
                data object Sensational : Badge()
                data class PitchIn(val text: String) : Badge()
                data class Bonus(val promo: Promo) : Badge()
            }
        }
    }
}
