/*
 * Row models for the adapters: a titled header row or a pickup-market row.
 */
package pickup.adapter

import ecom.market.AvailableEComMarkets

sealed class AdapterData {
    class HeaderData(val title: String) : AdapterData()
    data class ItemData(val market: AvailableEComMarkets.PickupMarket) : AdapterData()
}
