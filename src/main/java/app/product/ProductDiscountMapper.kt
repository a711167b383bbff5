/*
 * Converts a remote discount into a catalog Discount, filling fields by discount kind. Regular
 * discounts set only an expiration, and quantity discounts set only a formatted regular price and
 * a rate. The caller's DateFormatType decides whether the expiration is kept as received or
 * reformatted.
 */
package app.product

import app.address.text.Price
import app.logging2.Logger2
import app.mappers.DateTimeParser
import app.mappers.PriceFormatter3
import de.mineto.app.repository.shop.common.remote.model.RemoteProductDiscount
import shop.catalog.Discount

class ProductDiscountMapper {

    /**
     * If parsing throws, the error is logged and the raw string is returned, so a bad date never
     * fails the mapping.
     */
    private fun String.formatValidTo(dateFormatType: DateFormatType): String = when (dateFormatType) {
        DateFormatType.USE_DATE_FORMAT_FROM_API -> this
        DateFormatType.FORMAT_FROM_AMERICAN_TO_GERMAN ->
            try {
                DateTimeParser.formatIsoDateToGerman(this)
            } catch (e: Exception) {
                Logger2.logSafely("Could not parse $this", e, "ProductDiscountMapper@getFormattedValidTo")
                this
            }
    }

    /**
     * Any other value, including null, gives null. The default keeps the API date text, and
     * ProductDetailMapper asks for reformatting.
     */
    fun mapDiscount(
        discount: RemoteProductDiscount?,
        dateFormatType: DateFormatType = DateFormatType.USE_DATE_FORMAT_FROM_API
    ): Discount? = when (discount) {
        is RemoteProductDiscount.Regular -> mapRegular(discount, dateFormatType)
        is RemoteProductDiscount.Quantity -> mapQuantity(discount)
        else -> null
    }

    /**
     * price is read as cents, and rate is passed on as its toString form. Quantity discounts never
     * carry an expiration.
     */
    private fun mapQuantity(quantityDiscount: RemoteProductDiscount.Quantity) = Discount(
        regularPrice = PriceFormatter3.formatPrice(Price.fromCents(quantityDiscount.price)),
        discountRate = quantityDiscount.rate.toString(),
        expiration = null
    )

    private fun mapRegular(
        regularDiscount: RemoteProductDiscount.Regular,
        dateFormatType: DateFormatType
    ): Discount = Discount(
        regularPrice = null,
        discountRate = null,
        expiration = (regularDiscount.validTo).formatValidTo(dateFormatType)
    )

    enum class DateFormatType {
        USE_DATE_FORMAT_FROM_API,
        FORMAT_FROM_AMERICAN_TO_GERMAN
    }

    companion object
}
