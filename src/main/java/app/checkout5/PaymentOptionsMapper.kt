/*
 * Converts the remote payment-options response into a PaymentResponse holding offline methods,
 * enabled and disabled online methods, the selected option and customer info. Offline methods are
 * copied as received. Each online method is converted by its remote subtype, and its key, variants
 * and saved data go through the injected mappers. Customer info maps the customer type and last
 * selected method, and it reformats the birth date. A birth date that cannot be reformatted is
 * logged and dropped, while an unknown online method subtype throws and fails the whole
 * conversion.
 */
package app.checkout5

import app.address.text.PaymentMethodType
import app.checkout.model.PaymentResponse
import de.mineto.app.data.shop.address.model.CustomerType
import app.logging2.Logger2
import app.mapper.CustomerTypeMapper
import app.mappers.DateTimeParser
import app.mappers.PaymentMethodTypeMapper
import app.mappers.PaymentMethodVariantMapper
import de.mineto.app.repository.shop.checkout.remote.model.RemotePaymentOptionsResponse
import payment.mapping.BillingAgreementMapper

class PaymentOptionsMapper(
    private val customerTypeMapper: CustomerTypeMapper,
    private val paymentMethodTypeMapper: PaymentMethodTypeMapper,
    private val billingAgreementMapper: BillingAgreementMapper,
    private val paymentMethodVariantMapper: PaymentMethodVariantMapper,
) {

    fun toPaymentOptions(remotePaymentOptionsResponse: RemotePaymentOptionsResponse.GetPaymentOptionsResponse): PaymentResponse {
        return with(remotePaymentOptionsResponse) {
            // Options and the last two arguments are positional, so they must follow
            // PaymentResponse's constructor order. The two trailing fields are always null here.
            PaymentResponse(
                PaymentResponse.Options(
                    options.offlinePaymentMethods.map { paymentOption ->
                        with(paymentOption) {
                            // Offline methods keep their key and variants unchanged, without the
                            // type and variant mappers used for online methods.
                            PaymentResponse.OfflinePaymentMethod(key, variants)
                        }
                    },
                    options.enabledOnlinePaymentMethods.map {
                        // Enabled and disabled lists share the same conversion, so one
                        // unrecognised subtype in either list aborts the whole response.
                        it.toPaymentMethod()
                    },
                    options.disabledOnlinePaymentMethods.map {
                        it.toPaymentMethod()
                    }
                ),
                selectedPaymentOption = selectedPaymentOption?.toPaymentMethodType(),
                customerInfo = customerInfo.toCustomerInfo(),
                null,
                null
            )
        }
    }

    private fun RemotePaymentOptionsResponse.PaymentMethod.toPaymentMethod(): PaymentResponse.PaymentMethod {
        val paymentMethod = this
        // Each branch maps the key through paymentMethodTypeMapper and each variant through
        // paymentMethodVariantMapper, and a null variants list stays null. Any subtype not listed
        // reaches else and throws IllegalStateException, which nothing here catches.
        return when (paymentMethod) {
            is RemotePaymentOptionsResponse.GetPaymentOptionsResponse.InvoicePaymentMethod -> with(paymentMethod) {
                PaymentResponse.InvoicePaymentMethod(
                    key = key.toPaymentMethodType(),
                    variants = paymentMethod.variants?.map {
                        paymentMethodVariantMapper.toPaymentMethodVariant(it)
                    },
                )
            }

            is RemotePaymentOptionsResponse.GetPaymentOptionsResponse.CreditCardPaymentMethod -> with(paymentMethod) {
                PaymentResponse.CreditCardPaymentMethod(
                    key = key.toPaymentMethodType(),
                    variants = variants?.map {
                        paymentMethodVariantMapper.toPaymentMethodVariant(it)
                    },
                    savedPaymentData = savedPaymentData?.run {
                        // Saved card data is copied field by field, including the expiry flags and
                        // the incomplete marker. Null saved data stays null.
                        PaymentResponse.CreditCardPaymentMethod.SavedCreditCardData(
                            id,
                            creditCardExpiry,
                            pseudoCardNumber,
                            creditCardExpired,
                            brand,
                            creditCardExpiresThisMonth,
                            incomplete
                        )
                    }
                )
            }

            is RemotePaymentOptionsResponse.GetPaymentOptionsResponse.DirectDebitPaymentMethod -> with(paymentMethod) {
                PaymentResponse.DirectDebitPaymentMethod(
                    key = key.toPaymentMethodType(),
                    variants = variants?.map {
                        paymentMethodVariantMapper.toPaymentMethodVariant(it)
                    },
                    savedPaymentData = savedPaymentData?.run {
                        PaymentResponse.DirectDebitPaymentMethod.SavedDirectDebitData(
                            id,
                            iban,
                            accountOwner,
                            bankName
                        )
                    }
                )
            }

            is RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PayPalPaymentMethod -> with(paymentMethod) {
                PaymentResponse.PayPalPaymentMethod(
                    key = key.toPaymentMethodType(),
                    variants = variants?.map {
                        paymentMethodVariantMapper.toPaymentMethodVariant(it)
                    },
                    savedPaymentData = savedPaymentData?.run {
                        // Only the PayPal saved data needs a mapper: billingAgreementMapper parses
                        // its billingAgreementStatus string.
                        PaymentResponse.PayPalPaymentMethod.SavedPaypalData(
                            id,
                            billingAgreementMapper.parseType(billingAgreementStatus)
                        )
                    }
                )
            }

            is RemotePaymentOptionsResponse.GetPaymentOptionsResponse.ApplePayPaymentMethod -> with(paymentMethod) {
                PaymentResponse.ApplePaymentMethod(
                    key = key.toPaymentMethodType(),
                    variants = variants?.map {
                        paymentMethodVariantMapper.toPaymentMethodVariant(it)
                    }
                )
            }

            is RemotePaymentOptionsResponse.GetPaymentOptionsResponse.GooglePayPaymentMethod -> with(paymentMethod) {
                PaymentResponse.ApplePaymentMethod(
                    key = key.toPaymentMethodType(),
                    variants = variants?.map {
                        paymentMethodVariantMapper.toPaymentMethodVariant(it)
                    }
                )
            }

            else -> throw IllegalStateException("Could not find valid online payment method $paymentMethod")
        }
    }

    /**
     * Only the birth date has its failure absorbed; customerType and lastSelectedPaymentMethod go
     * straight to their mappers.
     */
    private fun RemotePaymentOptionsResponse.CustomerInfo.toCustomerInfo() : PaymentResponse.CustomerInfo {
        return PaymentResponse.CustomerInfo(
            customerType = customerType.toCustomerType(),
            dateOfBirth = try {
                // A null dateOfBirth yields null without calling the parser; a present value is
                // reformatted from ISO by formatIsoDateToGerman.
                dateOfBirth?.run { DateTimeParser.formatIsoDateToGerman(this) }
            } catch (e: Exception) {
                // The log message includes the whole CustomerInfo string, and the field then
                // becomes null, so a bad birth date does not fail the response.
                Logger2.logSafely(
                    "Invalid birthday date format for $this",
                    e,
                    tag = "PaymentOptionsMapper@toCustomerInfo"
                )
                null
            },
            lastSelectedPaymentMethod = lastSelectedPaymentMethod?.toPaymentMethodType()
        )
    }

    /**
     * These are member extensions, so the conversions above can reach the injected mappers through
     * a plain call on a string.
     */
    private fun String.toCustomerType(): CustomerType = customerTypeMapper.toCustomerType(this)
    private fun String.toPaymentMethodType(): PaymentMethodType = paymentMethodTypeMapper.toPaymentMethodType(this)

    companion object {
    }
}
