/*
 * Models a closed set of destinations as a sealed class whose subclasses are data classes, so
 * equality and copying work field by field and a `when` over Destination can be exhaustive.
 * Several subclasses nest enums that pair each constant with a separate string in `value`, which
 * can differ from the constant's name. Product's companion turns euro price text into numbers for
 * the price fields. No state is shared between the types, and no call order is required.
 */
package app.shortcut

import android.net.Uri
import app.address.text.Price

sealed class Destination {

    data class Products(val products: List<Product>) : Destination() {
        /**
         * Wraps a single product in a one-element list, so callers with one item get the same
         * shape as callers with many.
         */
        constructor(product: Product) : this(listOf(product))
        /**
         * A product built without context, category or promo gets a null context, the category
         * "not_set" and PromoType.NONE, whose value string is "false".
         */
        data class Product(
            val id: String,
            val units: Int,
            val price: Double,
            val singlePrice: Double,
            val addToCartContext: ProductListScreen? = null,
            val category: String = "not_set",
            val type: ProductType,
            val hasBulkDiscount: Boolean? = null,
            val promoType: PromoType = PromoType.NONE
        ) {
            companion object {
                fun parsePrice(price: String?) = try {
                    price?.replace("€", "")?.replace(",", ".")?.trim()?.toDouble() ?: 0.0
                } catch (e: Exception) {
                    0.0
                }

                /**
                 * Multiplies the parsed unit price by units, so "0,50 €" with 3 gives 1.5, and an
                 * unparseable price gives 0.0 whatever the count.
                 */
                fun calculateTotalPrice(price: String?, units: Int) = parsePrice(price) * units
            }


            enum class PromoType(val value: String) {
                PROMO("promo"),
                PROMO_PLUS("promoplus"),
                NONE("false")
            }

            enum class ProductType(val value: String) {
                OFFER("offer"),
                STATIONARY("stationary"),
                FREE_TEXT("freetext"),
                SHOPPING_LIST_HISTORY("slhistory"),
                SHOP_PRODUCT("online");
            }
        }
    }

    data class Recipe(
        val id: String,
        val name: String,
        val isFavorite: Boolean?
    ) : Destination() {
        /**
         * Produces the same text the data class would generate by default.
         */
        override fun toString() = "Recipe(id=$id, name=$name, isFavorite=$isFavorite)"
    }

    data class Checkout(
        val city: String?,
        val postcode: String?,
        val paymentMethod: PaymentMethod?,
        val orderType: OrderType
    ) : Destination() {
        enum class OrderType(val value: String) {
            MODIFICATION("modification"),
            STANDARD("standard")
        }

        enum class PaymentMethod(val value: String) {
            APPLE_PAY("apple_pay"),
            PAYPAL("paypal"),
            CREDIT_CARD("credit_card"),
            DIRECT_DEBIT("direct_debit"),
            GOOGLE_PAY("google_pay"),
            INVOICE("invoice"),
            MARKET_PAYMENT("market_payment"),
            ON_DELIVERY("on_delivery")
        }
    }

    data class Basket(
        val totalNetValue: Price,
        val id: String,
        val totalProducts: Int,
        val totalUnits: Int,
        val bulkDiscount: Boolean
    ) : Destination()

    data class Push(val topic: String) : Destination()

    data class Msco(val marketId: String): Destination() {
        /**
         * Prints the class name as MSCO rather than Msco.
         */
        override fun toString(): String {
            return "MSCO(marketId=$marketId)"
        }
    }
    /**
     * expiryDate may be null here, unlike BonusCoupon, where it is required.
     */
    data class ReweCoupon(val id: String, val type: CouponType, val description: String, val inputMethod: InputMethod, val expiryDate: String?) : Destination() {
        enum class CouponType(val value: String) {
            REWE("Shop Coupons"),
            EMPLOYEE_DISCOUNT("Mitarbeiterrabatt")
        }
        enum class InputMethod(val value: String) {
            ACTIVATION("activation"),
            SCAN("scan"),
            CODE("code")
        }
    }

    data class BonusCoupon(val id: String, val category: String, val headline: String, val expiryDate: String) : Destination()
    data class ReweMarket(val availableServices: ServiceType): Destination() {
        enum class ServiceType(val value: String) {
            DELIVERY("lieferservice"),
            PICKUP("abholservice"),
            /**
             * This value joins the two single-service values with a pipe.
             */
            DELIVERY_AND_PICKUP("lieferservice|abholservice")
        }
    }
    data class CaldeNia(val id: String, val type: String, val description: String): Destination()
    data class Search(val type: SearchType, val term: String, val nrOfResults: Int?): Destination() {
        enum class SearchType(val value: String) {
            TEXT_SEARCH("Textsuche"),
            CATEGORY_SEARCH("Kategoriesuche")
        }
    }
    data class Teaser(val name: String) : Destination()
    data class Campaign(val icid: String) : Destination()
    data class Order(val id: String, val coupon: Boolean, val timeSlotDate: String, val timeSlotTime: String, val totalProducts: Int, val totalNetValue: Price, val totalPurchaseValue: Price) : Destination()
    data class Deeplink(val uri: Uri) : Destination()
    data class Page(val version: OfferScope) : Destination()


}
