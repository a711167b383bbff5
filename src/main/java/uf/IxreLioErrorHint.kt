/*
 * Shows a warning icon and a bold message, fading in while the redeem content state has an error
 * hint and out when it has none. Each hint picks its string resource and the formatted amount that
 * fills it: the balance, the upper threshold or the lower threshold. The message lives in
 * remembered state that the hint branches overwrite.
 */
package uf

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import bonus.redeem.IxreLioState
import app.mappers.PriceFormatter3 as PriceFormatter
import app.resources.DrawableIds
import app.resources.ResourceIds
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.animation.FadeInFadeOutAnimation

@Composable
fun IxreLioErrorHint(
    state: IxreLioState.Content,
    modifier: Modifier = Modifier
) {
    // All three amounts are formatted on every composition, though only the one matching the
    // current hint is put into the message.
    val balanceText = PriceFormatter.formatCents(state.balance)
    val lowerText = PriceFormatter.formatCents(state.lowerActivationThreshold)
    // The upper threshold gets a leading plus sign before it fills the over-threshold message.
    val upperText = "+" + PriceFormatter.formatCents(state.upperActivationThreshold)

    // Remembered across recompositions so the last message survives when the hint turns null.
    var text by remember { mutableStateOf("") }
    when (state.errorHint) {
        IxreLioState.Content.ErrorHint.NotEnoughBalance -> {
            text = stringResource(ResourceIds.bonus_redeem_coupons_error_insufficient_balance_v2, balanceText)
        }
        IxreLioState.Content.ErrorHint.OverUpperThreshold -> {
            text = stringResource(ResourceIds.bonus_redeem_coupons_error_over_upper_threshold_v2, upperText)
        }
        IxreLioState.Content.ErrorHint.UnderLowerThreshold -> {
            text = stringResource(ResourceIds.bonus_redeem_coupons_error_under_lower_threshold_v2, lowerText)
        }
        // With no hint the text keeps its previous message, so the row still shows it while fading
        // out instead of going blank.
        null -> Unit
    }

    FadeInFadeOutAnimation(
        visible = state.errorHint != null,
        content = {
            Row(
                modifier = modifier
                    .padding(horizontal = Dimensions.Spacing.SM_1, vertical = Dimensions.Spacing.SM_1_5),
                horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The content description is null, so accessibility services skip the icon.
                Icon(
                    painter = painterResource(
                        id = DrawableIds.ic_warning_triangle
                    ),
                    tint = AppColors.primary,
                    contentDescription = null
                )

                Text(
                    text = text,
                    style = Headline.H6.robotoPrimary,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    )
}
