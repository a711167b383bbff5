/*
 * Maps basket line-item update requests to and from JSON: every update names an action and carries
 * either a lineItem or a listingId. The modify subtype builds its lineItem from its id and
 * quantity under the action "modifyLineItem". The delete subtype puts its id into listingId under
 * the action "deleteLineItem".
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BasketLineItemUpdate(
    @field:Json(name = "action") val action: String,

    @field:Json(name = "lineItem") val lineItem: BasketLineItem? = null,

    @field:Json(name = "listingId") val listingId: String? = null
) {
    /**
     * For id "a1" and quantity 2, the inherited lineItem becomes
     * BasketLineItem(BasketLineItemListing("a1"), 2) and listingId stays null.
     */
    @JsonClass(generateAdapter = true)
    data class BasketLineItemModifyUpdate(
        @field:Json(name = "id") val id: String,
        @field:Json(name = "quantity") val quantity: Int
    ) : BasketLineItemUpdate(
        "modifyLineItem",
        lineItem = BasketLineItem(
            listing = BasketLineItemListing(id),
            quantity = quantity
        )
    )

    @JsonClass(generateAdapter = true)
    data class BasketLineItemDeleteUpdate(
        @field:Json(name = "id") val id: String
    ) : BasketLineItemUpdate(
        "deleteLineItem",
        listingId = id
    )

    @JsonClass(generateAdapter = true)
    data class BasketLineItem(
        @field:Json(name = "listing") val listing: BasketLineItemListing,
        @field:Json(name = "quantity") val quantity: Int
    )

    @JsonClass(generateAdapter = true)
    data class BasketLineItemListing(
        @field:Json(name = "id") val id: String
    )
}
