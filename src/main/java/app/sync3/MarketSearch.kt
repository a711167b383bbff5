/*
 * Narrows a pickup market list to those matching a free-text query.
 */
package app.sync3

import ecom.market.AvailableEComMarkets

class MarketSearch {

    fun filterMarkets(
        input: String,
        markets: List<AvailableEComMarkets.PickupMarket>
    ): List<AvailableEComMarkets.PickupMarket> {
        // A market stays if any of the five fields contains the input, ignoring case; query "ber"
        // keeps a market whose city is "Berlin".
        return markets.filter { market ->
            market.zipCode.contains(input, ignoreCase = true) ||
                    market.city.contains(input, ignoreCase = true) ||
                    market.streetWithHouseNumber.contains(input, ignoreCase = true) ||
                    market.companyName.contains(input, ignoreCase = true) ||
                    market.displayName.contains(input, ignoreCase = true)
        }
    }
}
