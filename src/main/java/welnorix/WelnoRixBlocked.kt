/*
 * Renders the notice for a blocked refund: a rounded card with the notification background holding
 * an info icon beside a column of explanation text and a text link. Only the link is interactive,
 * and it calls the onClick passed in unchanged.
 */
package welnorix

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import res.R

@Composable
fun WelnoRixBlocked(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier goes on the Surface, so any sizing or outer spacing applies to the
    // whole card including its background and rounded shape.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Spacing.SM_1),
        color = AppColors.infoNotificationBackground,
    ) {
        Row(
            modifier = Modifier.padding(Dimensions.Spacing.SM_2)
        ) {
            // The row sets no vertical alignment, so its default Top keeps the icon at the top of
            // the row however tall the text column grows.
            Image(
                painter = painterResource(
                    id = R.drawable.ic_info,
                ),
                contentDescription = null,
                alignment = Alignment.TopStart,
            )
            // Same SM_2 width as the row padding, so the gap matches the inset from the card edge.
            HorizontalSpacer(width = Dimensions.Spacing.SM_2)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(
                        id = R.string.product_claim_blocked
                    ),
                    style = Body.B1.regular,
                )
                VerticalSpacer(height = Dimensions.Spacing.SM_2)
                // offset moves only where the link is drawn, not the space it occupies, so the
                // link appears SM_1 further left than the text above without changing the column's
                // measured layout.
                DefaultTextLink(
                    text = stringResource(
                        id = R.string.product_claim_blocked_link
                    ),
                    modifier = Modifier
                        .offset(
                            x = -Dimensions.Spacing.SM_1,
                        ),
                    onClick = onClick
                )
            }
        }
    }
}
