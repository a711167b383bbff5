/*
 * Draws a full-width, rounded outlined button whose border, icon tint and bold label all use
 * AppColors.textPrimary. The icon and label sit in one row, centred vertically and spaced by
 * SM_0_5. The click is handed straight to the caller's onClick with no state of its own.
 */
package app.checkout.directdebit

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions.Border
import de.mineto.app.style.composable.values.Dimensions.Radius
import de.mineto.app.style.composable.values.Dimensions.Spacing

@Composable
fun PaymentSelectionExpandedContentButton(
    @StringRes textRes: Int,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit
) {
    OutlinedButton(
        onClick = onClick,
        shape = RoundedCornerShape(Radius.M),
        border = BorderStroke(Border.M, AppColors.textPrimary),
        contentPadding = PaddingValues(Spacing.SM_1_5)
    ) {
        // The Box fills the button's content width and centres the Row inside it. The icon and
        // label therefore stay centred however wide the button is laid out.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Spacing.SM_0_5),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // contentDescription is null, so the icon is not described on its own. The label
                // text next to it carries the meaning.
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    tint = AppColors.textPrimary
                )
                // The label is looked up with stringResource, so textRes must be a valid string
                // resource id. The same applies to iconRes with painterResource.
                Text(
                    text = stringResource(textRes),
                    style = Headline.H6.roboto,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.textPrimary
                )
            }
        }
    }
}
