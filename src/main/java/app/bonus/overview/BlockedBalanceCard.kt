/*
 * Shows a bordered card telling the user their balance is blocked, with an error-tinted icon
 * beside a message and a text button that calls onAction. The caller's modifier is extended with
 * full width and a horizontal inset of width on each side, and the button label comes from
 * BlockedBalanceCardSingletons.
 */
package app.bonus.overview

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import app.resources.DrawableIds
import app.resources.ResourceIds

@Composable
fun BlockedBalanceCard(
    onAction: () -> Unit,
    width: Dp,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth precedes the padding, so the card takes the full width but its visible surface
    // is narrowed by width on each side; for example, 360dp minus 2 × 16dp gives 328dp.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = width),
        shape = RoundedCornerShape(Dimensions.Radius.L),
        colors = CardDefaults.cardColors(containerColor = AppColors.background),
        border = BorderStroke(
            width = Dimensions.Border.S,
            color = AppColors.borderTertiary
        )
    ) {
        Row(
            modifier = Modifier
                .padding(
                    start = Dimensions.Spacing.SM_2,
                    top = Dimensions.Spacing.SM_2,
                    end = Dimensions.Spacing.SM_2
                ),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2)
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative
            // and read only the message.
            Icon(
                painter = painterResource(DrawableIds.blockedBalanceIcon),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.error
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1)
            ) {
                Text(
                    text = stringResource(ResourceIds.blockedBalanceMessage),
                    style = Body.B1.regular
                )

                // The shift is applied in the offset lambda at placement, so it does not change
                // the button's measured size; with a 12dp start padding at density 2 the button
                // moves 24px. The start padding is always read for left-to-right direction. The
                // content reuses the single lambda held by BlockedBalanceCardSingletons, so the
                // same reference is passed on every composition.
                TextButton(
                    onClick = onAction,
                    // Shifts the button left by its own start padding so its label lines up with the text above
                    modifier = Modifier.offset {
                        -IntOffset(
                            ButtonDefaults.TextButtonContentPadding.calculateStartPadding(LayoutDirection.Ltr).roundToPx(),
                            0
                        )
                    },
                    content = BlockedBalanceCardSingletons.textButtonLabel
                )
            }
        }
    }
}
