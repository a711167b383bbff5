/*
 * Models a basket change request as an action name plus either a line item or a listing id. The
 * two subclasses fix the action and fill in the matching field from their own constructor
 * arguments.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BasketLineItemUpdate(
    val action: String,
    val lineItem: BasketLineItem? = null,
    val listingId: String? = null
) {
    @JsonClass(generateAdapter = true)
    data class BasketLineItem(
        val listing: BasketLineItemListing,
        val quantity: Int
    )

    @JsonClass(generateAdapter = true)
    data class BasketLineItemListing(
        val id: String
    )

    /**
     * Example: BasketLineItemModifyUpdate("42", 3) carries action "modifyLineItem" and a lineItem
     * with listing id "42" and quantity 3, while listingId stays null.
     */
    @JsonClass(generateAdapter = true)
    data class BasketLineItemModifyUpdate(
        val id: String,
        val quantity: Int,
    ) : BasketLineItemUpdate(
        "modifyLineItem",
        BasketLineItem(
            BasketLineItemListing(
                id = id
            ),
            quantity = quantity
        )
    )

    /**
     * Sets only action "deleteLineItem" and copies id into listingId, so lineItem stays null.
     */
    @JsonClass(generateAdapter = true)
    data class BasketLineItemDeleteUpdate(
            val id: String,
    ) : BasketLineItemUpdate(
        "deleteLineItem",
        listingId = id
    )
}
