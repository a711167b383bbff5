/*
 * Renders a basket cost summary as a Compose column. SummarySection stacks the cost rows from
 * SummaryCostUnits, a divider, the payable total and a closing divider on a deep background.
 * SummaryCostUnits calls the row composables in a fixed order: products, beverages, DrataTec
 * deposit, service fee and, when isOnlinePickupOrMls is true, optional fees. Each row reads its
 * own fields from the same BasketSummaryView. The beverage, deposit and optional-fee rows hide
 * themselves when their amount is null or zero, or when the mode does not match. Taps go up
 * through one SummaryAction callback, and three private mappings pick string resources from the
 * DeliveryMode.
 */
package app.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.basket.BasketSummaryView
import app.market.DeliveryMode
import app.market.FulfillmentType
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.divider.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.text.font.FontWeight
import de.mineto.app.basket.R
import ui.summary.PriceText
import ui.summary.SimpleSummaryRow
import ui.summary.SummaryTotalPrice

/**
 * onAction defaults to a no-op, so a caller that passes none still gets every row, but taps on
 * them do nothing.
 */
@Composable
fun SummarySection(
    data: BasketSummaryView,
    modifier: Modifier = Modifier,
    onAction: (SummaryAction) -> Unit = {}
) {

    Column(
        modifier = modifier
            .background(color = AppColors.deepBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SummaryCostUnits(data = data, clickActions = onAction)
        HorizontalDivider()
        // showMarket reads the same isOnlinePickupOrMls flag that gates the OptionalFees call
        // below, so both depend on one value.
        SummaryTotalPrice(
            price = data.payableTotal,
            showMarket = data.isOnlinePickupOrMls,
            marketType = data.marketType
        )
        HorizontalDivider()
    }
}

@Composable
fun SummaryCostUnits(
    data: BasketSummaryView,
    modifier: Modifier = Modifier,
    clickActions: (SummaryAction) -> Unit
) {
    Column(
        modifier = modifier.padding(vertical = Dimensions.Spacing.SM_1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Products(data)
        Beverages(data, clickActions)
        DrataTecDeposit(data, clickActions)
        ServiceFee(data, clickActions)
        // The same isOnlinePickupOrMls flag also drives showDeliveryTaxMessage in SummarySection, so optional fees
        // and that message are shown or hidden together.
        if (data.isOnlinePickupOrMls) {
            OptionalFees(data, clickActions)
        }
    }
}

@Composable
private fun ServiceFee(
    data: BasketSummaryView,
    clickActions: (SummaryAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // serviceType chooses both the row label (via getFulfillmentHintRes) and the fallback button
    // text (via getFulfillmentIconRes). For UNKNOWN the two differ: the label comes from the
    // pickup hint and the text from the delivery icon string.
    val deliveryMode = data.serviceType
    SimpleSummaryRow(
        modifier = modifier,
        label = stringResource(id = getFulfillmentHintRes(deliveryMode)),
        content = {
            val serviceFeePrice = data.serviceFee
            if (serviceFeePrice != null) {
                // A non-null fee is printed even when it is 0 cents, whereas the beverage and
                // deposit rows require a positive amount.
                PriceText(price = serviceFeePrice)
            } else {
                // With no service fee, the row shows a tappable text instead, and tapping it
                // emits TimeSlotClick rather than a price action.
                TextButton(onClick = { clickActions(SummaryAction.TimeSlotClick) }) {
                    Text(
                        text = stringResource(id = getFulfillmentIconRes(deliveryMode)),
                        style = Body.B1.regular.copy(fontWeight = FontWeight.Bold)
                    )
                }
            }
        }
    )
}

@Composable
private fun Beverages(
    data: BasketSummaryView,
    clickActions: (SummaryAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val beveragesPrice = data.obneRix
    val depositPrice = data.beverageDeposit
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The beverages row needs a non-null price with positive cents, and unlike the deposit row
        // it ignores serviceType. For example, a price of 0 cents hides it, while 250 cents shows
        // it in either mode.
        if (beveragesPrice != null && beveragesPrice.cents > 0) {
            SimpleSummaryRow(
                label = stringResource(id = R.string.beverages_label),
                content = { PriceText(price = beveragesPrice) }
            )
        }
        // The deposit row needs all three conditions: a non-null price, DELIVERY mode and a
        // positive amount. Pickup orders never show it.
        if (depositPrice != null
            && data.serviceType == DeliveryMode.DELIVERY
            && depositPrice.cents > 0
        ) {
            // Tapping this row emits ObneRixInfoClick, which carries no price, while the other
            // tappable fee rows send DetailsClick with their own price.
            SimpleSummaryRow(
                label = stringResource(id = R.string.beverages_deposit_label),
                content = { PriceText(price = depositPrice) },
                onClick = { clickActions(SummaryAction.ObneRixInfoClick) }
            )
        }
    }
}

@Composable
private fun OptionalFees(
    data: BasketSummaryView,
    clickActions: (SummaryAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // marketType (FulfillmentType) decides whether the block appears and which rows it holds.
    // serviceType (DeliveryMode) only chooses the header text.
    val fulfillmentType = data.marketType
    // The block appears only for PICKUP or MLS fulfillment, and only when substitutesDeposit or
    // transportBoxDeposit is positive. A null value counts as 0 here, so two null or zero fees
    // hide the header as well.
    if ((fulfillmentType == FulfillmentType.PICKUP
                || fulfillmentType == FulfillmentType.MLS)
        && ((data.substitutesDeposit?.cents ?: 0) > 0 || (data.transportBoxDeposit?.cents ?: 0) > 0)
    ) {
        val deliveryMode = data.serviceType
        val serviceFee = data.substitutesDeposit
        val bagFee = data.transportBoxDeposit
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.padding(top = Dimensions.Spacing.SM_2))
            // The header text comes from getFulfillmentLabelRes, where DELIVERY and UNKNOWN both
            // map to the delivery label.
            Text(
                text = stringResource(id = getFulfillmentLabelRes(deliveryMode)),
                modifier = Modifier.padding(
                    horizontal = Dimensions.Spacing.SM_2,
                    vertical = Dimensions.Spacing.SM_1,
                ),
                style = Headline.H5.roboto,
            )
            // The service fee row is limited to PICKUP. Under MLS only the bag row below can
            // appear, even if substitutesDeposit is positive.
            if (serviceFee != null && fulfillmentType == FulfillmentType.PICKUP) {
                if (serviceFee.cents > 0) {
                    SimpleSummaryRow(
                        label = stringResource(id = R.string.optional_fee_service),
                        content = { PriceText(price = serviceFee) },
                        onClick = { clickActions(SummaryAction.DetailsClick(serviceFee)) }
                    )
                }
            }

            // The bag row is allowed under both PICKUP and MLS. For example, MLS with a
            // transportBoxDeposit of 150 cents shows the header and this row only.
            if (bagFee != null && bagFee.cents > 0) {
                SimpleSummaryRow(
                    label = stringResource(id = R.string.optional_fee_bag),
                    content = { PriceText(price = bagFee) },
                    onClick = { clickActions(SummaryAction.DetailsClick(bagFee)) }
                )
            }
        }
    }
}

@Composable
private fun Products(
    data: BasketSummaryView,
    modifier: Modifier = Modifier
) {
    // The label gets productCount as its format argument, and this row always shows, even when other rows
    // are hidden.
    SimpleSummaryRow(
        modifier = modifier,
        label = stringResource(id = R.string.products_count, data.productCount),
        content = { PriceText(price = data.productsPrice) }
    )
}

@Composable
private fun DrataTecDeposit(
    data: BasketSummaryView,
    clickActions: (SummaryAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val price = data.drataTecDeposit
    val deliveryMode = data.serviceType
    // This uses the same gate as the beverage deposit: a non-null price, DELIVERY mode and
    // positive cents. Under PICKUP or UNKNOWN the row is hidden whatever the amount.
    if (price != null
        && deliveryMode == DeliveryMode.DELIVERY
        && price.cents > 0
    ) {
        SimpleSummaryRow(
            modifier = modifier,
            label = stringResource(id = R.string.reusable_bag_deposit),
            content = { PriceText(price = price) },
            onClick = { clickActions(SummaryAction.DetailsClick(price)) }
        )
    }
}

/**
 * Each mapping is an exhaustive when over DeliveryMode used as an expression, so a new enum value
 * stops these three functions compiling until it gets a branch.
 */
private fun getFulfillmentLabelRes(deliveryMode: DeliveryMode): Int =
    when (deliveryMode) {
        DeliveryMode.DELIVERY -> R.string.fulfillment_label_delivery
        DeliveryMode.PICKUP -> R.string.fulfillment_label_pickup
        DeliveryMode.UNKNOWN -> R.string.fulfillment_label_delivery
    }

private fun getFulfillmentHintRes(deliveryMode: DeliveryMode): Int =
    when (deliveryMode) {
        DeliveryMode.DELIVERY -> R.string.fulfillment_hint_delivery
        DeliveryMode.PICKUP -> R.string.fulfillment_hint_pickup
        // Unlike the label and icon mappings, UNKNOWN falls back to the pickup string here.
        DeliveryMode.UNKNOWN -> R.string.fulfillment_hint_pickup
    }

/**
 * This returns a string resource id, not a drawable. ServiceFee renders it as bold text on the
 * time-slot button.
 */
private fun getFulfillmentIconRes(deliveryMode: DeliveryMode): Int =
    when (deliveryMode) {
        DeliveryMode.DELIVERY -> R.string.fulfillment_icon_delivery
        DeliveryMode.PICKUP -> R.string.fulfillment_icon_pickup
        DeliveryMode.UNKNOWN -> R.string.fulfillment_icon_delivery
    }
