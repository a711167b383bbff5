/*
 * Renders one selectable payment-method row for a checkout list: a radio button, a title, a
 * horizontal strip of brand icons, and extra content that is shown only while the row is selected.
 * Whether the row is selected is worked out by comparing its type with the selected type held in
 * the view state. The icons come from the state's entry for the same type. Tapping the row only
 * reports its type through onClick, so the caller must update the state for the selection to
 * change.
 */
package app.checkout.payment2

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.checkout.model.ErrorOutcomes as PaymentMethod
import resources.CheckoutIcons
import resources.StringIds
import app.address.text.PaymentMethodType
import app.payment.options.PaymentSelectionViewModel.ViewState.Content
import de.mineto.app.style.composable.extensions.testableId
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.divider.HorizontalDivider

/**
 * Maps an icon value to its drawable, and any value not listed falls back to the default payment
 * icon. The icons are decorative, so they have no content description, and Color.Unspecified keeps
 * their own colors instead of tinting them.
 */
@Composable
private fun showPaymentIcon(paymentMethod: PaymentMethod) {
    val iconRes = when (paymentMethod) {
        PaymentMethod.INVOICE -> CheckoutIcons.ic_payment_invoice
        PaymentMethod.DIRECT_DEBIT -> CheckoutIcons.ic_payment_direct_debit
        PaymentMethod.CASH -> CheckoutIcons.ic_payment_cash
        PaymentMethod.VISA -> CheckoutIcons.ic_payment_visa
        PaymentMethod.MASTERCARD -> CheckoutIcons.ic_payment_mastercard
        PaymentMethod.PAYPAL -> CheckoutIcons.ic_payment_paypal
        else -> CheckoutIcons.ic_payment_default
    }
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        tint = Color.Unspecified
    )
}

@Composable
fun SelectablePaymentMethod(
    state: Content,
    paymentMethodType: PaymentMethodType,
    @StringRes titleResId: Int,
    onClick: ((PaymentMethodType) -> Unit)? = null,
    expandedContent: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // The row counts as selected only when its type equals state.selectedPaymentMethodType.
    val isSelected = paymentMethodType == state.selectedPaymentMethodType
    // The first entry with a matching type wins, and if no entry matches, the icon strip stays
    // empty.
    val paymentIcons = state.paymentMethodsWithVariants.firstOrNull {
        it.paymentMethodType == paymentMethodType
    }?.paymentIcons ?: emptyList()
    // Only these three types get a test id. Any other type gets null, and the modifier is then
    // left as it was.
    val testableId = when (paymentMethodType) {
        PaymentMethodType.MARKET_PAYMENT -> StringIds.payment_method_market_payment
        PaymentMethodType.CREDIT_CARD -> StringIds.payment_method_credit_card
        PaymentMethodType.PAYPAL -> StringIds.payment_method_paypal
        else -> null
    }
    // The whole column is the click target, including the expanded content. With onClick left
    // null, taps do nothing.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick?.invoke(paymentMethodType) }
            .let { if (testableId != null) {
                it.testableId(testableId)
            } else it }
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(Dimensions.Size.SM_2)
        ) {
            // With onClick set to null, the radio button only shows the selection, and taps fall
            // through to the column's clickable.
            RadioButton(
                selected = isSelected,
                onClick = null,
                colors = RadioButtonDefaults.colors(
                    selectedColor = AppColors.primary,
                    unselectedColor = AppColors.unselectedRadioButton
                )
            )

            // weight(1f) lets the title take the remaining width, which pushes the icon strip to
            // the end of the row.
            Text(
                text = stringResource(titleResId),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = Dimensions.Spacing.SM_2),
                style = Body.B1.regular
            )
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1)
            ) {
                items(paymentIcons) {
                    showPaymentIcon(paymentMethod = it)
                }
            }
        }
        // expandedContent runs in AnimatedVisibilityScope. It animates in when this row becomes
        // selected and out when the selected type changes to another one.
        AnimatedVisibility(
            visible = isSelected,
            content = expandedContent
        )
        HorizontalDivider()
    }
}
