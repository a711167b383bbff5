/*
 * Stores money as whole cents plus a euro Float derived from them; sums and ordering use cents,
 * formatting uses the Float.
 */
package app.address.text

import java.math.BigDecimal
import java.math.RoundingMode

data class Price(val cents: Int, val eur: Float): Comparable<Price> {

    companion object {

        private val ZERO = fromCents(0)

        fun zero(): Price = ZERO

        fun fromCents(cents: Int): Price {
            return Price(
                cents = cents,
                eur = cents / 100f
            )
        }

        // Display Methods

        fun Price.format(): String {
            // The Float's binary value is widened, then rounded HALF_UP to two places, so
            // fromCents(1999) formats as "19.99".
            val bigDecimal = BigDecimal(eur.toDouble())
            return bigDecimal.setScale(2, RoundingMode.HALF_UP).toString()
        }
    }

    /**
     * Equal cents compare as 0 even when eur differs, though data class equals still tells those
     * apart.
     */
    override fun compareTo(other: Price): Int {
        return cents.compareTo(other.cents)
    }

    /**
     * Rebuilds through fromCents so eur matches the new cents; Int overflow wraps.
     */
    fun plus(price: Price): Price {
        return fromCents(cents + price.cents)
    }
}
