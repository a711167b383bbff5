/*
 * Turns an Ebon into list item data: the cent total becomes a formatted price and the market
 * fields become a single address line.
 */
package app.paging.transform

import app.address.text.Price
import app.elrovio.Ebon
import app.mappers.PriceFormatter3
import ebon.EbonListItemData

class OfferMapper {

    fun map(ebon: Ebon) = EbonListItemData(
        id = ebon.id,
        dateTime = ebon.timeStamp,
        totalPrice = ebon.totalPrice.run(Price::fromCents).run(PriceFormatter3::formatPrice),
        marketName = ebon.market.name,
        marketAddress = ebon.market.buildDescription()
    )

    /**
     * Zip and city join with a space, then street and that part join with a comma: street S, zip
     * Z, city null gives "S, Z"; all three null gives null.
     */
    private fun Ebon.Market.buildDescription() =
        listOfNotNull(this.street, listOfNotNull(this.zipCode, this.city).takeIf { it.isNotEmpty() }?.joinToString(" "))
            .takeIf { it.isNotEmpty() }
            ?.joinToString(", ")
}
