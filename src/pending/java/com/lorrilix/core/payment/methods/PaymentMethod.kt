/*
 * Wraps a PaymentMethodResponse from the network layer and exposes display and state values for
 * one payment method: titles, drawable resources, card gradient and colors, validity and flags.
 * Every property reads the wrapped response on each access instead of caching it. The only mutable
 * value is primary, whose setter writes straight back into that response. Text and images are
 * chosen per PaymentType, and UNKNOWN falls back to values supplied by the server. Subclasses
 * override the open properties to specialise them.
 */
package com.lorrilix.core.payment.methods

import android.graphics.drawable.GradientDrawable
import androidx.annotation.DrawableRes

import com.lorrilix.core.networking.payment.PaymentMethodValidity
import com.lorrilix.core.networking.payment.PaymentType
import com.lorrilix.core.networking.payment.methods.GradientDirection
import com.lorrilix.core.networking.payment.methods.response.PaymentMethodResponse
import com.lorrilix.core.payment.DoPayment
import com.lorrilix.core.payment.PaymentAction
import com.lorrilix.util.util.ContextProvider

import resources.R

import java.io.Serializable

/**
 * Sealed, so every concrete payment method type must be a declared subclass. Serializable, which
 * means Java serialization only succeeds if the wrapped response is serializable too.
 */
sealed class PaymentMethod(private val paymentMethodResponse: PaymentMethodResponse) : Serializable {

    open val title: String?
        get() {
            // Known types get localized strings read through the global ContextProvider context.
            // Only UNKNOWN uses the server-sent title, so the result can be null only in that
            // case.
            return when (paymentMethodResponse.paymentType) {
                PaymentType.PAY_AT_CASH_REGISTER -> ContextProvider.context.getString(R.string.sh_pay_at_cash_register)
                PaymentType.CCARD -> ContextProvider.context.getString(R.string.sh_creditcard)
                PaymentType.SEPA -> ContextProvider.context.getString(R.string.sh_sepa)
                PaymentType.SOFORTUEBERWEISUNG -> ContextProvider.context.getString(R.string.sh_sofortueberweisung)
                PaymentType.PAYPAL -> ContextProvider.context.getString(R.string.sh_paypal)
                PaymentType.UNKNOWN -> paymentMethodResponse.title
            }
        }

    /**
     * Defaults to title. A subclass can override it to show a different label when this method is
     * the primary one.
     */
    open val titleWhenSelectedAsPrimary: String?
        get() = title

    open val subtitle: String?
        get() = paymentMethodResponse.subtitle

    /**
     * Non-null counterpart of title with the same per-type mapping.
     */
    open val instaTitle: String
        get() {
            return when (paymentMethodResponse.paymentType) {
                PaymentType.PAY_AT_CASH_REGISTER -> ContextProvider.context.getString(R.string.sh_pay_at_cash_register)
                PaymentType.CCARD -> ContextProvider.context.getString(R.string.sh_creditcard)
                PaymentType.SEPA -> ContextProvider.context.getString(R.string.sh_sepa)
                PaymentType.SOFORTUEBERWEISUNG -> ContextProvider.context.getString(R.string.sh_sofortueberweisung)
                PaymentType.PAYPAL -> ContextProvider.context.getString(R.string.sh_paypal)
                PaymentType.UNKNOWN -> paymentMethodResponse.title
            }
        }

    open val instaSubtitle: String?
        get() = paymentMethodResponse.subtitle

    /**
     * Null by default, meaning no background drawable. Subclasses such as PaypalPaymentMethod
     * supply one.
     */
    @get:DrawableRes
    open val background: Int?
        get() = null

    val fallbackImageResource: Int
        get() = R.drawable.sh_fallback_image

    @get:DrawableRes
    open val imageResource: Int
        get() {
            // UNKNOWN yields 0, which is not a valid resource id. A caller needs to handle it, for
            // example by using fallbackImageResource.
            return when (paymentMethodResponse.paymentType) {
                PaymentType.PAY_AT_CASH_REGISTER -> R.drawable.sh_payment_sofortueberweisung
                PaymentType.CCARD -> R.drawable.sh_payment_creditcard
                PaymentType.SEPA -> R.drawable.sh_payment_sepa
                PaymentType.SOFORTUEBERWEISUNG -> R.drawable.sh_payment_sofortueberweisung
                PaymentType.PAYPAL -> R.drawable.sh_payment_paypal
                PaymentType.UNKNOWN -> 0
            }
        }

    /**
     * Converts the server-provided action when it is present. When the response has none, it
     * defaults to DoPayment.
     */
    val paymentAction: PaymentAction
        get() = paymentMethodResponse.paymentActionResponse?.toPaymentAction() ?: DoPayment

    open val maskedPan: String?
        get() = null

    val validity: PaymentMethodValidity
        get() = paymentMethodResponse.paymentMethodValidity

    val isValid: Boolean
        get() = paymentMethodResponse.paymentMethodValidity == PaymentMethodValidity.VALID

    val base64ImageString: String?
        get() = paymentMethodResponse.cardDisplayInfo?.base64Image

    val type: PaymentType
        get() = paymentMethodResponse.paymentType

    val addable: Boolean
        get() = paymentMethodResponse.addable

    val recurring: Boolean
        get() = paymentMethodResponse.recurring

    /**
     * The setter changes the wrapped response object itself. Anything else that holds the same
     * response instance sees the new value.
     */
    var primary: Boolean
        get() = paymentMethodResponse.primary
        set(primary) {
            paymentMethodResponse.primary = primary
        }

    val id: String
        get() = paymentMethodResponse.id

    val gradientColors: List<String>?
        get() = paymentMethodResponse.cardDisplayInfo?.hexGradientColors

    val gradientDrawableOrientation: GradientDrawable.Orientation
        get() {
            // A missing cardDisplayInfo, or any direction not listed, falls through to LEFT_RIGHT,
            // the same as LEFT_TO_RIGHT.
            return when (paymentMethodResponse.cardDisplayInfo?.gradientDirection) {
                GradientDirection.TOP_TO_BOTTOM -> GradientDrawable.Orientation.TOP_BOTTOM
                GradientDirection.LEFT_TO_RIGHT -> GradientDrawable.Orientation.LEFT_RIGHT
                GradientDirection.BOTTOM_LEFT_TO_TOP_RIGHT -> GradientDrawable.Orientation.BL_TR
                GradientDirection.TOP_LEFT_TO_BOTTOM_RIGHT -> GradientDrawable.Orientation.TL_BR
                else -> GradientDrawable.Orientation.LEFT_RIGHT
            }
        }

    val foregroundColor: String?
        get() = paymentMethodResponse.cardDisplayInfo?.hexForegroundColor

    /**
     * Defaults to no expiry date, and isExpiringSoon below defaults to false. Subclasses override
     * these when they have expiry data.
     */
    open val validUntil: String?
        get() = null

    open val isExpiringSoon: Boolean
        get() = false

    val imageHash: String?
        get() = paymentMethodResponse.imageHash
}
