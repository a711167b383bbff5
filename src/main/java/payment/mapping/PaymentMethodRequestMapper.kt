/*
 * Builds the request body that patches a basket's payment method from the PaymentMethod the user
 * chose. Every branch sends the basketId unchanged and the method's type name as paymentOption.
 * ApplePay, GooglePay, MarketPayment and Paypal always send SaveDataMode.NONE. CreditCard,
 * DirectDebit and Invoice translate their own SavePaymentDataMode through mapSaveMode. DirectDebit
 * and Invoice also send a birthday converted to ISO form, and DirectDebit adds the IBAN and the
 * account owner.
 */
package payment.mapping

import de.mineto.app.repository.shop.payment.remote.model.RemotePatchPaymentMethodRequestBody
import app.mappers.DateTimeParser
import model.SaveDataMode
import payment.PaymentMethod
import payment.PaymentMethod.ApplePay
import payment.PaymentMethod.CreditCard
import payment.PaymentMethod.DirectDebit
import payment.PaymentMethod.GooglePay
import payment.PaymentMethod.Invoice
import payment.PaymentMethod.MarketPayment
import payment.PaymentMethod.Paypal
import payment.PaymentMethod.SavePaymentDataMode

class PaymentMethodRequestMapper {

    /**
     * NOT_SAVEABLE and DO_NOT_SAVE_DATA both become NONE, so the request cannot tell them apart.
     * This when is an expression with no else branch, so a new SavePaymentDataMode value will not
     * compile until it is mapped here.
     */
    private fun mapSaveMode(savePaymentDataMode: SavePaymentDataMode) =
        when (savePaymentDataMode) {
            SavePaymentDataMode.NOT_SAVEABLE -> SaveDataMode.NONE
            SavePaymentDataMode.DO_NOT_SAVE_DATA -> SaveDataMode.NONE
            SavePaymentDataMode.REUSE_SAVED_DATA -> SaveDataMode.USE_EXISTING_DATA
            SavePaymentDataMode.SAVE_NEW_DATA_FOR_REUSE -> SaveDataMode.SAVE_NEW_DATA
        }

    /**
     * The when has no else branch, so a new PaymentMethod subtype must get its own branch here
     * before the code compiles.
     */
    fun toRequestBody(basketId: String, paymentMethodData: PaymentMethod): RemotePatchPaymentMethodRequestBody =

        when (paymentMethodData) {
            is ApplePay -> {
                // The save mode is fixed to NONE and does not depend on anything held by the
                // ApplePay value.
                RemotePatchPaymentMethodRequestBody(
                    basketId = basketId,
                    paymentOption = paymentMethodData.type.name,
                    reusePaymentDataOption = SaveDataMode.NONE.name
                )
            }

            is MarketPayment -> {
                RemotePatchPaymentMethodRequestBody(
                    basketId = basketId,
                    paymentOption = paymentMethodData.type.name,
                    reusePaymentDataOption = SaveDataMode.NONE.name
                )
            }

            is CreditCard -> {
                // Only the reuse choice goes into this body; no card fields are set.
                RemotePatchPaymentMethodRequestBody(
                    basketId = basketId,
                    paymentOption = paymentMethodData.type.name,
                    reusePaymentDataOption = mapSaveMode(paymentMethodData.savePaymentData).name
                )
            }
            is DirectDebit -> {
                // birthday stays null when birthDate.date is null. Otherwise the German-format
                // date string is rewritten by DateTimeParser.formatGermanDateToIso. The IBAN and
                // owner name are copied from bankData as they are.
                RemotePatchPaymentMethodRequestBody(
                    basketId = basketId,
                    paymentOption = paymentMethodData.type.name,
                    reusePaymentDataOption = mapSaveMode(paymentMethodData.savePaymentData).name,
                    birthday = paymentMethodData.birthDate
                        .date
                        ?.let { DateTimeParser.formatGermanDateToIso(it) },
                    directDebitIban = paymentMethodData.bankData.iban,
                    directDebitAccountOwner = paymentMethodData.bankData.ownerName
                )
            }

            is GooglePay -> {
                RemotePatchPaymentMethodRequestBody(
                    basketId = basketId,
                    paymentOption = paymentMethodData.type.name,
                    reusePaymentDataOption = SaveDataMode.NONE.name
                )
            }
            is Invoice -> {
                // Same birthday handling as DirectDebit, read from birthDay here, but no bank
                // fields are set.
                RemotePatchPaymentMethodRequestBody(
                    basketId = basketId,
                    paymentOption = paymentMethodData.type.name,
                    reusePaymentDataOption = mapSaveMode(paymentMethodData.savePaymentData).name,
                    birthday = paymentMethodData.birthDay
                        .date
                        ?.let { DateTimeParser.formatGermanDateToIso(it) }
                )
            }
            is Paypal -> {
                RemotePatchPaymentMethodRequestBody(
                    basketId = basketId,
                    paymentOption = paymentMethodData.type.name,
                    reusePaymentDataOption = SaveDataMode.NONE.name
                )
            }
        }
}
