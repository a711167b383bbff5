package app.pricing

import app.shop.pricing.PriceReduction

class PriceParser {
    fun parsePrice(priceString: String): PriceReduction {
        // "UVP 2,99" gives uvpPrice "UVP" and reducedPrice "2,99". A bare "UVP" gives an empty
        // reducedPrice. Any text after a second "UVP" is dropped.
        return if (priceString.startsWith(PREFIX_UVP)) {
            priceString.split(PREFIX_UVP)
                .getOrNull(index = 1)?.trim().orEmpty().let {
                return PriceReduction(uvpPrice = PREFIX_UVP, reducedPrice = it)
            }
        } else {
            // Strings without the prefix are kept whole as uvpPrice.
            PriceReduction(uvpPrice = priceString, reducedPrice = "")
        }
    }
    private companion object {
        const val PREFIX_UVP = "UVP"
    }
}
