/*
 * Describes every tracking event the app can report, each as an immutable value that carries a
 * fixed rawValue string plus whatever payload the event needs. The events fall into four sealed
 * families (user actions, screen views, state changes and timers), so a consumer can switch over
 * them exhaustively with `when` and read the payload by type. Several nested types are not events
 * at all: the enums, the *Data holders, OrderData and PaymentInfo are payload types shared by the
 * events. Nothing here sends or stores an event; callers build one and hand it on.
 */
package com.mineto.digital.msco.core.tracking

import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.core.db.greendao.OrderPosition
import com.mineto.digital.msco.core.networking.payment.response.OrderResponse
import com.mineto.digital.msco.core.site.Site
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.core.payment.methods.PaymentMethod
import com.mineto.digital.msco.core.payment.success.ReceiptDisplayable
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.core2.cart.repository.CartVoucher
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.ui.model.Text
import com.mineto.digital.msco.util.scanner.ScannedCode
import java.util.Date

/**
 * A trackable event, identified by its [rawValue].
 */
sealed class TrackingEvent(val rawValue: String) {

    /**
     * Data classes and data objects generate their own toString, so this override only takes
     * effect for the plain `object` subtypes such as CartAbandoned. It returns the simple class
     * name, for example "CartAbandoned", and not the rawValue "Cart.Abandon".
     */
    override fun toString(): String {

        return javaClass.simpleName
    }

    /**
     * User or flow events. Besides the event subclasses, this also nests payload types that are
     * not events: ProductSource, QuantityChangeType, PreferredPaymentMethodChangedData and
     * OrderData.
     */
    sealed class Action(rawValue: String) : TrackingEvent(rawValue) {

        data class ProductScanError(
            val scannedCode: ScannedCode,
            val error: String,
            val blockedByLocalDenyList: Boolean
        ) : Action("Product.Scan.Error")

        /**
         * products is a list, so one scanned code can report several matches; ProductChooser takes
         * the same element type.
         */
        data class ScanResult(
            val scannedCode: ScannedCode,
            val products: List<ScannedProduct>
        ) : Action("Product.Scan.Result")

        data class TriedToRemoveNotDeletableProduct(
            val priceInEuroCents: Int
        ) : Action("TriedToRemoveNotDeletableProduct")

        data class VoucherScan(
            val scannedCode: ScannedCode,
            val voucher: CartVoucher
        ) : Action("Voucher.Scan")

        data class VoucherScanError(
            val scannedCode: ScannedCode,
            val text: Text
        ) : Action("Voucher.Scan.Error")

        data class UserFeedback(val rating: Int, val text: String?) : Action("UserFeedback")

        object CartAbandoned : Action("Cart.Abandon")

        /**
         * Where a cart change came from; both ProductAddToCart and ProductRemoveFromCart use it.
         */
        enum class ProductSource {
            SCAN,
            SEARCH,
            MANUAL_INPUT
        }

        /**
         * Both cart events carry this, so the event type alone does not fix the kind of change; a
         * ProductRemoveFromCart may, for example, carry QUANTITY_CHANGE.
         */
        enum class QuantityChangeType {
            QUANTITY_CHANGE,
            ADDITION,
            REMOVAL
        }

        /**
         * Same fields as ProductRemoveFromCart. isOffline, ean and scannedCode are nullable, so an
         * addition can be reported without any scanned code.
         */
        data class ProductAddToCart(
            val productNumber: String,
            val product: CartItem,
            val source: ProductSource,
            val isOffline: Boolean?,
            val ean: String?,
            val scannedCode: ScannedCode?,
            val quantityChangeType: QuantityChangeType
        ) : Action("Product.AddToCart")

        data class ProductRemoveFromCart(
            val productNumber: String,
            val product: CartItem,
            val source: ProductSource,
            val isOffline: Boolean?,
            val ean: String?,
            val scannedCode: ScannedCode?,
            val quantityChangeType: QuantityChangeType
        ) : Action("Product.RemoveFromCart")

        data class ProductScanNotFound(val ean: String) : Action("Product.Scan.NotFound")

        data class Search(val term: String, val searchResults: List<UIProductWithQuantity>) : Action("Search")

        data class AddToCartActionInputDismissed(val product: ProductDetail) : Action("AddToCartActionInput.Dismissed")

        /**
         * value is an unbounded Int taken as given; the dismissed variant carries no value at all.
         */
        data class AddToCartActionInputConfirmed(val product: ProductDetail, val value: Int) :
            Action("AddToCartActionInput.Confirmed")

        data class RemoveVoucher(
            val voucher: CartVoucher
        ) : Action("Voucher.Remove")

        object TapInvoicePDF : Action("Tap.Invoice.PDF")

        data class TapRedeemVoucher(val voucher: Voucher) : Action("Tap.Voucher.Redeem")

        data class TapRemoveVoucher(val voucher: Voucher) : Action("Tap.Voucher.Remove")

        /**
         * paymentMethod is a plain String here, while PreferredPaymentMethodChangedData and
         * PaymentInfo carry a PaymentMethod object.
         */
        data class PaymentAddMethod(
            val source: Source,
            val result: Result,
            val paymentMethod: String
        ) : Action("Payment.AddMethod") {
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

        data class PreferredPaymentMethodChanged(
            val data: PreferredPaymentMethodChangedData
        ) : Action("Payment.PreferredMethod.Changed")

        /**
         * The method the user marked as primary.
         */
        data class PreferredPaymentMethodChangedData(val paymentMethod: PaymentMethod)

        /**
         * The same PaymentInfo type appears in PaymentError, DoPayment, OrderConfirmation and
         * AgeVerificationData, so one payment can be followed across these events.
         */
        data class TapPayNow(val paymentMethodType: String, val isNewPaymentMethod: Boolean, val paymentInfo: PaymentInfo) :
            Action("Tap.Checkout.PayNow")

        data class PaymentError(val error: String, val paymentInfo: PaymentInfo) : Action("Payment.Error")

        object AgeVerificationVerified : Action("Payment.AgeVerification.Verified")

        object AgeVerificationDeclined : Action("Payment.AgeVerification.Declined")

        object SpotCheckSucceeded : Action("Payment.SpotCheck.Succeeded")

        object SpotCheckFailed : Action("Payment.SpotCheck.Failed")

        data class DoPayment(val type: Type, val paymentInfo: PaymentInfo) : Action("Payment.Do") {
            enum class Type {
                NEW,
                RECURRING
            }
        }

        data class CodeScanned(val scannedCode: ScannedCode) : Action("Product.Scan")

        data class PostPaymentQRCodeScan(val qrCode: String) : Action("PostPayment.QRCode.Scan")

        object PostPaymentQRCodeScanInvalid : Action("PostPayment.QRCode.Scan.Invalid")

        /**
         * Not a TrackingEvent itself; it reaches tracking wrapped in OrderConfirmation.
         */
        data class OrderData(
            val number: String,
            val date: Date,
            val total: Double,
            val positions: List<OrderPosition>
        ) {
            /**
             * Builds OrderData from an OrderResponse by turning each response position into a new
             * OrderPosition entity, in the same order; an empty position list gives an empty list.
             */
            constructor(orderResponse: OrderResponse) : this(
                orderResponse.orderNr,
                orderResponse.orderDate,
                orderResponse.orderTotal,
                orderResponse.orderPositions.map {
                    // Each entity starts empty and is filled one field at a time; id is taken from
                    // the response, and the constructor only builds the entity without saving it.
                    OrderPosition().apply {
                        basePrice = it.basePrice
                        price = it.price
                        totalPrice = it.totalPrice
                        productNumber = it.productNumber
                        imageHash = it.imageHash
                        // mainImage may be null, and then the safe calls leave all three image
                        // URLs null.
                        iconImageURL = it.mainImage?.iconImageUrl
                        thumbnailImageURL = it.mainImage?.thumbnailImageUrl
                        detailImageURL = it.mainImage?.detailImageUrl
                        // Some fields are renamed on the way: isOffer becomes isSpecialOffer, sort
                        // becomes sortKey and productName becomes title.
                        isSpecialOffer = it.isOffer
                        quantity = it.quantity
                        sortKey = it.sort
                        title = it.productName
                        id = it.id
                        unityDescription = it.unityDescription
                    }
                })
        }

        /**
         * The only event that carries OrderData. Its rawValue uses the hyphenated style of the
         * screen views, not the dotted style of the other actions.
         */
        data class OrderConfirmation(val orderData: OrderData, val paymentInfo: PaymentInfo) : Action("order-confirmation")
    }

    /**
     * Screen events. Some rawValues appear both here and in PaymentScreenView
     * (cash-register-handover-complete, waiting-for-cash-register-handover, payment-success), so
     * only the type, not rawValue, tells those events apart.
     */
    sealed class ScreenView(rawValue: String) : TrackingEvent(rawValue) {

        data object ValnoTraScanner : ScreenView("market-detection-scanner")

        object Onboarding: ScreenView("onboarding")

        data object Scanner : ScreenView("scanner")

        data class Search(val source: Source) : ScreenView("search") {
            enum class Source {
                REGULAR,
                NO_BARCODE_SEARCH
            }
        }

        data class AddToCartActionInput(
            val product: ScannedProduct
        ) : ScreenView("add-to-cart-action-input")

        /**
         * scannedCode is a raw String here, unlike the ScannedCode objects carried by the Action
         * events.
         */
        data class ProductChooser(
            val scannedCode: String,
            val products: List<ScannedProduct>
        ) : ScreenView("product-chooser")

        data object Cart : ScreenView("cart")

        object Vouchers : ScreenView("vouchers")

        object VoucherScanner : ScreenView("voucher-scanner")

        object ManualEanInput : ScreenView("manual-ean-input")

        object Invoices : ScreenView("invoices")

        object Stores : ScreenView("stores")

        object PaymentMethods : ScreenView("paymentmethods")

        data class VoucherDetails(val voucher: Voucher) : ScreenView("voucher-details")

        /**
         * Payload holder for InvoiceDetails and not a screen view itself; AgeVerificationData and
         * PaymentSuccessData follow the same pattern.
         */
        data class InvoiceDetailsData(val receiptDisplayable: ReceiptDisplayable)

        data class InvoiceDetails(val data: InvoiceDetailsData) : ScreenView("invoice-details")

        object Checkout : ScreenView("checkout")

        object QrCodeScanner : ScreenView("qr-code-scanner")

        data class AgeVerificationData(val paymentInfo: PaymentInfo)

        data class AgeVerification(val data: AgeVerificationData) : ScreenView("age-verification")

        data class PaymentSuccessData(val receiptDisplayable: ReceiptDisplayable)

        data class PaymentSuccess(val data: PaymentSuccessData) : ScreenView("payment-success")

        /**
         * Unlike the PaymentScreenView object with the same name and rawValue, this one carries a
         * flag, so the two are not interchangeable.
         */
        data class WaitingForCashRegisterHandover(val isReturningToCashRegisterAfterSuccessfulSpotCheck: Boolean) :
            ScreenView("waiting-for-cash-register-handover")

        object CashRegisterHandoverComplete : ScreenView("cash-register-handover-complete")

        object ExitGateCheckout : ScreenView("exit-gate-checkout")

        data class CategoryDetails(val categoryName: String, val categoryId: String) : ScreenView("category-details")

        /**
         * A nested family for the payment flow, so `is PaymentScreenView` selects these screens
         * while they still count as ScreenView. The State object declared inside does not match
         * that check.
         */
        sealed class PaymentScreenView(rawValue: String) : ScreenView(rawValue) {

            data object SpotCheck : PaymentScreenView("spot-check")

            data object CashRegisterHandoverComplete :
                PaymentScreenView("cash-register-handover-complete")

            // Declared among the payment screens, but tracked as a state event.
            data object CashRegisterHandoverStateAborted : State("cash-register-handover-state-aborted")

            data object WaitingForCashRegisterHandover :
                PaymentScreenView("waiting-for-cash-register-handover")

            data object PaymentInit : PaymentScreenView("payment-init")

            data object PaymentSuccess : PaymentScreenView("payment-success")
        }
    }

    /**
     * Events about app or site state rather than a single user action.
     */
    sealed class State(rawValue: String) : TrackingEvent(rawValue) {

        data object AppOpen : State("App.Open")

        /**
         * storeID is still carried alongside site. The deprecation's replaceWith lets the IDE
         * rewrite reads of storeID to site.id.
         */
        data class SiteDetected(
            @Deprecated("Use `site` instead of `storeID`.", replaceWith = ReplaceWith("site.id"))
            val storeID: String,
            val valid: Boolean,
            val site: Site
        ) : State("Site.Detected")

        data class SiteExited(
            @Deprecated("Use `site` instead of `storeID`.", replaceWith = ReplaceWith("site.id"))
            val storeID: String,
            val site: Site
        ) : State("Site.Exited")

        data object SiteNotDetected : State("Site.NotDetected")
    }

    /**
     * Timer events carry no payload; only their type and rawValue identify them.
     */
    sealed class Timer(rawValue: String) : TrackingEvent(rawValue) {

        data object PaymentTime : Timer("Payment.Time")

        data object ShoppingTime : Timer("Shopping.Time")

        data object SiteDetectionTime : Timer("Site.Detected.Time")

        /**
         * A plain object, so its toString comes from the override in TrackingEvent. It still
         * prints the same simple name that the data objects produce.
         */
        object PostPaymentQRCodeScanTime : Timer("PostPayment.QRCode.Scan.Time")
    }

    /**
     * The payment a payment event belongs to: the chosen method, the total and the cart's item count.
     */
    data class PaymentInfo(val paymentMethod: PaymentMethod, val total: Double, val numberOfItems: Int)
}
