/*
 * Exposes a PaymentMethodResponse to the UI as display and state values through computed getters,
 * so every read reflects the response's current fields. Titles and images are picked per
 * PaymentType, using localized strings from ContextProvider and resource ids from
 * MscoImageProvider. Card colours, gradient and image come from the optional cardDisplayInfo.
 * Subclasses override the open getters to change text or background. The only setter, primary,
 * writes straight back into the wrapped response.
 */
package com.mineto.digital.msco.core.payment.methods

import android.graphics.drawable.GradientDrawable
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.networking.payment.PaymentMethodValidity
import com.mineto.digital.msco.core.networking.payment.PaymentType
import com.mineto.digital.msco.core.networking.payment.methods.GradientDirection
import com.mineto.digital.msco.core.networking.payment.methods.response.PaymentMethodResponse
import com.mineto.digital.msco.core.payment.DoPayment
import com.mineto.digital.msco.core.payment.PaymentAction
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.util.ContextProvider
import java.io.Serializable

sealed class PaymentMethod(private val paymentMethodResponse: PaymentMethodResponse) : Serializable {

    /**
     * Each known type gets a fixed localized string. Only UNKNOWN falls back to the title sent in
     * the response, so it is the one case that can yield null.
     */
    open val title: String?
        get() = when (paymentMethodResponse.paymentType) {
            PaymentType.CCARD -> ContextProvider.context.getString(R.string.sc_payment_type_credit_card)
            PaymentType.PAYPAL -> ContextProvider.context.getString(R.string.sc_payment_type_paypal)
            PaymentType.SOFORTUEBERWEISUNG -> ContextProvider.context.getString(R.string.sc_payment_type_sofort)
            PaymentType.SEPA -> ContextProvider.context.getString(R.string.sc_payment_type_sepa)
            PaymentType.PAY_AT_CASH_REGISTER -> ContextProvider.context.getString(R.string.sc_payment_type_pay_at_cash_register)
            PaymentType.UNKNOWN -> {
                paymentMethodResponse.title
            }
        }

    /**
     * Defaults to title and is open, so a subclass can show different text when the method is
     * primary.
     */
    open fun getTitleWhenSelectedAsPrimary() = title

    open val subtitle: String?
        get() = paymentMethodResponse.subtitle

    /**
     * Repeats the title mapping on its own, so a change to one mapping does not carry over to the
     * other.
     */
    open val instaTitle: String?
        get() = when (paymentMethodResponse.paymentType) {
            PaymentType.CCARD -> ContextProvider.context.getString(R.string.sc_payment_type_credit_card)
            PaymentType.PAYPAL -> ContextProvider.context.getString(R.string.sc_payment_type_paypal)
            PaymentType.SOFORTUEBERWEISUNG -> ContextProvider.context.getString(R.string.sc_payment_type_sofort)
            PaymentType.SEPA -> ContextProvider.context.getString(R.string.sc_payment_type_sepa)
            PaymentType.PAY_AT_CASH_REGISTER -> ContextProvider.context.getString(R.string.sc_payment_type_pay_at_cash_register)
            PaymentType.UNKNOWN -> {
                paymentMethodResponse.title
            }
        }

    open val instaSubtitle: String?
        get() = paymentMethodResponse.subtitle

    open val isExpiringSoon: Boolean
        get() = false

    open val background: Int?
        get() = null

    open val validUntil: String?
        get() = null

    open val maskedPan: String?
        get() = null

    /**
     * UNKNOWN returns 0 straight from the getter without asking the image provider.
     * PAY_AT_CASH_REGISTER shares the SOFORT logo.
     */
    open val imageResource: Int
        get() { return MscoImageProvider.instance.getImageResId(
            when (paymentMethodResponse.paymentType) {
                PaymentType.CCARD -> {
                    MscoImage.ADD_CREDIT_CARD
                }

                PaymentType.PAYPAL -> {
                    MscoImage.LOGO_PAYPAL
                }

                PaymentType.SOFORTUEBERWEISUNG,
                PaymentType.PAY_AT_CASH_REGISTER -> {
                    MscoImage.LOGO_SOFORT
                }

                PaymentType.SEPA -> {
                    MscoImage.LOGO_SEPA
                }

                PaymentType.UNKNOWN -> {
                    return 0
                }
            }
        ) }

    /**
     * Resource id of a generic payment image that does not depend on the payment type.
     */
    val fallbackImageResource get() =
        MscoImageProvider.instance.getImageResId(MscoImage.ADD_PAYMENT_METHOD_FALLBACK)

    /**
     * These three values are null whenever the response carries no cardDisplayInfo.
     */
    val base64ImageString get() = paymentMethodResponse.cardDisplayInfo?.base64Image

    val foregroundColor get() = paymentMethodResponse.cardDisplayInfo?.hexForegroundColor

    val gradientColors get() = paymentMethodResponse.cardDisplayInfo?.hexGradientColors

    /**
     * A missing cardDisplayInfo, a null direction or any unlisted direction all map to LEFT_RIGHT.
     */
    val gradientDrawableOrientation: GradientDrawable.Orientation
        get() = when (paymentMethodResponse.cardDisplayInfo?.gradientDirection) {
            GradientDirection.LEFT_TO_RIGHT -> GradientDrawable.Orientation.LEFT_RIGHT
            GradientDirection.TOP_TO_BOTTOM -> GradientDrawable.Orientation.TOP_BOTTOM
            GradientDirection.BOTTOM_LEFT_TO_TOP_RIGHT -> GradientDrawable.Orientation.BL_TR
            GradientDirection.TOP_LEFT_TO_BOTTOM_RIGHT -> GradientDrawable.Orientation.TL_BR
            else -> GradientDrawable.Orientation.LEFT_RIGHT
        }

    val id get() = paymentMethodResponse.id
    val imageHash get() = paymentMethodResponse.imageHash
    val recurring get() = paymentMethodResponse.recurring

    /**
     * When the response has no action, this defaults to DoPayment(false).
     */
    val paymentAction: PaymentAction get() =
        paymentMethodResponse.paymentActionResponse?.toPaymentAction() ?: DoPayment(false)

    val type get() = paymentMethodResponse.paymentType
    val validity get() = paymentMethodResponse.paymentMethodValidity
    val addable get() = paymentMethodResponse.addable
    /**
     * True only for VALID, so every other validity value counts as invalid.
     */
    val isValid get() = paymentMethodResponse.paymentMethodValidity == PaymentMethodValidity.VALID

    /**
     * Writes into the wrapped response, so the change is seen by every other holder of the same
     * response object.
     */
    var primary: Boolean
        get() = paymentMethodResponse.primary
        set(primary) {
            paymentMethodResponse.primary = primary
        }
}
