/*
 * Turns a remote teaser payload into the app's list of Teaser objects. Entries are first ordered
 * by their sorting value, then each is copied field by field into a Teaser, and its free-text
 * availability string is mapped to an enum.
 */
package app.teaser.mapping2

import de.mineto.app.repository.shop.teaser.remote.model.RemoteShopTeasers
import de.mineto.app.repository.shop.teaser.remote.model.TeaserEntry
import app.teaser3.Teaser
import java.util.Locale

class TeaserMapper {
    /**
     * Sorting runs before mapping, so the output order follows sorting ascending; sortedWith is
     * stable, so entries with equal sorting keep their payload order.
     */
    fun mapTeasers(remoteTeasers: RemoteShopTeasers): List<Teaser> =
            remoteTeasers.teasers.sortedWith(TeaserEntryComparator()).map {
                toTeaser(it)
            }

    private fun toTeaser(teaserEntry: TeaserEntry): Teaser {
        return Teaser(
                teaserEntry.uuid,
                teaserEntry.url.value,
                teaserEntry.content,
                teaserEntry.tracking,
                parseMode(teaserEntry.availability),
                teaserEntry.file.url
        )
    }

    private fun parseMode(s: String): Teaser.Availability {
        // Lowercasing with Locale.ROOT makes the match case-insensitive whatever the device
        // locale, e.g. "Pickup Only" gives PICKUP_ONLY; any other text, including an empty string,
        // falls back to ALL.
        return when (s.lowercase(Locale.ROOT)) {
            "delivery only" -> Teaser.Availability.DELIVERY_ONLY
            "pickup only" -> Teaser.Availability.PICKUP_ONLY
            "mls only" -> Teaser.Availability.MLS_ONLY
            "parcel only" -> Teaser.Availability.PARCEL_ONLY
            else -> Teaser.Availability.ALL
        }
    }

    /**
     * Orders entries only by their sorting field, ascending.
     */
    class TeaserEntryComparator : Comparator<TeaserEntry> {
        override fun compare(o1: TeaserEntry, o2: TeaserEntry): Int {
            return compareValues(o1.sorting, o2.sorting)
        }
    }

    private companion object
}
