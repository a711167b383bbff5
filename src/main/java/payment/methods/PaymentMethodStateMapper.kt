/*
 * Turns a checkout's payment state and the server's payment options into the view state shown on
 * the payment selection screen. Two suspend entry points run their mapping through
 * AsyncOutcomes.runAsyncBlock on TransferResult.dispatcher. They split the state types between
 * them, and each throws IllegalStateException for the types the other handles, so callers must
 * pick by state. For defined and undefined payments, the option lists are concatenated into one
 * list of enabled, then disabled, then offline methods. Saved credit card and direct debit details
 * are read only from the enabled online options. The class holds no fields, so calls share no
 * state.
 */
package payment.methods

import app.address.text.VariantState
import app.address.text.PaymentMethodType
import app.checkout.model.CheckoutState
import app.checkout.model.ErrorOutcomes as PaymentMethod
import app.checkout.model.PaymentResponse
import app.concurrent2.AsyncOutcomes
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import app.payment.options.PaymentSelectionViewModel.ViewState

class PaymentMethodStateMapper {
    /**
     * Content for a market-only checkout: MARKET_PAYMENT is preselected, the checkout id is empty,
     * and every list, address, deposit and detail section is empty or null.
     */
    private fun createEmptyState() =
        ViewState.Content(
            checkoutId = "",
            selectedPaymentMethodType = PaymentMethodType.MARKET_PAYMENT,
            paymentMethodsWithVariants = emptyList(),
            isOrderModify = false,
            invoiceAddress = null,
            transportBoxDeposit = null,
            substitutesDeposit = null,
            creditCardContent = null,
            invoiceContent = null,
            directDebitContent = null,
            serviceType = null,
            marketType = null
        )

    /**
     * Keeps only the delivery mode; it is used for both states that leave no payment method to
     * offer.
     */
    private fun mapErrorState(deliveryMode: DeliveryMode) =
        ViewState.NoPaymentMethodsAvailable(deliveryMode)

    /**
     * For a defined payment, the order-modify flag and invoice address come from the checkout
     * state, deliveryMode becomes serviceType and deliveryType becomes marketType.
     */
    private fun mapAuthorizedState(
        paymentState: CheckoutState.PaymentMethodState.DefinedPaymentState,
        paymentMethods: PaymentResponse.Options,
        birthday: String?,
        currentPaymentType: PaymentMethodType?
    ): ViewState {
        val variants = combineMethods(paymentMethods)

        // Unlike the pending state, selectedMethod falls back to the checkout's selected method
        // when the response names no selected option.
        return ViewState.Content(
            checkoutId = paymentState.checkoutId,
            selectedPaymentMethodType = currentPaymentType
                ?: paymentState.selectedPaymentMethod,
            paymentMethodsWithVariants = variants,
            isOrderModify = paymentState.orderModify,
            invoiceAddress = paymentState.invoiceAddress,
            transportBoxDeposit = paymentState.transportBoxDeposit,
            substitutesDeposit = paymentState.substitutesDeposit,
            creditCardContent = findCreditCardDetails(paymentMethods),
            invoiceContent = createOptionalText(birthday),
            directDebitContent = findDirectDebitDetails(paymentMethods, birthday),
            serviceType = paymentState.deliveryMode,
            marketType = paymentState.deliveryType
        )
    }

    /**
     * The groups are joined without deduplication, so a type present in two groups yields two
     * entries, enabled first.
     */
    private fun combineMethods(paymentMethods: PaymentResponse.Options): List<PaymentMethodWithVariant> =
        collectEnabledMethods(paymentMethods) +
                collectDisabledMethods(paymentMethods) +
                collectOfflineMethods(paymentMethods)

    /**
     * The selection comes only from the response, so selectedPaymentMethodType is null when the
     * response names none, and the invoice address comes from unselectedInvoiceAddress.
     */
    private fun mapPendingState(
        paymentState: CheckoutState.PaymentMethodState.UndefinedPaymentState,
        paymentMethods: PaymentResponse.Options,
        birthday: String?,
        currentPaymentType: PaymentMethodType?
    ): ViewState {
        val variants = combineMethods(paymentMethods)
        return ViewState.Content(
            checkoutId = paymentState.checkoutId,
            // An undefined payment carries no order modification.
            isOrderModify = false,
            invoiceAddress = paymentState.unselectedInvoiceAddress,
            substitutesDeposit = paymentState.substitutesDeposit,
            transportBoxDeposit = paymentState.transportBoxDeposit,
            selectedPaymentMethodType = currentPaymentType,
            paymentMethodsWithVariants = variants,
            creditCardContent = findCreditCardDetails(paymentMethods),
            invoiceContent = createOptionalText(birthday),
            directDebitContent = findDirectDebitDetails(paymentMethods, birthday),
            serviceType = paymentState.deliveryMode,
            marketType = paymentState.deliveryType
        )
    }

    /**
     * Disabled online options become DISABLED entries, while MARKET_PAYMENT and UNKNOWN are
     * dropped by mapNotNull.
     */
    private fun collectDisabledMethods(paymentMethods: PaymentResponse.Options) =
        paymentMethods.disabledOnlinePaymentMethods.mapNotNull { paymentOption ->
            when (paymentOption.key) {
                // Variants and icons are the same cast list, and a null variant list gives empty
                // lists for both.
                PaymentMethodType.APPLE_PAY,
                PaymentMethodType.PAYPAL,
                PaymentMethodType.GOOGLE_PAY,
                PaymentMethodType.INVOICE,
                PaymentMethodType.DIRECT_DEBIT,
                -> PaymentMethodWithVariant(
                    paymentMethodType = paymentOption.key,
                    paymentVariants = paymentOption.variants?.map { it as PaymentMethod } ?: emptyList(),
                    paymentIcons = paymentOption.variants?.map { it as PaymentMethod } ?: emptyList(),
                    paymentVariantState = VariantState.DISABLED
                )
                // Disabled credit cards ignore the server's variants and show a single CARD
                // variant and icon.
                PaymentMethodType.CREDIT_CARD -> PaymentMethodWithVariant(
                    paymentMethodType = PaymentMethodType.CREDIT_CARD,
                    paymentVariants = listOf(PaymentMethod.CARD),
                    paymentIcons = listOf(PaymentMethod.CARD),
                    paymentVariantState = VariantState.DISABLED
                )
                PaymentMethodType.MARKET_PAYMENT, PaymentMethodType.UNKNOWN -> null
            }
        }

    /**
     * Enabled options keep their own variants for every online type, credit card included, and
     * MARKET_PAYMENT and UNKNOWN are dropped.
     */
    private fun collectEnabledMethods(paymentMethods: PaymentResponse.Options) =
        paymentMethods.enabledOnlinePaymentMethods.mapNotNull { paymentOption ->
            when (paymentOption.key) {
                PaymentMethodType.APPLE_PAY,
                PaymentMethodType.PAYPAL,
                PaymentMethodType.CREDIT_CARD,
                PaymentMethodType.GOOGLE_PAY,
                PaymentMethodType.INVOICE,
                PaymentMethodType.DIRECT_DEBIT,
                -> PaymentMethodWithVariant(
                    paymentMethodType = paymentOption.key,
                    paymentVariants = paymentOption.variants?.map { it as PaymentMethod } ?: emptyList(),
                    paymentIcons = paymentOption.variants?.map { it as PaymentMethod } ?: emptyList(),
                    paymentVariantState = VariantState.ENABLED
                )
                PaymentMethodType.MARKET_PAYMENT, PaymentMethodType.UNKNOWN -> null
            }
        }

    /**
     * Offline options carry string keys, and only a key naming MARKET_PAYMENT produces an OFFLINE
     * entry; every other key is dropped.
     */
    private fun collectOfflineMethods(paymentMethods: PaymentResponse.Options) =
        paymentMethods.offlinePaymentMethods.mapNotNull { paymentOption ->
            // Case-insensitive lookup of the type name, falling back to UNKNOWN
            val paymentMethodType = PaymentMethodType.values().find {
                // For example, the key "market_payment" matches MARKET_PAYMENT, while a key
                // matching no enum name falls back to UNKNOWN and is discarded below.
                it.name.equals(paymentOption.key, ignoreCase = true)
            } ?: PaymentMethodType.UNKNOWN
            when (paymentMethodType) {
                PaymentMethodType.APPLE_PAY,
                PaymentMethodType.PAYPAL,
                PaymentMethodType.CREDIT_CARD,
                PaymentMethodType.GOOGLE_PAY,
                PaymentMethodType.INVOICE,
                PaymentMethodType.DIRECT_DEBIT,
                PaymentMethodType.UNKNOWN,
                -> null

                // Each variant string goes through PaymentMethod.valueOf, so a name outside that
                // enum throws IllegalArgumentException and fails the whole mapping.
                PaymentMethodType.MARKET_PAYMENT -> PaymentMethodWithVariant(
                    paymentMethodType = PaymentMethodType.MARKET_PAYMENT,
                    paymentVariants = paymentOption.variants?.map { PaymentMethod.valueOf(it as String) }
                        ?: emptyList(),
                    paymentIcons = paymentOption.variants?.map {
                        // Icons collapse to two kinds: CASH stays CASH and every other variant
                        // shows CARD, with repeats removed, so one CASH and two other variants
                        // give icons CASH, CARD.
                        when (PaymentMethod.valueOf(it as String)) {
                            PaymentMethod.CASH -> PaymentMethod.CASH
                            else -> PaymentMethod.CARD
                        }
                    }?.distinct() ?: emptyList(),
                    paymentVariantState = VariantState.OFFLINE
                )
            }
        }

    /**
     * Only the first enabled CREDIT_CARD option is checked, and content is built only when it is a
     * CreditCardPaymentMethod with saved data; otherwise the result is null.
     */
    private fun findCreditCardDetails(paymentMethods: PaymentResponse.Options) =
        paymentMethods.enabledOnlinePaymentMethods.find {
            it.key == PaymentMethodType.CREDIT_CARD
        }.let {
            val creditCardPaymentMethod = it as? PaymentResponse.CreditCardPaymentMethod
            // The saved id is converted to a string for the view.
            creditCardPaymentMethod?.savedPaymentData?.let { data ->
                ViewState.Content.CreditCardContent(
                    id = data.id.toString(),
                    pseudoCardNumber = data.pseudoCardNumber
                )
            }
        }

    /**
     * Reads only the first enabled DIRECT_DEBIT option, and the birthday is passed through into
     * the content.
     */
    private fun findDirectDebitDetails(
        paymentMethods: PaymentResponse.Options,
        birthday: String?
    ) =
        paymentMethods.enabledOnlinePaymentMethods.find {
            it.key == PaymentMethodType.DIRECT_DEBIT
        }.let {
            val directDebitPaymentMethod = it as? PaymentResponse.DirectDebitPaymentMethod
            val data = directDebitPaymentMethod?.savedPaymentData

            // Unlike credit cards, content exists whenever the option is a
            // DirectDebitPaymentMethod, even without saved data; then id, IBAN and owner are null
            // and only the birthday may be set.
            directDebitPaymentMethod?.let {
                ViewState.Content.DirectDebitContent(
                    id = data?.id,
                    iban = data?.iban,
                    accountOwner = data?.accountOwner,
                    birthday = birthday
                )
            }
        }

    /**
     * Invoice content exists only when a birthday is known, and it is null otherwise.
     */
    private fun createOptionalText(birthday: String?) = birthday?.let {
        ViewState.Content.InvoiceContent(
            birthday = it
        )
    }

    /**
     * Accepts only defined and undefined payment states; the birthday comes from
     * customerInfo.dateOfBirth and the preselection from selectedPaymentOption.
     */
    suspend fun mapPaymentState(
        paymentState: CheckoutState.PaymentMethodState,
        paymentResponse: PaymentResponse
    ) = AsyncOutcomes.runAsyncBlock(TransferResult.dispatcher) {
        when (paymentState) {
            is CheckoutState.PaymentMethodState.DefinedPaymentState -> mapAuthorizedState(
                paymentState,
                paymentResponse.options,
                paymentResponse.customerInfo.dateOfBirth,
                paymentResponse.selectedPaymentOption
            )
            is CheckoutState.PaymentMethodState.UndefinedPaymentState -> mapPendingState(
                paymentState,
                paymentResponse.options,
                paymentResponse.customerInfo.dateOfBirth,
                paymentResponse.selectedPaymentOption
            )
            is CheckoutState.PaymentMethodState.MarketOnlyPaymentState,
            is CheckoutState.PaymentMethodState.MarketWithoutPaymentState,
            is CheckoutState.PaymentMethodState.UndefinedDeliveryState,
            -> throw IllegalStateException("Invalid State")
        }
    }

    /**
     * Needs no payment response: a market-only state gives empty content, the other two market or
     * delivery states give NoPaymentMethodsAvailable, and payment states throw.
     */
    suspend fun mapPaymentDataState(state: CheckoutState.PaymentMethodState) =
        AsyncOutcomes.runAsyncBlock(TransferResult.dispatcher) {
            when (state) {
                is CheckoutState.PaymentMethodState.MarketOnlyPaymentState -> createEmptyState()
                is CheckoutState.PaymentMethodState.MarketWithoutPaymentState -> mapErrorState(
                    state.deliveryMode
                )
                is CheckoutState.PaymentMethodState.UndefinedDeliveryState -> mapErrorState(
                    state.deliveryMode
                )
                is CheckoutState.PaymentMethodState.DefinedPaymentState,
                is CheckoutState.PaymentMethodState.UndefinedPaymentState,
                -> throw IllegalStateException("Could not map paymentData to a valid payment state")
            }
        }

    companion object
}
