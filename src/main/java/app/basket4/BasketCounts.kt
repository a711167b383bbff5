/*
 * Sums the item counts of available products whose listing id matches the given one.
 */
package app.basket4

fun List<BasketStateData.AvailableProduct>.countItems(listingId: String?): Int {
    // A null id gives 0, and several rows with the same listing id are added together.
    return if (listingId == null) 0 else filter { it.listingId == listingId }.sumOf { it.itemCount }
}
