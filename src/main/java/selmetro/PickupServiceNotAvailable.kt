/*
 * Shows a centred column with an image, a description text and a full-width button, spaced by two
 * equal vertical spacers. The caller supplies only the click handler and an optional modifier.
 * Each private helper resolves its own string or vector resource, so the public function holds no
 * state and only fixes the order and spacing of the three parts.
 */
package selmetro

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

import discovery.DiscoveryDrawables
import discovery.DiscoveryStrings

@Composable
fun PickupServiceNotAvailable(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The 16.dp padding is chained after the caller's modifier, so it is applied inside whatever
    // size or padding the caller sets.
    Column(
        modifier = modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PickupNotAvailableImage()
        VerticalSpacer(Dimensions.Spacing.SM_2)
        PickupNotAvailableDescription()
        VerticalSpacer(Dimensions.Spacing.SM_2)
        PickupNotAvailableButton(onClick)
    }
}

@Composable
private fun PickupNotAvailableButton(onClick: () -> Unit) {
    // fillMaxWidth fills the column's width after its 16.dp padding, so the button is as wide as
    // the content area, not the screen.
    PrimaryButton(
        text = stringResource(DiscoveryStrings.pickup_not_available_button),
        onClick = onClick,
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun PickupNotAvailableDescription() {
    Text(
        text = stringResource(DiscoveryStrings.pickup_not_available_description),
        color = Color.Black,
        textAlign = TextAlign.Center,
        style = Headline.H3.mato
    )
}

@Composable
private fun PickupNotAvailableImage() {
    // A null contentDescription marks the image as decorative, so accessibility services skip it
    // and the description text below carries the meaning.
    Image(
        imageVector = ImageVector.vectorResource(DiscoveryDrawables.pickup_not_available_image),
        contentDescription = null
    )
}
