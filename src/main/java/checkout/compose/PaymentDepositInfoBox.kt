/*
 * Shows a rounded info box about a deposit: a red-tinted info icon next to a column holding
 * formatted text and a compact text link. `PaymentDepositInfoBox` passes its two amounts to
 * `DepositInfoText`, which picks one of two string resources, and it forwards `action` unchanged
 * to the link's click handler.
 */
package checkout.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.IconEndCompactTextLink
import de.mineto.app.style.composable.view.text.styled.StyledHtmlText
import resources.StringIds
import resources.DrawableResources

/**
 * Example: amount 2.5 uses the two-argument string with (2.5, value), while amount null, 0 or -1
 * falls back to the one-argument string containing only `value`.
 */
@Composable
private fun DepositInfoText(amount: Float?, value: Float, modifier: Modifier = Modifier) {
    // The amount is only mentioned when a positive one is given
    val pfandText = if (amount != null && amount > 0) {
        // Arguments are passed as amount first, then value, so the placeholders in the resource
        // must follow that order.
        stringResource(StringIds.depositInfoWithAmount, amount, value)
    } else {
        stringResource(StringIds.depositInfo, value)
    }
    // The resolved string is passed as `htmlString`, so any markup in the resource is styled
    // rather than shown as plain text.
    StyledHtmlText(htmlString = pfandText, modifier = modifier, textAppearance = R.style.App_TextAppearance_Body1)
}

@Composable
fun PaymentDepositInfoBox(amountToPay: Float?, pfandRueckgabeValue: Float, action: () -> Unit) {
    // The outer Box paints `AppColors.background` behind the rounded row, and that colour shows at
    // the corners.
    Box(modifier = Modifier.background(AppColors.background), contentAlignment = Alignment.TopStart) {
        // Padding comes after the background, so it sits inside the rounded fill; the top padding
        // differs from the bottom padding.
        Row(
            modifier = Modifier
                .background(
                    AppColors.deepBackground,
                    RoundedCornerShape(Dimensions.Radius.M),
                )
                .padding(
                    start = Dimensions.Spacing.SM_2,
                    top = Dimensions.Spacing.SM_3,
                    end = Dimensions.Spacing.SM_2,
                    bottom = Dimensions.Spacing.SM_1,
                ),
        ) {
            // Unlike a purely decorative icon, this one has a content description, so screen
            // readers announce it.
            Icon(
                painter = painterResource(id = DrawableResources.infoIcon),
                contentDescription = stringResource(StringIds.depositInfoIconDescription),
                tint = Color.Red,
            )

            Column(modifier = Modifier.padding(start = Dimensions.Spacing.SM_1)) {
                // This start padding adds to the column's own start padding, so the text is
                // indented further than the link below it.
                DepositInfoText(
                    amount = amountToPay,
                    value = pfandRueckgabeValue,
                    modifier = Modifier.padding(start = Dimensions.Spacing.SM_1),
                )

                IconEndCompactTextLink(
                    text = stringResource(StringIds.depositInfoLink),
                    endIconRes = DrawableResources.linkIcon,
                    onClick = action,
                )
            }
        }
    }
}
