/*
 * Draws a rounded banner on the success notification background with an info icon, a claim message
 * and a full-width secondary button. It keeps no state: both texts come from string resources, and
 * its only output is the caller's onClick, which runs when the button is pressed.
 */
package welnorix

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import res.R

@Composable
fun WelnoRixRefundableRecurring(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier applies only to this outer surface. The inner layouts start from a
    // fresh Modifier, so outer size or padding does not pass into them.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Spacing.SM_1),
        color = AppColors.successNotificationBackground,
    ) {

        Column(
            modifier = Modifier.padding(Dimensions.Spacing.SM_2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Top alignment keeps the icon level with the first line of the message when the
            // message wraps.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_info_account),
                    contentDescription = null,
                    alignment = Alignment.TopStart
                )
                HorizontalSpacer(Dimensions.Spacing.SM_2)
                Text(
                    text = stringResource(id = R.string.product_claim_page_refundable_recurring_user_claim_banner_z),
                    style = Body.B1.regular
                )

            }
            VerticalSpacer(Dimensions.Spacing.SM_2)
            // Fills the padded column, so the button spans the banner minus SM_2 on each side.
            SecondaryButton(
                text = stringResource(id = R.string.product_claim_page_refundable_recurring_user_claim_button_y),
                onClick = onClick,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
