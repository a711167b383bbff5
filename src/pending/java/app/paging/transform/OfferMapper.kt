package app.paging.transform

import app.address.text.Price
import app.elrovio.Ebon
import app.mappers.PriceFormatter3
import ebon.EbonListItemData

internal class OfferMapper {

    internal fun map(ebon: Ebon) = EbonListItemData(
        id = ebon.ebonId,
        timestamp = ebon.timeStamp,
        price = ebon.totalPrice.run(Price::fromCents).run(PriceFormatter3::formatPrice),
        title = ebon.market.name,
        description = ebon.market.buildDescription()
    )

    /**
     * Example: street "A", zip "1", city "B" gives "A, 1 B". With all three null the description
     * is null.
     */
    private fun Ebon.Market2.buildDescription() =
        listOfNotNull(this.street, listOfNotNull(this.zipCode, this.city).takeIf { it.isNotEmpty() }?.joinToString(" "))
            .takeIf { it.isNotEmpty() }
            ?.joinToString(", ")
}
