/*
 * Draws a centered notice that a delivery service is not available: an image, a title and a
 * description, then a primary and a tertiary button. The public DeliveryServiceNotAvailable stacks
 * the three private composables with spacers and passes the two click callbacks straight to the
 * buttons, holding no state of its own.
 */
package selmetro

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.mineto.app.discovery.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.button.tertiary.TertiaryButtonDeprecated
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.graphics.Color

@Composable
private fun DeliveryNotAvailableButtons(
    onPrimaryClick: () -> Unit,
    onTertiaryClick: () -> Unit,
) {
    // Centering keeps the tertiary button in the middle, while the primary button fills the width.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PrimaryButton(
            text = stringResource(R.string.delivery_not_available_primary),
            onClick = onPrimaryClick,
            modifier = Modifier.fillMaxWidth(),
        )
        VerticalSpacer(Dimensions.Spacing.SM_1)
        TertiaryButtonDeprecated(
            buttonText = stringResource(R.string.delivery_not_available_tertiary),
            onClick = onTertiaryClick,
        )
    }
}

@Composable
private fun DeliveryNotAvailableDescriptions() {
    // This 16.dp padding sits inside the outer column's 16.dp, so the texts are 32.dp from the
    // screen's outer edges.
    Column(
        verticalArrangement = Arrangement.Center,
        modifier = Modifier.padding(16.dp),
    ) {
        Text(
            text = stringResource(R.string.delivery_not_available_title),
            color = Color.Black,
            textAlign = TextAlign.Center,
            style = Headline.H3.mato,
        )
        VerticalSpacer(Dimensions.Spacing.SM_3)
        Text(
            text = stringResource(R.string.delivery_not_available_description),
            color = Color.Black,
            textAlign = TextAlign.Center,
            style = Body.B1.regular,
        )
    }
}

@Composable
private fun DeliveryNotAvailableImage() {
    // A null contentDescription marks the image as decorative, so accessibility services skip it.
    Image(
        imageVector = ImageVector.vectorResource(R.drawable.delivery_not_available),
        contentDescription = null,
    )
}

@Composable
fun DeliveryServiceNotAvailable(
    onPrimaryClick: () -> Unit,
    onTertiaryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied before this padding, so the 16.dp is added inside whatever
    // size or padding the caller sets.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier =
            modifier.padding(
                16.dp,
            ),
    ) {
        DeliveryNotAvailableImage()
        VerticalSpacer(Dimensions.Spacing.SM_2)
        DeliveryNotAvailableDescriptions()
        VerticalSpacer(Dimensions.Spacing.SM_2)
        DeliveryNotAvailableButtons(onPrimaryClick, onTertiaryClick)
    }
}
