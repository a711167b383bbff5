/*
 * Turns a chosen payment method type and its optional card, bank and birthdate input into a
 * PaymentMethod, submits it with the checkout id to the gateway service, and on success resets
 * shop state, saves the chosen type and hands the checkout data to the listener whose return value
 * becomes the result. All work runs on the injected dispatcher. An UNKNOWN type fails with a user
 * error before the gateway is called; gateway failures are passed on with their status and error,
 * and exceptions from the success steps become a failure result.
 */
package app.checkout.payment

import app.address.text.PaymentMethodType
import app.checkout.mapper.ShopStateSaver
import app.checkout.state.SyncListener
import app.concurrent2.fromException
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import paymentservice.GwService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import payment.PaymentBirthday
import payment.PaymentMethod

class PaymentMethodProcessor(
    private val dispatcher: CoroutineDispatcher,
    private val shopPaymentRepository: GwService,
    private val createCheckoutResult: SyncListener,
    private val resetHasSelectedPaymentMethodForPickupService: ShopStateReset,
    private val setLastSelectedOrderModifyPaymentUseCase: ShopStateSaver
) {
    data class CreditCardData(val id: String, val obfuscatedCardNumber: String)
    data class DebitCardData(val iban: String, val accountOwner: String)

    // When saved data is reused, no birthdate or bank data is sent.
    private fun createPaymentMethod(
        savePaymentDataMode: PaymentMethod.SavePaymentDataMode,
        birthDate: String?,
        debitCardData: DebitCardData?
    ): PaymentMethod.DirectDebit =
        if (savePaymentDataMode == PaymentMethod.SavePaymentDataMode.REUSE_SAVED_DATA) {
            PaymentMethod.DirectDebit(
                savePaymentData = savePaymentDataMode,
                birthDate = PaymentBirthday(null),
                bankData = PaymentMethod.DirectDebit.BankData(
                    id = null,
                    ownerName = null,
                    iban = null
                )
            )
        } else {
            // The bank data's id is null in both branches; a null debitCardData leaves owner and iban null.
            PaymentMethod.DirectDebit(
                savePaymentData = savePaymentDataMode,
                birthDate = PaymentBirthday(birthDate),
                bankData = PaymentMethod.DirectDebit.BankData(
                    id = null,
                    ownerName = debitCardData?.accountOwner,
                    iban = debitCardData?.iban
                )
            )
        }

    /**
     * Only CREDIT_CARD reads creditCardData and only DIRECT_DEBIT reads debitCardData, while
     * birthDate is read by INVOICE and DIRECT_DEBIT; every other type ignores these inputs.
     */
    suspend fun processPayment(
        checkoutId: String,
        paymentMethodType: PaymentMethodType,
        creditCardData: CreditCardData?,
        debitCardData: DebitCardData?,
        birthDate: String?,
        savePaymentDataMode: PaymentMethod.SavePaymentDataMode
    ): TransferResult =
        withContext(dispatcher) {
            val paymentMethod = when (paymentMethodType) {
                PaymentMethodType.MARKET_PAYMENT -> PaymentMethod.MarketPayment()
                PaymentMethodType.APPLE_PAY -> PaymentMethod.ApplePay(savePaymentDataMode)
                PaymentMethodType.GOOGLE_PAY -> PaymentMethod.GooglePay(savePaymentDataMode)
                PaymentMethodType.PAYPAL -> PaymentMethod.Paypal(savePaymentDataMode)
                // If creditCardData is null, the card number and card id in the request are both
                // null rather than the call failing.
                PaymentMethodType.CREDIT_CARD -> PaymentMethod.CreditCard(
                    savePaymentData = savePaymentDataMode,
                    obfuscatedCardNumber = creditCardData?.obfuscatedCardNumber,
                    creditCardId = creditCardData?.id
                )
                // Invoice takes only the birthdate, so savePaymentDataMode has no effect for this
                // type.
                PaymentMethodType.INVOICE ->
                    PaymentMethod.Invoice(
                        birthDay = PaymentBirthday(birthDate)
                    )
                PaymentMethodType.DIRECT_DEBIT ->
                    createPaymentMethod(
                        savePaymentDataMode,
                        birthDate,
                        debitCardData
                    )
                // The early return leaves the whole withContext block, so the gateway is never
                // called for UNKNOWN; the when still has to cover every enum value so that
                // paymentMethod always has a value.
                PaymentMethodType.UNKNOWN -> return@withContext TransferResult.Failure(
                    ErrorType.USER_ERROR,
                    TransferError("Could not handle inserted payment method: $paymentMethodType")
                )
            }
            val result = shopPaymentRepository.checkout(
                checkoutId = checkoutId,
                paymentMethod = paymentMethod
            )
            return@withContext when (result) {
                is TransferResult.Success -> {
                    val checkoutData = result.data
                    try {
                        // The reset runs before the save, and both run before onResult; if any of
                        // them throws, the catch turns it into a failure result even though the
                        // gateway checkout already succeeded.
                        resetHasSelectedPaymentMethodForPickupService.resetShopState()
                        setLastSelectedOrderModifyPaymentUseCase.saveState(paymentMethodType)
                        // The listener's return value is cast to TransferResult, and a failed cast
                        // is caught by the handler below like any other exception.
                        return@withContext createCheckoutResult.onResult(checkoutData as app.checkout.model.CheckoutData) as TransferResult
                    } catch (exception: Exception) {
                        TransferResult.fromException(exception = exception)
                    }
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        }
}
