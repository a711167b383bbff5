/*
 * Renders the notice for a refund offered for the first time: a rounded info-box card with a
 * headline, an explanation and a full-width secondary button that calls the onClick passed in.
 */
package welnorix

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import res.R

@Composable
fun WelnoRixRefundableFirstTime(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Uses infoBoxBackground, a different colour from the blocked notice's
    // infoNotificationBackground.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Spacing.SM_1),
        color = AppColors.infoBoxBackground,
    ) {
        Column(
            modifier = Modifier.padding(Dimensions.Spacing.SM_2)
        ) {
            // Both texts add SM_1 horizontal padding inside the column's SM_2 padding, so they sit
            // SM_2 plus SM_1 from the card edge while the button below sits only SM_2 in.
            Text(
                modifier = Modifier.padding(
                    horizontal = Dimensions.Spacing.SM_1
                ),
                text = stringResource(
                    id = R.string.product_claim_refundable_first_time_title
                ),
                style = Headline.H5.roboto,
            )
            // The title-to-body gap is SM_1, tighter than the SM_2 gap before the button.
            VerticalSpacer(height = Dimensions.Spacing.SM_1)
            Text(
                modifier = Modifier.padding(
                    horizontal = Dimensions.Spacing.SM_1
                ),
                text = stringResource(
                    id = R.string.product_claim_refundable_first_time_text
                ),
                style = Body.B1.regular,
            )
            VerticalSpacer(height = Dimensions.Spacing.SM_2)
            // fillMaxWidth takes the column's width after its padding, so the button spans the
            // card minus SM_2 on each side.
            SecondaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.product_claim_refundable_first_time_button),
                onClick = onClick
            )
        }
    }
}
