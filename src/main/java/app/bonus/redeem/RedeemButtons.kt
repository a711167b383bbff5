/*
 * Builds the redeem screen's bottom bar from the content state. It first derives a shortcut amount
 * and its label, checks the entered amount against the inclusive activation bounds to pick colors,
 * then lays out both buttons in a top-rounded surface. The secondary button forwards to
 * onRedeemUpperThreshold and the primary to onRedeem.
 */
package app.bonus.redeem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.mappers.PriceFormatter3 as PriceFormatter
import app.resources.ResourceIds
import bonus.redeem.IxreLioActions
import bonus.redeem.IxreLioState
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.button.primary.primaryButtonColors
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton

/**
 * Button bar: a secondary button selecting either the balance or the upper
 * activation threshold (whichever is currently smaller), next to the primary
 * button whose colors change when the entered amount is outside the
 * activation range.
 */
@Composable
fun showButtons(
    state: IxreLioState.Content,
    actions: IxreLioActions,
    compact: Boolean,
    modifier: Modifier = Modifier,
) {
    // The comparison is strict, so a balance equal to the upper threshold shows the maximum label,
    // with the same amount either way; balance 5000 with upper 10000 shows the balance label.
    val showBalance = state.balance < state.upperActivationThreshold
    val secondaryButtonText =
        if (showBalance) {
            stringResource(
                ResourceIds.redeemSelectBalance,
                PriceFormatter
                    .formatCents(state.balance, true),
            )
        } else {
            stringResource(
                ResourceIds.redeemSelectMaximum,
                PriceFormatter
                    .formatCents(state.upperActivationThreshold, true),
            )
        }
    // Mirrors the label choice and yields the smaller of the two values: balance 12000 with upper
    // 10000 gives 10000.
    val secondaryButtonValue = if (showBalance) state.balance else state.upperActivationThreshold
    // Both bounds are inclusive: with bounds 1000 and 10000, amounts 1000 and 10000 are valid and
    // 999 is not.
    val validAmount =
        state.lowerActivationThreshold <= state.redeemAmount &&
            state.redeemAmount <= state.upperActivationThreshold

    // Default colors while the amount lies within the activation range,
    // alternative colors otherwise.
    val redeemButtonColors =
        if (validAmount) {
            ButtonDefaults.primaryButtonColors()
        } else {
            ButtonDefaults.primaryButtonColors(
                containerColor = AppColors.buttonBackground,
                contentColor = AppColors.secondary,
            )
        }

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = Dimensions.Radius.L, topEnd = Dimensions.Radius.L),
        color = AppColors.background,
    ) {
        Row(
            modifier =
                Modifier.padding(
                    horizontal = Dimensions.Spacing.SM_2,
                    vertical = if (compact) Dimensions.Spacing.SM_2 else Dimensions.Spacing.SM_3,
                ),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
        ) {
            SecondaryButton(
                text = secondaryButtonText,
                onClick = actions.onRedeemUpperThreshold,
                modifier = Modifier.weight(1f),
                enabled = secondaryButtonValue != state.redeemAmount,
                autoResizeText = true,
            )

            PrimaryButton(
                text = stringResource(ResourceIds.redeemButton),
                onClick = actions.onRedeem,
                enabled = state.errorHint == null,
                colors = redeemButtonColors,
                showLoadingIndicator = state.redeemInProgress,
            )
        }
    }
}
