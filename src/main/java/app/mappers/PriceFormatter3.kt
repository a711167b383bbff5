/*
 * Formats euro prices in German style, using a shared currency NumberFormat for cents and floats,
 * and a fixed two-decimal pattern in formatEuro.
 */
package app.mappers

import app.address.text.Price
import java.text.NumberFormat
import java.util.Locale

object PriceFormatter3 {

  /**
   *  String formatting for de_DE Locale
   */
  private val currencyFormat = NumberFormat.getCurrencyInstance(Locale.GERMANY)

  fun formatFloat(
    amount: Float
  ): String {
    return currencyFormat.format(amount)
  }

  fun formatCents(
    priceInCents: Int,
    wholeEuroShort: Boolean = false
  ): String {
    // Only whole amounts with the flag set take the short form: 600 gives "6 €", while 650, or 600
    // with the flag unset, goes through the currency format.
    return if (isWholeEuro(priceInCents) && wholeEuroShort) {
      "${priceInCents / 100} €"
    } else
      currencyFormat.format(Price.fromCents(priceInCents).eur)
  }

  fun formatEuro(
    price: Price
  ): String {
    // Unlike formatPrice, this never shortens whole amounts and always prints two decimals with a
    // comma separator.
    return String.format(
      Locale.GERMANY, "%.2f €", price.eur)
  }

  /**
   * @param wholeEuroShort e.g. show "6 €" instead of "6,00 €"
   */
  fun formatPrice(
    price: Price,
    wholeEuroShort : Boolean = false
  ): String {
    return formatCents(
      priceInCents = price.cents,
      wholeEuroShort = wholeEuroShort
    )
  }

  private fun isWholeEuro(
    priceInCents: Int
  ) = priceInCents % 100 == 0
}
