/*
 * Turns a credit card payment method response into the texts and images shown for it. An addable
 * entry gets fixed strings and the add icon, while any other entry reads its values from the
 * details, which must be a CreditCardDetailResponse. The brand is resolved with
 * CreditCardType.getTypeByName: a known type supplies its name, icon and background, and an
 * unknown one falls back to the raw financial institution text. The masked PAN, the expiry text
 * and the expiring-soon flag are only produced for recurring methods.
 */
package com.lorrilix.core.payment.methods

import com.lorrilix.core.networking.payment.methods.CreditCardDetailResponse
import com.lorrilix.core.networking.payment.methods.response.PaymentMethodResponse
import com.lorrilix.core.payment.card.CreditCardType
import com.lorrilix.util.util.ContextProvider
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit
import resources.DrawableResources
import resources.StringResources
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class CreditCardPaymentMethod(val paymentMethodResponse: PaymentMethodResponse) :
        PaymentMethod(paymentMethodResponse) {

    override val title: String? get() {
        if (paymentMethodResponse.addable) {
            return ContextProvider.context.getString(StringResources.credit_card_addable_title)
        }

        // This is a hard cast, so details that are null or of another type throw
        // ClassCastException.
        val details = paymentMethodResponse.details as CreditCardDetailResponse

        return details.cardHolderName
    }

    override val titleWhenSelectedAsPrimary: String get() {
        val details = paymentMethodResponse.details as CreditCardDetailResponse

        // If the brand is unknown, the raw institution string is used as it is. Otherwise the
        // type's own name is used.
        val cardType = if (CreditCardType.getTypeByName(details.financialInstitution) ==
                CreditCardType.UNKNOWN) details.financialInstitution else
            CreditCardType.getTypeByName(details.financialInstitution).getName()

        // Only the last four characters of the masked PAN are shown, so it needs at least four
        // characters. A null PAN passes null as the format argument.
        return ContextProvider.context.getString(StringResources.credit_card_title_selected_as_primary,
                cardType, details.maskedPan?.substring(details.maskedPan!!.length - 4))
    }

    override val subtitle: String? get() {
        // Only addable entries show the response subtitle. Any other card has no subtitle.
        return if (paymentMethodResponse.addable) paymentMethodResponse.subtitle else null
    }

    override val instaTitle: String get() {
        if (paymentMethodResponse.addable) {
            return ContextProvider.context.getString(StringResources.credit_card_addable_insta_title)
        }

        val details = paymentMethodResponse.details as CreditCardDetailResponse
        val cardType = CreditCardType.getTypeByName(details.financialInstitution)

        return if (cardType != CreditCardType.UNKNOWN)
            CreditCardType.getTypeByName(details.financialInstitution).getName() else
            details.financialInstitution
    }

    override val instaSubtitle: String? get() {
        return if (paymentMethodResponse.addable) {
            paymentMethodResponse.subtitle
        } else {
            val details = paymentMethodResponse.details as CreditCardDetailResponse
            // Same last-four rule as titleWhenSelectedAsPrimary: the PAN needs at least four
            // characters, and a null PAN passes null.
            ContextProvider.context.getString(StringResources.credit_card_insta_subtitle, details.maskedPan?.substring(
                details.maskedPan!!.length - 4))
        }
    }

    override val imageResource: Int get() {
        if (paymentMethodResponse.addable) {
            return DrawableResources.credit_card_add_icon
        }

        // This is a safe cast, so null or foreign details pass a null institution to getTypeByName
        // instead of throwing. A result of 0 makes the adapter's holder fall through to the
        // base64, hash or fallback image.
        val details = paymentMethodResponse.details as? CreditCardDetailResponse
        return when (CreditCardType.getTypeByName(details?.financialInstitution)) {
            CreditCardType.AMEX -> DrawableResources.credit_card_icon_amex
            CreditCardType.VISA -> DrawableResources.credit_card_icon_visa
            CreditCardType.MASTERCARD -> DrawableResources.credit_card_icon_mastercard
            CreditCardType.DINERSCLUB -> DrawableResources.credit_card_icon_dinersclub
            else -> 0
        }
    }

    /**
     * Only VISA and MASTERCARD have a background. Every other brand, including addable entries,
     * gets null.
     */
    override val background: Int? get() {
        when (CreditCardType.getTypeByName((paymentMethodResponse.details as? CreditCardDetailResponse)?.financialInstitution)) {
            CreditCardType.VISA -> return DrawableResources.credit_card_background_visa
            CreditCardType.MASTERCARD -> return DrawableResources.credit_card_background_mastercard
            else -> {}
        }
        return null
    }

    /**
     * Yields null if the method is not recurring or has no PAN. Otherwise the last four digits are
     * placed in the masked-PAN format string.
     */
    override val maskedPan: String? get() {
        if (!paymentMethodResponse.recurring) {
            return null
        }

        val details = paymentMethodResponse.details as CreditCardDetailResponse

        if (details.maskedPan == null) {
            return null
        }

        return ContextProvider.context.getString(StringResources.credit_card_masked_pan,
                details.maskedPan!!.substring(details.maskedPan!!.length - 4))
    }

    override val validUntil: String? get() {
        if (!paymentMethodResponse.recurring) {
            return null
        }

        val details = paymentMethodResponse.details as CreditCardDetailResponse

        if (details.validUntil == null) {
            return null
        }

        // Shift the date back by the local zone and DST offset before formatting
        val calendar = Calendar.getInstance()
        // The offsets are read for validUntil, not for the current moment, so the shift matches
        // the zone and DST rules in force at that date.
        calendar.time = details.validUntil
        // For example, in a zone at minus five hours the sum is -18,000,000 and the shift is
        // +18,000,000 ms. An instant at 00:00 UTC on the first of a month therefore formats in
        // that month, not the previous one.
        val timeZoneOffsetInMs = -(calendar[Calendar.ZONE_OFFSET] + calendar[Calendar.DST_OFFSET])
        calendar.add(Calendar.MILLISECOND, timeZoneOffsetInMs)

        // The result is month and two-digit year, formatted with the device's default locale.
        val formatter = SimpleDateFormat("MM/yy", Locale.getDefault())
        return formatter.format(calendar.time)
    }

    override val isExpiringSoon: Boolean get() {
        if (!paymentMethodResponse.recurring) {
            return false
        }

        val details = paymentMethodResponse.details as CreditCardDetailResponse

        if (details.validUntil == null) {
            return false
        }

        // Both dates are reduced to calendar days in the system zone, so the time of day plays no
        // part in the month count below.
        val currentDate = Instant.ofEpochMilli(
                Date().time,
        ).atZone(
                ZoneId.systemDefault(),
        ).toLocalDate()

        val validUntilDate = Instant.ofEpochMilli(
                details.validUntil!!.time,
        ).atZone(
                ZoneId.systemDefault(),
        ).toLocalDate()

        // Only whole months are counted. From the 10th, an expiry on the 9th of next month gives
        // 0, which counts as soon, while the 10th of next month gives 1, which does not.
        val monthsBetween = ChronoUnit.MONTHS
                .between(currentDate, validUntilDate)

        // Past dates give negative counts, which are also below 1, so isValid must also hold for
        // the card to be flagged.
        return isValid && monthsBetween < 1
    }
}
