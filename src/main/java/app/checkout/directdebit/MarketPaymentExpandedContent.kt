/*
 * Shows the info box for the market payment method, with its icon and text chosen by fulfillment
 * type. The first MARKET_PAYMENT entry in the given list supplies the variants. For MLS, the text
 * depends on which mix of cash, credit card and debit card those variants contain. Any other or
 * null fulfillment type gets the default text. When an MLS list holds none of the three kinds, the
 * helper logs it and returns null, and no box is drawn.
 */
package app.checkout.directdebit

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.address.text.PaymentMethodType
import app.checkout.model.ErrorOutcomes as PaymentMethod
import app.checkout.payment2.InfoBox
import resources.CheckoutIcons
import resources.StringIds
import app.logging2.Logger2
import app.market.FulfillmentType
import payment.methods.PaymentMethodWithVariant
import de.mineto.app.style.composable.values.Dimensions.Spacing

@Composable
fun MarketPaymentExpandedContent(
    paymentMethodsWithVariants: List<PaymentMethodWithVariant>,
    fulfillmentType: FulfillmentType?
) {
    // find returns the first match only. If no entry has MARKET_PAYMENT, marketPayment is null and
    // orEmpty turns the variants into an empty list.
    val marketPayment = paymentMethodsWithVariants.find {
        it.paymentMethodType == PaymentMethodType.MARKET_PAYMENT
    }
    val paymentVariants = marketPayment?.paymentVariants.orEmpty()

    // A null fulfillmentType fails this check and gets otherIcon.
    val icon = if (fulfillmentType == FulfillmentType.MLS) CheckoutIcons.mlsIcon else CheckoutIcons.otherIcon
    val infoString = when (fulfillmentType) {
        FulfillmentType.MLS -> infoStringFromAvailablePaymentVariants(paymentVariants)
        else -> StringIds.marketInfoDefault
    }

    // infoString is null only on the MLS path when no branch of the helper matched, so nothing is
    // rendered.
    infoString?.let {
        InfoBox(
            icon = icon,
            textRes = it,
            modifier = Modifier.padding(
                start = Spacing.SM_2,
                end = Spacing.SM_2,
                bottom = Spacing.SM_2
            )
        )
    }
}

@StringRes
@Composable
private fun infoStringFromAvailablePaymentVariants(paymentVariants: List<PaymentMethod>): Int? {
    // The seven branches cover every mix of cash present, any credit card and any debit card,
    // except the one with none of the three. No two can be true at once, so their order does not
    // change the result. For example, [CASH, a debit variant] gives cashDebitInfo. Variants that
    // are none of the three kinds do not affect the choice.
    return when {

        // Cash, credit card and debit card.
        paymentVariants.contains(PaymentMethod.CASH) && paymentVariants.any { it.isCreditCard } && paymentVariants.any { it.isDebitCard } -> StringIds.cashCreditDebitInfo

        // Cash and debit card.
        paymentVariants.contains(PaymentMethod.CASH) && paymentVariants.none { it.isCreditCard } && paymentVariants.any { it.isDebitCard } -> StringIds.cashDebitInfo

        // Cash and credit card.
        paymentVariants.contains(PaymentMethod.CASH) && paymentVariants.any { it.isCreditCard } && paymentVariants.none { it.isDebitCard } -> StringIds.cashCreditInfo

        // Only cash.
        paymentVariants.contains(PaymentMethod.CASH) && paymentVariants.none { it.isCreditCard } && paymentVariants.none { it.isDebitCard } -> StringIds.cashOnlyInfo

        // Credit card and debit card, no cash.
        paymentVariants.contains(PaymentMethod.CASH).not() && paymentVariants.any { it.isCreditCard } && paymentVariants.any { it.isDebitCard } -> StringIds.creditDebitInfo

        // Only debit card.
        paymentVariants.contains(PaymentMethod.CASH).not() && paymentVariants.none { it.isCreditCard } && paymentVariants.any { it.isDebitCard } -> StringIds.debitOnlyInfo

        // Only credit card.
        paymentVariants.contains(PaymentMethod.CASH).not() && paymentVariants.any { it.isCreditCard } && paymentVariants.none { it.isDebitCard } -> StringIds.creditOnlyInfo

        else -> {
            // Reached when there is no cash, no credit card and no debit card, for example with
            // the empty list that results when no MARKET_PAYMENT entry exists.
            Logger2.logSafely(
                message = "MLS Market Payment without valid payment Variants",
                throwable = IllegalStateException("Invalid Payment Variants"),
                tag = "MarketPaymentExpandedContent@getInfoStringFromAvailablePaymentVariants"
            )
            // Returning null makes the caller skip the InfoBox instead of showing text for a mix
            // it does not cover.
            null
        }
    }
}
