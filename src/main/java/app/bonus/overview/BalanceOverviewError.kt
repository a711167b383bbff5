/*
 * Shows an error card for the balance overview. The card is rounded and outlined, and holds an
 * illustration next to a message and an outlined button that calls onRetry. The card fills the
 * available width minus horizontalPadding on each side. Inside it, a row centres the image and the
 * text column vertically and keeps a fixed gap between them. The card keeps no state of its own,
 * so a retry only ever goes through the callback.
 */
package app.bonus.overview

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import resource.R

@Composable
internal fun BalanceOverviewError(
    onRetry: () -> Unit,
    horizontalPadding: Dp,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier starts the chain, so anything it sets applies outside the full width
    // and horizontal padding added here.
    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding),
        shape = RoundedCornerShape(Dimensions.Radius.L),
        colors =
            CardDefaults.cardColors(
                containerColor = AppColors.background,
            ),
        border =
            BorderStroke(
                width = Dimensions.Border.S,
                color = AppColors.borderTertiary,
            ),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(Dimensions.Spacing.SM_2),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription makes accessibility services treat the image as
            // decorative. The padding sits inside the fixed size, so it shrinks the drawn image
            // rather than enlarging the box.
            Image(
                painter = painterResource(R.drawable.balance_overview_error_image),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(Dimensions.Size.LG_4)
                        .padding(Dimensions.Spacing.SM_0_25),
            )
            // The text's start inset is taken from the button's default content padding for
            // left-to-right layout, whatever the current layout direction is.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Lines the text up with the label of the button below it
                Text(
                    text = stringResource(R.string.balance_overview_error),
                    modifier =
                        Modifier.padding(
                            start = ButtonDefaults.ContentPadding.calculateStartPadding(LayoutDirection.Ltr),
                            top = ButtonDefaults.ContentPadding.calculateTopPadding(),
                        ),
                    style = Body.B2.regular,
                )
                // Pressing the button forwards straight to onRetry, and its label comes from a
                // string resource.
                OutlinedButton(
                    onClick = onRetry,
                    content = { Text(text = stringResource(R.string.balance_activate_button)) },
                )
            }
        }
    }
}
