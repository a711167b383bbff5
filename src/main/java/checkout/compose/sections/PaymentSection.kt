/*
 * Renders the checkout payment area by branching on the payment-method state. It shows a prompt
 * cell plus button when no method is chosen, a summary cell when one is, and a market-payment
 * summary for market-only fulfillment. Clicks go to onPaymentClick with a payload that depends on
 * the state, while the two invalid states are only logged. The extension at the end turns a
 * payment type and a fulfillment type into the subtitle string resource.
 */
package checkout.compose.sections

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.address.text.PaymentMethodType
import app.checkout.model.CheckoutState
import app.logging2.Logger2
import app.market.FulfillmentType
import checkout.compose.ImageTitleSubtitleActionCell
import resources.CheckoutIcons
import resources.StringIds
import de.mineto.app.style.composable.extensions.testableId
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.divider.HorizontalDivider

/**
 * The callback takes Any because defined states pass the Boolean allowOnlinePayment, while the
 * undefined state passes optionsParams or a fallback string, so callers must check what they
 * receive.
 */
@Composable
fun PaymentSection(
    data: CheckoutState.PaymentMethodState,
    onPaymentClick: (Any) -> Unit
) {
    when (data) {
        is CheckoutState.PaymentMethodState.DefinedPaymentState -> {
            // A defined state whose selected method is UNKNOWN has no subtitle to show, so it
            // falls back to the choose-payment prompt while still passing allowOnlinePayment to
            // the callback.
            if (data.selectedPaymentMethod != PaymentMethodType.UNKNOWN) {
                DefinedPayment(data) {
                    onPaymentClick(data.allowOnlinePayment)
                }
            } else {
                UndefinedPayment { onPaymentClick(data.allowOnlinePayment) }
            }
        }
        is CheckoutState.PaymentMethodState.UndefinedPaymentState -> UndefinedPayment {
            // A null optionsParams is replaced here so the callback always receives a non-null
            // value.
            onPaymentClick(data.optionsParams ?: "")
        }
        is CheckoutState.PaymentMethodState.MarketOnlyPaymentState -> DefinedMarketOnlyWithMarketPayment(data.deliveryType)
        // States without payment information cannot be rendered; they are only reported.
        is CheckoutState.PaymentMethodState.UndefinedDeliveryState -> Logger2.logSafely(
            message = "UndefinedDeliveryWithoutPaymentInformation is an invalid state for UI: $data",
            throwable = IllegalStateException("Missing payment information for delivery."),
            tag = "CheckoutScreen@PaymentSection"
        )
        is CheckoutState.PaymentMethodState.MarketWithoutPaymentState -> Logger2.logSafely(
            message = "DefinedMarketWithoutPaymentMethods is an invalid state: $data",
            throwable = IllegalStateException("Missing payment information for pickup."),
            tag = "CheckoutScreen@PaymentSection"
        )
    }
}

@Composable
private fun UndefinedPayment(onClick: () -> Unit) {
    Column {
        ImageTitleSubtitleActionCell(
            imageRes = CheckoutIcons.paymentIcon,
            title = stringResource(StringIds.paymentTitle),
            subtitle = stringResource(StringIds.paymentSubtitle),
            action = onClick,
        )
        // The button and the cell above share the same onClick, so tapping either one invokes the
        // same callback.
        PrimaryButton(
            text = stringResource(StringIds.choosePayment),
            onClick = onClick,
            modifier = Modifier
                .padding(
                    start = Dimensions.Spacing.SM_2,
                    top = Dimensions.Spacing.SM_1,
                    end = Dimensions.Spacing.SM_2,
                    bottom = Dimensions.Spacing.SM_2
                )
                .testableId(StringIds.paymentTestId)
                .fillMaxWidth(),
        )
    }
}

@Composable
private fun DefinedPayment(
    data: CheckoutState.PaymentMethodState.DefinedPaymentState,
    onClick: () -> Unit
) {
    Column {
        // The action comes from takeIf, so it becomes null when allowOnlinePayment is false and
        // the summary gets no click handler.
        ImageTitleSubtitleActionCell(
            imageRes = CheckoutIcons.paymentIcon,
            title = stringResource(StringIds.paymentTitle),
            subtitle = stringResource(
                id = data.selectedPaymentMethod.getPaymentMethodStringRes(data.deliveryType)
            ),
            action = onClick.takeIf { data.allowOnlinePayment }
        )
        HorizontalDivider()
    }
}

@Composable
private fun DefinedMarketOnlyWithMarketPayment(fulfillmentType: FulfillmentType) {
    Column {
        // Unlike the other two cells, no action is passed here, and nothing in this summary
        // forwards a click to onPaymentClick.
        ImageTitleSubtitleActionCell(
            imageRes = CheckoutIcons.paymentIcon,
            title = stringResource(StringIds.paymentTitle),
            subtitle = stringResource(
                id = PaymentMethodType.MARKET_PAYMENT.getPaymentMethodStringRes(fulfillmentType)
            )
        )
        HorizontalDivider()
    }
}

/**
 * Only MARKET_PAYMENT depends on the fulfillment type. For example, MARKET_PAYMENT with MLS yields
 * marketMls, while MARKET_PAYMENT with PICKUP yields marketGeneric.
 */
@StringRes private fun PaymentMethodType.getPaymentMethodStringRes(fulfillmentType: FulfillmentType) = when (this) {
    PaymentMethodType.APPLE_PAY -> StringIds.applePay
    PaymentMethodType.PAYPAL -> StringIds.paypal
    PaymentMethodType.DIRECT_DEBIT -> StringIds.directDebit
    PaymentMethodType.GOOGLE_PAY -> StringIds.googlePay
    PaymentMethodType.INVOICE -> StringIds.invoice
    PaymentMethodType.CREDIT_CARD -> StringIds.creditCard
    PaymentMethodType.MARKET_PAYMENT -> when(fulfillmentType) {
        FulfillmentType.MLS -> StringIds.marketMls
        FulfillmentType.POI,
        FulfillmentType.PICKUP,
        FulfillmentType.DELIVERY,
        FulfillmentType.UNKNOWN -> StringIds.marketGeneric
    }
    // UNKNOWN also maps to marketGeneric, although PaymentSection sends UNKNOWN selections to the
    // prompt before this mapping is reached.
    PaymentMethodType.UNKNOWN -> StringIds.marketGeneric
}
