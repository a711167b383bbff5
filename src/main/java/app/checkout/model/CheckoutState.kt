package app.checkout.model

import app.address.text.PaymentMethodType
import app.address.text.Price
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.basket.BasketSummaryView

/**
 * One section of the checkout screen, as app.checkout.state.CheckoutSectionsBuilder builds them
 * from the checkout's data (one mapper a section). A section the customer still has to fill in is
 * [Unresolved]: once one is collected, the sections after it are only listed as [NextSteps].
 */
sealed interface CheckoutState {

    /** A section that keeps the order from being placed until the customer completes it. */
    sealed interface Unresolved : CheckoutState

    /** The addresses (app.checkout.mapper.FulfillmentMapper), by fulfillment type. */
    sealed interface DeliveryAddressState : CheckoutState {
        /** The address screen's parameters the checkout hands on, where the state has them. */
        val addressParams: String? get() = null

        /** The invoice address, where the state has one. */
        val invoiceAddress: CommonAddress? get() = null

        /** The address the order is delivered to, where the state has one. */
        val deliveryAddress: CommonAddress? get() = null

        /** The default address's fulfillment type is unknown. */
        data object InvalidState : DeliveryAddressState

        /** Every address the order needs is there. */
        sealed interface InvoiceAddressState : DeliveryAddressState {
            data class InvoiceAndSelectedDeliveryState(
                override val invoiceAddress: CommonAddress,
                val selectedDeliveryAddress: CommonAddress,
                override val addressParams: String?,
            ) : InvoiceAddressState {
                override val deliveryAddress: CommonAddress get() = selectedDeliveryAddress
            }

            /** The invoice address is the delivery address too. */
            data class InvoiceIsSelectedDeliveryState(
                override val invoiceAddress: CommonAddress,
                override val addressParams: String?,
            ) : InvoiceAddressState {
                override val deliveryAddress: CommonAddress get() = invoiceAddress
            }

            data class SelectedDeliveryState(
                val selectedDeliveryAddress: CommonAddress,
                override val addressParams: String?,
            ) : InvoiceAddressState {
                override val deliveryAddress: CommonAddress get() = selectedDeliveryAddress
            }

            data class PickupAndInvoiceState(
                val pickupAddress: PickupMarketAddress,
                override val invoiceAddress: CommonAddress,
                override val addressParams: String?,
            ) : InvoiceAddressState

            data class InvoiceState(
                override val invoiceAddress: CommonAddress,
                override val addressParams: String?,
            ) : InvoiceAddressState

            data class PickupState(val pickupAddress: PickupMarketAddress) : InvoiceAddressState

            /** Paid at the market with no pickup address to show. */
            data object EmptyState : InvoiceAddressState
        }

        /** An address the order needs is missing. */
        sealed interface InvoiceRequiredState : DeliveryAddressState, Unresolved {
            data class SelectedDeliveryRequiredState(override val addressParams: String?) : InvoiceRequiredState

            data class InvoiceRequiredWithSelectedDeliveryState(
                val selectedDeliveryAddress: CommonAddress,
                override val addressParams: String?,
            ) : InvoiceRequiredState {
                override val deliveryAddress: CommonAddress get() = selectedDeliveryAddress
            }

            data object InvoiceAndSelectedDeliveryRequiredState : InvoiceRequiredState

            data class InvoiceRequiredWithPickupState(val pickupAddress: PickupMarketAddress) : InvoiceRequiredState

            data object InvoiceRequiredWithoutPickupState : InvoiceRequiredState
        }

        /** The delivery address lies outside the market's delivery area; the fallback text is the targeted zip code. */
        sealed interface OutOfAreaState : DeliveryAddressState {
            data class InvoiceAndSelectedDeliveryOutOfAreaState(
                override val invoiceAddress: CommonAddress,
                val selectedDeliveryAddress: CommonAddress,
                val outOfAreaFallbackText: String?,
                override val addressParams: String?,
            ) : OutOfAreaState {
                override val deliveryAddress: CommonAddress get() = selectedDeliveryAddress
            }

            data class InvoiceIsSelectedDeliveryOutOfAreaState(
                override val invoiceAddress: CommonAddress,
                val outOfAreaFallbackText: String?,
                override val addressParams: String?,
            ) : OutOfAreaState {
                override val deliveryAddress: CommonAddress get() = invoiceAddress
            }
        }
    }

    /** The customer's note to the market (app.checkout.mapper.InstructionsMapper). */
    sealed interface MessageState : CheckoutState {
        /** For a delivery. */
        sealed interface MessageDisplayState : MessageState {
            data class DefinedMessageDisplayState(val message: String) : MessageDisplayState
            data object UndefinedMessageDisplayState : MessageDisplayState
        }

        /** For a pickup. */
        sealed interface MessageInfoState : MessageState {
            data class DefinedMessageInfoState(val message: String) : MessageInfoState
            data object UndefinedMessageInfoState : MessageInfoState
        }
    }

    /** The customer's phone number (app.checkout.mapper.ShopTitleResolver). */
    sealed interface PhoneNumberState : CheckoutState {
        data class DefinedPhoneNumberState(val phoneNumber: String) : PhoneNumberState
        data object UndefinedPhoneNumberState : PhoneNumberState, Unresolved
        /** The checkout asks for no phone number. */
        data object GonePhoneNumberState : PhoneNumberState
    }

    /** The booked time slot (app.checkout.mapper.ShippingInfoMapper). */
    sealed interface DeliveryTimeState : CheckoutState {
        data class DefinedTimeSlotState(val timeSlot: CheckoutData.TimeSlotBooking.TimeSlot) : DeliveryTimeState
        data class UndefinedServiceTypeState(val deliveryMode: DeliveryMode) : DeliveryTimeState, Unresolved
    }

    /** The vouchers entered at checkout (app.checkout.mapper.PromoStateLoader). */
    sealed interface VoucherState : CheckoutState {
        data class DefinedVoucherState(val numberOfVouchers: Int, val hasInvalidVouchers: Boolean) : VoucherState
        data object UndefinedVoucherState : VoucherState
        /** The checkout takes no vouchers. */
        data object GoneVoucherState : VoucherState
    }

    /** The payment method (app.checkout.mapper.PaymentStateMapper). */
    sealed interface PaymentMethodState : CheckoutState {
        data class DefinedPaymentState(
            val checkoutId: String,
            val deliveryMode: DeliveryMode,
            val deliveryType: FulfillmentType,
            val selectedPaymentMethod: PaymentMethodType,
            val allowOnlinePayment: Boolean,
            val paymentOptionsParams: String?,
            val orderModify: Boolean,
            val invoiceAddress: CommonAddress?,
            val transportBoxDeposit: Price?,
            val substitutesDeposit: Price?,
            val showDeliveryMode: Boolean,
        ) : PaymentMethodState

        data class UndefinedPaymentState(
            val checkoutId: String,
            val optionsParams: String?,
            val waitForSelection: Boolean,
            val unselectedInvoiceAddress: CommonAddress?,
            val transportBoxDeposit: Price?,
            val substitutesDeposit: Price?,
            val deliveryMode: DeliveryMode,
            val deliveryType: FulfillmentType,
            val creditCardData: CreditCardData?,
            val directDebitData: DirectDebitData?,
        ) : PaymentMethodState, Unresolved {
            /** The card stored with the customer's payment data. */
            data class CreditCardData(val pseudoCardNumber: String)

            /** The account stored with the customer's payment data. */
            data class DirectDebitData(val iban: String, val accountOwner: String?, val bankName: String?)
        }

        /** Paid at the market (pickup, MLS) when the checkout has no payment information or no online payment. */
        data class MarketOnlyPaymentState(val deliveryType: FulfillmentType) : PaymentMethodState

        /** The checkout allows neither online nor offline payment. */
        data class MarketWithoutPaymentState(val deliveryMode: DeliveryMode) : PaymentMethodState

        /** A delivery without payment information. */
        data class UndefinedDeliveryState(val deliveryMode: DeliveryMode) : PaymentMethodState, Unresolved
    }

    /** The sections still to complete, listed once an earlier one is unresolved (app.checkout.mapper.ItemListMapper). */
    data class NextSteps(val nextSteps: List<NextStep>) : CheckoutState {
        enum class NextStep {
            USER_PHONE_NUMBER,
            TIME_SLOT_DELIVERY,
            TIME_SLOT_PICKUP,
            VOUCHERS,
            PAYMENT,
            CONFIRMATION,
        }
    }

    /** The order's totals (app.checkout.mapper.SummaryMapper). */
    data class CheckoutSummary(
        val deliveryMode: DeliveryMode,
        val deliveryType: FulfillmentType,
        override val productCount: Int,
        override val productsPrice: Price,
        val beveragesDepositPrice: Price?,
        val beveragesTaxPrice: Price?,
        override val drataTecDeposit: Price?,
        val serviceFeePrice: Price?,
        override val substitutesDeposit: Price?,
        override val transportBoxDeposit: Price?,
        val totalOrderPrice: Price,
        val isPaidOnline: Boolean,
    ) : CheckoutState, BasketSummaryView {
        // The price summary (app.summary.SummarySection) reads the totals under its own names.
        override val serviceType: DeliveryMode get() = deliveryMode
        override val marketType: FulfillmentType get() = deliveryType
        override val beverageDeposit: Price get() = beveragesDepositPrice ?: Price.zero()
        override val obneRix: Price get() = beveragesTaxPrice ?: Price.zero()
        override val serviceFee: Price? get() = serviceFeePrice
        override val payableTotal: Price get() = totalOrderPrice
    }

    /** The terms the order is placed under (app.checkout.mapper.ServiceInfoMapper). */
    sealed interface ServiceTermsState : CheckoutState {
        data class DeliveryServiceTermsState(
            val termsOfUseUrl: String,
            val termsAndConditionsUrl: String,
            val serviceProviderDataProtectionUrl: String,
        ) : ServiceTermsState

        data class PickupOrMlsServiceTermsState(
            val termsAndConditionsUrl: String,
            val serviceProviderDataProtectionUrl: String,
            val paymentTermsUrl: String?,
            val paymentDataProtectionUrl: String?,
            val showTermsLinksClickable: Boolean,
            val mls: Boolean,
        ) : ServiceTermsState
    }

    /** The order button (app.checkout.mapper.TimeSlotMapper): enabled once every section is complete. */
    sealed interface OrderModificationState : CheckoutState {
        data object DisabledOrderModificationState : OrderModificationState

        data class EnabledOrderModificationState(
            val basketId: String,
            val checkoutId: String,
            val timeSlot: CheckoutData.TimeSlotBooking.TimeSlot,
            val serverMessage: String,
            val merchantPhone: String?,
            val showPremiumDisclaimer: Boolean,
            val serviceType: DeliveryMode,
        ) : OrderModificationState
    }
}
