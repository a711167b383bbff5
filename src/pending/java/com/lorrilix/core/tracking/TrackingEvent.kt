/*
 * Defines a closed set of analytics events, each tagged with a fixed rawValue string that every
 * subtype passes to the base constructor. Events fall into four groups: ScreenView for shown
 * screens, State for app and site lifecycle, Timer for named durations, and Action for user and
 * payment actions. Payload-free events are singleton objects, while events with data are data
 * classes whose instances all share one rawValue. OrderData is not an event itself; it builds a
 * list of OrderPosition entities from an OrderResponse so that OrderConfirmation can carry them.
 */
package com.lorrilix.core.tracking

import com.lorrilix.core.cart.CartItem
import com.lorrilix.core.db.greendao.OrderPosition
import com.lorrilix.core.networking.payment.response.OrderResponse
import com.lorrilix.core.product.detail.ProductDetail
import com.lorrilix.core.site.Site
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.core.voucher.Voucher
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.scanner.ScannedCode
import java.util.Date

/**
 * rawValue identifies the event kind, not the instance: every ScreenView.Search, whatever its
 * source, reports "search". Different groups can reuse a word with different casing, such as
 * ScreenView "search" versus Action "Search".
 */
sealed class TrackingEvent(val rawValue: String) {
    /**
     * An override stays open, so data-class subtypes generate their own toString with property
     * values; this name-only form applies to the object subtypes, e.g. ScreenView.Home prints
     * "Home", not "start".
     */
    override fun toString(): String {
        return javaClass.simpleName
    }

    /**
     * Screen raw values are lowercase and hyphenated, unlike the dot-separated State, Timer and
     * Action values.
     */
    sealed class ScreenView(rawValue: String) : TrackingEvent(rawValue) {
        object Home : ScreenView("start")
        object Stores : ScreenView("stores")
        object Profile : ScreenView("profile")
        object Invoices : ScreenView("invoices")
        object InvoiceDetails : ScreenView("invoice-details")
        object PaymentMethods : ScreenView("paymentmethods")
        object AddPaymentMethod : ScreenView("add-paymentmethod")
        object Scanner : ScreenView("scanner")
        /**
         * Both sources report the same "search" raw value, so a consumer must read source to tell
         * a regular search from a no-barcode search.
         */
        data class Search(val source: Source) : ScreenView("search") {
            enum class Source {
                REGULAR,
                NO_BARCODE_SEARCH
            }
        }

        object WishList : ScreenView("wishlist")
        data class ProductDetails(val product: UIProduct) :
            ScreenView("product-details")

        object Cart : ScreenView("cart")
        object Vouchers : ScreenView("vouchers")
        object VoucherScanner : ScreenView("voucher-scanner")
        data class VoucherDetails(val voucher: Voucher) :
            ScreenView("voucher-details")

        object Checkout : ScreenView("checkout")
        object AgeVerification : ScreenView("age-verification")
        object QrCodeScanner : ScreenView("qr-code-scanner")
        object PaymentSuccess : ScreenView("payment-success")
        data class TermsConditions(val source: Source) : ScreenView("terms-conditions") {
            enum class Source {
                MORE,
                LOGIN
            }
        }

        object MoreInformation : ScreenView("more-information")
        /**
         * scannedCode here is a plain String, unlike the ScannedCode type used by the Action scan
         * events.
         */
        data class ProductChooser(val scannedCode: String, val products: List<UIProduct>): ScreenView("product-chooser")
        /**
         * The flag separates a first handover wait from a return to the register after a spot
         * check passed; both report the same raw value.
         */
        data class WaitingForCashRegisterHandover(val isReturningToCashRegisterAfterSuccessfulSpotCheck: Boolean): ScreenView("waiting-for-cash-register-handover")
        object CashRegisterHandoverComplete : ScreenView("cash-register-handover-complete")
        object SpotCheck : ScreenView("spot-check")

        object ExitGateCheckout: ScreenView("exit-gate-checkout")
        data class CategoryDetails(val categoryName: String, val categoryId: String): ScreenView("category-details")
        data class WeightInput(val product: UIProduct) : ScreenView("weight-input")
    }

    /**
     * State events describe app and site lifecycle rather than user taps.
     */
    sealed class State(rawValue: String) : TrackingEvent(rawValue) {
        object AppOpen : State("App.Open")
        object AppBackground : State("App.Background")
        object AppForeground : State("App.Foreground")
        /**
         * The ReplaceWith points to site.id, so storeID is expected to match it; nothing here
         * enforces that, and a caller must supply both.
         */
        data class SiteDetected(@Deprecated(message = "Use `site` instead of `storeID`.", replaceWith = ReplaceWith(expression = "site.id"))
                                val storeID: String,
                                val valid: Boolean,
                                val site: Site) : State("Site.Detected")
        data class SiteExited(@Deprecated(message = "Use `site` instead of `storeID`.", replaceWith = ReplaceWith(expression = "site.id"))
                              val storeID: String,
                              val site: Site) : State("Site.Exited")

        object SiteNotDetected : State("Site.NotDetected")
    }

    /**
     * Timer events carry no data; they only name a measured duration, and starting or stopping it
     * is left to the consumer.
     */
    sealed class Timer(rawValue: String) : TrackingEvent(rawValue) {
        object SiteDetectionTime : Timer("Site.Detected.Time")
        object PaymentTime : Timer("Payment.Time")
        object ShoppingTime : Timer("Shopping.Time")
        object PostPaymentQRCodeScanTime : Timer("PostPayment.QRCode.Scan.Time")
    }

    /**
     * Action raw values are dot-separated paths such as "Tap.Checkout.PayNow", grouping related
     * actions by prefix.
     */
    sealed class Action(rawValue: String) : TrackingEvent(rawValue) {
        object TapInvoicePDF : Action("Tap.Invoice.PDF")
        data class TapRedeemVoucher(val voucher: Voucher) : Action("Tap.Voucher.Redeem")
        data class TapRemoveVoucher(val voucher: Voucher) : Action("Tap.Voucher.Remove")
        data class TapPayNow(val paymentMethodType: String, val isNewPaymentMethod: Boolean) :
            Action("Tap.Checkout.PayNow")

        object CartAbandoned : Action("Cart.Abandon")
        data class VoucherScan(val voucher: Voucher) : Action("Voucher.Scan")

        /**
         * Unlike VoucherScanError, this form carries no ResourceError, so the cause of the failure
         * is lost.
         */
        @Deprecated(message = "Use VoucherScanError instead of VoucherScanNotFound.", replaceWith = ReplaceWith(expression = "VoucherScanError"))
        data class VoucherScanNotFound(val scannedCode: ScannedCode) : Action("Voucher.Scan.NotFound")
        data class VoucherScanError(val scannedCode: ScannedCode, val error: ResourceError) : Action("Voucher.Scan.Error")

        data class Search(val term: String, val searchResults: List<UIProduct>) :
            Action("Search")

        data class CodeScanned(val scannedCode: ScannedCode) : Action("Product.Scan")

        /**
         * Both the single product and the products list are required, so a caller keeping the
         * deprecated field must still pick one product even when the code resolves to several.
         */
        data class ScanResult(@Deprecated(message = "Use `scannedCode` instead of `ean`.", replaceWith = ReplaceWith(expression = "scannedCode.value"))
                              val ean: String,
                              @Deprecated(message = "Use `products` instead of `product`. The scanned code might resolve to multiple products.")
                              val product: ProductDetail,
                              val scannedCode: ScannedCode,
                              val products: List<ProductDetail>
                              ) : Action("Product.Scan.Result")

        /**
         * Records how an item reached the cart and is shared by the add and remove events.
         */
        enum class ProductSource {
            SCAN,
            AUTO_SCAN,
            SEARCH
        }

        /**
         * Lets one add or remove event say whether it was an explicit quantity edit, an addition
         * or a removal.
         */
        enum class QuantityChangeType {
            QUANTITY_CHANGE,
            ADDITION,
            REMOVAL
        }

        /**
         * isOffline, ean and scannedCode are nullable, so a consumer must handle a missing value;
         * ean mirrors scannedCode?.value per its ReplaceWith.
         */
        data class ProductAddToCart(
            val productNumber: String,
            val product: CartItem,
            val source: ProductSource,
            val isOffline: Boolean?,
            @Deprecated(message = "Use `scannedCode` instead of `ean`.", replaceWith = ReplaceWith(expression = "scannedCode?.value"))
            val ean: String?,
            val scannedCode: ScannedCode?,
            val quantityChangeType: QuantityChangeType
        ) : Action("Product.AddToCart")

        /**
         * Same fields as ProductAddToCart; only the raw value tells the two apart.
         */
        data class ProductRemoveFromCart(
            val productNumber: String,
            val product: CartItem,
            val source: ProductSource,
            val isOffline: Boolean?,
            @Deprecated(message = "Use `scannedCode` instead of `ean`.", replaceWith = ReplaceWith(expression = "scannedCode?.value"))
            val ean: String?,
            val scannedCode: ScannedCode?,
            val quantityChangeType: QuantityChangeType
        ) : Action("Product.RemoveFromCart")

        @Deprecated(message = "Use ProductScanError instead of ProductScanNotFound.", replaceWith = ReplaceWith(expression = "ProductScanError"))
        data class ProductScanNotFound(val ean: String) : Action("Product.Scan.NotFound")
        /**
         * The ean getter is computed from scannedCode on each access, so it always matches
         * scannedCode.value and adds no stored field to equals or hashCode.
         */
        data class ProductScanError(val scannedCode: ScannedCode, val error: ResourceError) : Action("Product.Scan.Error") {

            // helper getter for legacy code
            @Deprecated(message = "Use scannedCode instead of ean", replaceWith = ReplaceWith("scannedCode.value"))
            val ean: String
                get() = scannedCode.value
        }

        /**
         * weightInGrams is a whole number of grams, e.g. 250 for a 250 g item; fractions of a gram
         * cannot be expressed.
         */
        data class WeightInputConfirmed(val product: UIProduct, val weightInGrams: Int) : Action("Product.Weight.Input.Confirmed")
        data class WeightInputDismissed(val product: UIProduct) : Action("Product.Weight.Input.Dismissed")

        /**
         * paymentMethod is a free string, while source and result are closed enums, so only the
         * latter can be switched on exhaustively.
         */
        data class PaymentAddMethod(val source: Source,
                                    val result: Result,
                                    val paymentMethod: String) : Action("Payment.AddMethod") {
            enum class Source {
                PAYMENT,
                PROFILE
            }

            enum class Result {
                SUCCESS,
                FAIL,
                CANCEL
            }
        }

        data class PaymentError(val error: String) : Action("Payment.Error")
        object AgeVerificationVerified : Action("Payment.AgeVerification.Verified")
        object AgeVerificationDeclined : Action("Payment.AgeVerification.Declined")
        /**
         * Type separates paying with a newly added method from paying with a stored, recurring
         * one.
         */
        data class DoPayment(val type: Type) : Action("Payment.Do") {
            enum class Type {
                NEW,
                RECURRING
            }
        }

        /**
         * Carries the raw scanned text; the invalid variant below carries no code at all.
         */
        data class PostPaymentQRCodeScan(val qrCode: String) : Action("PostPayment.QRCode.Scan")
        object PostPaymentQRCodeScanInvalid : Action("PostPayment.QRCode.Scan.Invalid")
        /**
         * OrderData does not extend TrackingEvent; it serves only as the payload of
         * OrderConfirmation.
         */
        data class OrderData(
                val number: String,
                val date: Date,
                val total: Double,
                val positions: List<OrderPosition>
        ) {

            /**
             * Copies the response's number, date and total unchanged and rebuilds each position as
             * a fresh OrderPosition entity.
             */
            constructor(orderResponse: OrderResponse) : this(
                    orderResponse.orderNr,
                    orderResponse.orderDate,
                    orderResponse.orderTotal,
                    orderResponse.orderPositions.map {
                        // Each response position maps to exactly one OrderPosition, in the same
                        // order, so three positions in give three entities out.
                        OrderPosition().apply {

                            setBasePrice(it.basePrice)
                            setPrice(it.price)
                            setTotalPrice(it.totalPrice)
                            setProductNumber(it.productNumber)
                            setImageHash(it.imageHash)
                            // When mainImage is null, all three image URLs (icon, thumbnail,
                            // detail) are set to null rather than skipped.
                            setIconImageURL(it.mainImage?.iconImageUrl)
                            setThumbnailImageURL(it.mainImage?.thumbnailImageUrl)
                            setDetailImageURL(it.mainImage?.detailImageUrl)
                            setIsSpecialOffer(it.isOffer)
                            setQuantity(it.quantity)
                            // Field names differ between the two types: sort becomes sortKey and
                            // productName becomes title.
                            setSortKey(it.sort)
                            setTitle(it.productName)
                            setId(it.id)
                            setUnityDescription(it.unityDescription)
                        }
                    })
        }

        /*
         * Order confirmation
         */
        data class OrderConfirmation(val orderData: OrderData) : Action("order-confirmation")

        /*
         * User feedback
         */
        data class UserFeedback(val rating: Int, val text: String?) : Action("UserFeedback")
    }
}
