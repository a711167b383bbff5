package app.pricing

import app.shop.pricing.PriceReduction

class PriceParser {
    fun parsePrice(priceString: String): PriceReduction {
        // "UVP 2,99" gives action "UVP" and regularPrice "2,99". A bare "UVP" gives an empty
        // regularPrice. Any text after a second "UVP" is dropped.
        return if (priceString.startsWith(PREFIX_UVP)) {
            priceString.split(PREFIX_UVP)
                .getOrNull(index = 1)?.trim().orEmpty().let {
                return PriceReduction(action = PREFIX_UVP, regularPrice = it)
            }
        } else {
            // Strings without the prefix are kept whole as action.
            PriceReduction(action = priceString, regularPrice = "")
        }
    }
    private companion object {
        const val PREFIX_UVP = "UVP"
    }
}
