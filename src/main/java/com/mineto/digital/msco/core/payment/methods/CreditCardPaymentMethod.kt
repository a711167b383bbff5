/*
 * Turns a payment method response, whose details may hold credit card data, into display values:
 * background, logo, titles, subtitles, the last four characters of the masked number, the expiry
 * month and an expiring-soon flag. Each property is a getter that is computed again from
 * paymentMethodResponse on every read. The card brand comes from the financial institution name
 * through CreditCardType.getTypeByName. Two flags decide the results: addable selects the generic
 * add-a-card texts and icon, and recurring gates the masked number, the expiry and the expiry
 * warning.
 */
package com.mineto.digital.msco.core.payment.methods

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.networking.payment.methods.CreditCardDetailResponse
import com.mineto.digital.msco.core.networking.payment.methods.response.PaymentMethodResponse
import com.mineto.digital.msco.core.payment.card.CreditCardType
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.util.ContextProvider
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class CreditCardPaymentMethod(val paymentMethodResponse: PaymentMethodResponse) :
    PaymentMethod(paymentMethodResponse) {

    /**
     * Only Visa and Mastercard have a background. Any other type gives null, and so do absent or
     * non-card details, because the safe cast then yields null.
     */
    override val background: Int? get() {
        val cardType = CreditCardType.getTypeByName((paymentMethodResponse.details as? CreditCardDetailResponse)?.financialInstitution)
        return when (cardType) {
            CreditCardType.VISA -> MscoImageProvider.instance.getImageResId(MscoImage.CARD_BACKGROUND_VISA)
            CreditCardType.MASTERCARD -> MscoImageProvider.instance.getImageResId(MscoImage.CARD_BACKGROUND_MASTERCARD)
            else -> null
        }
    }

    /**
     * Addable methods always get the add-card image. Otherwise a known brand picks its logo, and
     * any other type returns 0, which the adapter's bindTo treats as having no local resource
     * before it tries the other image sources.
     */
    override val imageResource: Int get() {
        val p = MscoImageProvider.instance

        val mscoImage: MscoImage =
            if (paymentMethodResponse.addable) MscoImage.ADD_CREDIT_CARD else when (CreditCardType.getTypeByName((paymentMethodResponse.details as? CreditCardDetailResponse)?.financialInstitution)) {
                CreditCardType.AMEX -> MscoImage.LOGO_AMEX
                CreditCardType.VISA -> MscoImage.LOGO_VISA
                CreditCardType.MASTERCARD -> MscoImage.LOGO_MASTERCARD
                CreditCardType.DINERSCLUB -> MscoImage.LOGO_DINERS_CLUB
                else -> return 0
            }
        return p.getImageResId(mscoImage)
    }

    /**
     * For a saved card, the last four characters of the masked PAN fill the string resource, so a
     * masked PAN ending in 1234 passes "1234". A null masked PAN passes null.
     */
    override val instaSubtitle: String? get() {
        return if (paymentMethodResponse.addable) paymentMethodResponse.subtitle else {
            val maskedPan: String? = (paymentMethodResponse.details as CreditCardDetailResponse).maskedPan
            ContextProvider.context.getString(R.string.sc_payment_methods_item_credit_card_insta_subtitle,
                maskedPan?.substring(maskedPan.length - 4)
            )
        }
    }

    /**
     * For a saved card, an UNKNOWN type shows the raw institution name, and a known type shows the
     * name from getName.
     */
    override val instaTitle: String? get() {
        if (paymentMethodResponse.addable) return ContextProvider.context.getString(R.string.sc_payment_type_credit_card)

        return if (CreditCardType.getTypeByName((paymentMethodResponse.details as CreditCardDetailResponse).financialInstitution) == CreditCardType.UNKNOWN) {
            (paymentMethodResponse.details as CreditCardDetailResponse).financialInstitution
        } else {
            CreditCardType.getTypeByName((paymentMethodResponse.details as CreditCardDetailResponse).financialInstitution).getName()
        }
    }

    /**
     * Null for a non-recurring method or a null masked PAN; otherwise the last four characters go
     * into the card mask string.
     */
    override val maskedPan: String? get() {
        if (!paymentMethodResponse.recurring) return null
        val maskedPan: String? = (paymentMethodResponse.details as CreditCardDetailResponse).maskedPan
        return if (maskedPan == null) null else ContextProvider.context.getString(R.string.sc_payment_methods_card_mask,
            maskedPan.substring(maskedPan.length - 4)
        )
    }

    /**
     * Only addable methods carry a subtitle; saved cards give null.
     */
    override val subtitle: String? get() {
        return if (paymentMethodResponse.addable) paymentMethodResponse.subtitle else null
    }

    /**
     * Addable methods show the new-card text; saved cards show the card holder's name.
     */
    override val title: String? get() {
        return if (paymentMethodResponse.addable) ContextProvider.context
            .getString(R.string.sc_recurring_payment_new_credit_card) else (paymentMethodResponse.details as CreditCardDetailResponse).cardHolderName
    }

    /**
     * Joins the brand label, chosen by the same rule as instaTitle, with the last four characters
     * of the masked PAN in the item title string. Unlike maskedPan, it checks neither recurring
     * nor addable.
     */
    override fun getTitleWhenSelectedAsPrimary(): String? {
        val cardType =
            if (CreditCardType.getTypeByName((paymentMethodResponse.details as CreditCardDetailResponse).financialInstitution) == CreditCardType.UNKNOWN) (paymentMethodResponse.details as CreditCardDetailResponse).financialInstitution else CreditCardType.getTypeByName((paymentMethodResponse.details as CreditCardDetailResponse).financialInstitution)
                .getName()
        val maskedPan: String? = (paymentMethodResponse.details as CreditCardDetailResponse).maskedPan
        return ContextProvider.context.getString(R.string.sc_payment_methods_item_title,
            cardType,
            if (maskedPan == null) null else maskedPan.substring(maskedPan.length - 4)
        )
    }

    override val validUntil: String? get() {
        if (!paymentMethodResponse.recurring) return null
        val validUntil: Date? = (paymentMethodResponse.details as CreditCardDetailResponse).validUntil
        return if (validUntil == null) null else {
            val calendar = Calendar.getInstance()

            // Both offsets are read for validUntil, after calendar.time is set, so the shift
            // follows the zone and DST rules in force at that date. In UTC-5 the shift is
            // +18,000,000 ms, so a value at UTC midnight on the 1st still prints that month, not
            // the month before.
            calendar.time = validUntil
            val timeZoneOffset: Int = -calendar[Calendar.ZONE_OFFSET] + -calendar[Calendar.DST_OFFSET]
            // Shift the date back by the local zone and DST offset
            calendar.add(Calendar.MILLISECOND, timeZoneOffset)
            // The pattern gives a two-digit month and a two-digit year separated by a slash, in
            // the default locale.
            val simpleDateFormat = SimpleDateFormat("MM/yy", Locale.getDefault())
            simpleDateFormat.format(calendar.time)
        }
    }

    /**
     * True only for a recurring card that has a validUntil, passes the inherited isValid, and has
     * fewer than 30 whole days left. The remaining time is truncated to whole days, so 29.9 days
     * becomes 29 and gives true, while 30.5 days becomes 30 and gives false.
     */
    override val isExpiringSoon: Boolean get() {
        if (!paymentMethodResponse.recurring) return false
        val validUntil: Date? = (paymentMethodResponse.details as CreditCardDetailResponse).validUntil
        return if (validUntil == null) false else isValid
                && (validUntil.time - Date().time).toDuration(DurationUnit.MILLISECONDS).inWholeDays < 30
    }
}
