/*
 * Models a checkout as an immutable tree of nested data classes rooted at CheckoutData, with no
 * behaviour beyond three flag accessors on Options. Callers reach deep values through the parents,
 * for example a suggestion's price via substitutes, line item, suggestion, product detail, listing
 * and price information. Most branches are nullable; at the top level only the id, basket,
 * substitution flag and options are always present. As data classes, instances compare by value
 * and are changed through copy, not mutation.
 */
package app.checkout.model

import app.address.text.PaymentMethodType
import app.address.text.Price
import app.market.DeliveryMode
import shop.catalog.Discount
import shop.catalog.Promo
import java.time.ZonedDateTime

/**
 * Complete state of a checkout: basket, market, addresses, vouchers, time slot,
 * payment, substitutes, order details, options and payment redirect data.
 */
data class CheckoutData(
    val checkoutId: String,
    val basketItem: BasketItem,
    val marketDetails: MarketDetails?,
    val addresses: List<Any>?,
    val voucherCollection: VoucherCollection?,
    val timeSlotBooking: TimeSlotBooking?,
    val paymentInformation: PaymentInformation?,
    val substitutes: Substitutes?,
    val isSubstitutionRequired: Boolean,
    val userMessage: String?,
    val orderDetails: OrderDetails?,
    val options: Options,
    val paymentRedirectData: PaymentRedirectData?
) {

    /**
     * Flags that decide which checkout steps apply. The online and offline payment flags also
     * exist in PaymentInformation, and isPaymentRequired reads only the copy held here.
     */
    data class Options(
        val deliveryAddressRequired: Boolean,
        val onlinePaymentSupported: Boolean,
        val offlinePaymentSupported: Boolean,
        val phoneNumberRequired: Boolean,
        val couponingSupported: Boolean,
        val substitutesSupported: Boolean,
        val isLsfk: Boolean,
        val isPickupStation: Boolean,
        val paymentOptionsParams: String?,
        val addressParams: String?,
        val isDeliveryAddressInDeliveryArea: Boolean
    ) {
        /** The checkout screen's note to the market is left out at a pickup station, where nobody reads it. */
        fun isUserMessageDisabled(): Boolean = isPickupStation

        /** A payment method has to be chosen in the app when the checkout takes online payment. */
        fun isPaymentRequired(): Boolean = onlinePaymentSupported

        /** The delivery address may be set for the customer when the checkout takes one. */
        fun canChangeDeliveryAddress(): Boolean = deliveryAddressRequired
    }

    /**
     * Basket totals and deposits. Each deposit is nullable and kept apart from productsPrice and
     * totalPrice; nothing here derives totalPrice from the other prices, so it is taken as given.
     */
    data class BasketItem(
        val basketId: String,
        val orderId: String?,
        val version: Int,
        val articleCount: Int,
        val productsPrice: Price,
        val beverageDeposit: Price?,
        val obneRix: Price?,
        val drataTecDeposit: Price?,
        val transportBoxDeposit: Price?,
        val substitutesDeposit: Price?,
        val totalPrice: Price
    )

    /**
     * Every field is nullable, so display code must handle each one missing, including both the
     * market's and the merchant's terms and data-protection URLs.
     */
    data class MarketDetails(
        val displayName: String?,
        val name: String?,
        val streetWithHouseNumber: String?,
        val zipCode: String?,
        val city: String?,
        val dataProtectionUrl: String?,
        val termsUrl: String?,
        val merchantDataProtectionUrl: String?,
        val merchantTermsUrl: String?
    )

    /**
     * Wrapping the list lets a null VoucherCollection on CheckoutData differ from one holding an
     * empty list.
     */
    data class VoucherCollection(
        val vouchers: List<app.coupons3.Voucher>
    )

    /**
     * Either address may be null, while orderId is always set.
     */
    data class OrderDetails(
        val orderId: String,
        val invoiceAddress: Address?,
        val deliveryAddress: Address?
    ) {
        /**
         * Only id, phoneNumber and version may be null, so an Address cannot be built without
         * names, street, house number, zip code and city.
         */
        data class Address(
            val zipCode: String,
            val city: String,
            val houseNumber: String,
            val firstName: String,
            val street: String,
            val id: String?,
            val lastName: String,
            val phoneNumber: String?,
            val version: String?
        )

    }

    /**
     * Holds exactly one slot; a checkout without a booking carries a null TimeSlotBooking instead.
     */
    data class TimeSlotBooking(
        val timeSlot: TimeSlot
    ) {
        /**
         * Both times are ZonedDateTime and keep their zone; nothing here checks that startTime
         * comes before endTime, and serviceFee may be null.
         */
        data class TimeSlot(
            val endTime: ZonedDateTime,
            val id: String,
            val serviceFee: Price?,
            val serviceType: DeliveryMode,
            val startTime: ZonedDateTime
        )
    }

    /**
     * selectedPaymentOption, directDebitData and creditCardData are each nullable and independent;
     * nothing here ties the stored data to the selected option.
     */
    data class PaymentInformation(
        val selectedPaymentOption: PaymentMethodType?,
        val onlinePaymentSupported: Boolean,
        val offlinePaymentSupported: Boolean,
        val paymentOptionsParams: String?,
        val directDebitData: DirectDebitData?,
        val creditCardData: CreditCardData?
    ) {
        /**
         * Only iban is required; owner and bank name may be missing.
         */
        data class DirectDebitData(
            val iban: String,
            val accountOwner: String?,
            val bankName: String?
        )

        data class CreditCardData(
            val pseudoCardNumber: String,
            val brand: String
        )
    }

    /**
     * bodyParameters uses a star projection, so its key and value types are left open and may be
     * null as a whole.
     */
    data class PaymentRedirectData(
        val url: String,
        val method: String,
        val bodyParameters: Map<*, *>?
    )

    data class Substitutes(
        val lineItems: List<LineItem>
    ) {

        /**
         * quantity and availableQuantity are separate counts with no check between them;
         * suggestions can be null as well as empty.
         */
        data class LineItem(
            val productId: String,
            val productDetails: ProductDetails,
            val productPricing: ProductPricing,
            val quantity: Int,
            val availableQuantity: Int,
            val suggestions: List<Suggestion>?
        ) {
            data class ProductDetails(
                val id: String,
                val productName: String,
                val imageUrl: String
            )

            data class ProductPricing(
                val currentRetailPrice: Price,
            )

            /**
             * Each suggestion carries its own availableQuantity, separate from the line item's.
             */
            data class Suggestion(
                val availableQuantity: Int,
                val productDetail: ProductDetail
            ) {
                /**
                 * Empty companion object, which gives the type a receiver for companion extension
                 * functions.
                 */
                companion object

                data class ProductDetail(
                    val product: Product,
                    val article: Article,
                    val listing: Listing
                ) {
                    /**
                     * Unlike LineItem.ProductDetails, every field here is nullable.
                     */
                    data class Product(
                        val id: String?,
                        val productName: String?,
                        val imageUrl: String?
                    )

                    data class Article(
                        val id: String
                    )

                    /**
                     * tags is required while tiers may be null, and both lists hold untyped
                     * elements; priceInformation and promo may also be absent.
                     */
                    data class Listing(
                        val id: String,
                        val version: Int,
                        val priceInformation: PriceInformation?,
                        val limitations: Limitations,
                        val tags: List<Any>,
                        val tiers: List<Any>?,
                        val promo: Promo?
                    ) {

                        /**
                         * orderLimit may be null, while isBulkyGood is always set.
                         */
                        data class Limitations(
                            val orderLimit: Int?,
                            val isBulkyGood: Boolean
                        )

                        /**
                         * grammage is kept as text, and discount may be absent.
                         */
                        data class PriceInformation(
                            val currentRetailPrice: Price,
                            val grammage: String?,
                            val discount: Discount?
                        )
                    }

                    companion object
                }
            }

            companion object
        }
    }
}
