/*
 * Draws one clickable voucher row with a leading voucher icon, a fixed title above a
 * caller-supplied subtitle, an optional warning icon and a trailing arrow. The whole row sits
 * inside one Surface, so a tap anywhere on it calls onClick.
 */
package voucher

import resources.CheckoutIcons
import resources.StringIds
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import de.mineto.app.style.composable.theme.text.Body.B1
import de.mineto.app.style.composable.theme.text.Headline.H5
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun VoucherActionCell(
    subtitle: String,
    hasValidationIssues: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Passing onClick to Surface makes the entire cell the touch target, and contentColor gives
    // the Texts and the untinted arrow their text color.
    Surface(
        onClick = onClick,
        modifier = modifier,
        color = AppColors.background,
        contentColor = AppColors.textPrimary
    ) {
        Row(
            modifier = Modifier.padding(Dimensions.Spacing.SM_1),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Leading voucher icon drawn in its own colors
            Icon(
                painter = painterResource(CheckoutIcons.voucher),
                contentDescription = null,
                tint = Color.Unspecified,
            )

            // weight(1f) gives the text column all the width left over after the icons, so a long
            // subtitle wraps or is cut off instead of pushing the warning and arrow out of the
            // row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(StringIds.voucherTitle),
                    style = H5.roboto,
                )
                // The subtitle is capped at two lines, and anything longer ends in an ellipsis.
                Text(
                    text = subtitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = B1.regular,
                )
            }

            // The warning icon appears only when hasValidationIssues is true. Unlike the
            // decorative leading icon, it has a content description, so accessibility services can
            // announce it. Its Unspecified tint keeps the drawable's own colors.
            if (hasValidationIssues) {
                Icon(
                    painter = painterResource(CheckoutIcons.warning),
                    contentDescription = stringResource(StringIds.voucherWarningDescription),
                    tint = Color.Unspecified,
                )
            }

            // This icon has no tint argument, so it uses the Surface's contentColor.
            Icon(
                painter = painterResource(CheckoutIcons.arrow),
                contentDescription = stringResource(StringIds.voucherActionDescription),
            )
        }
    }
}
