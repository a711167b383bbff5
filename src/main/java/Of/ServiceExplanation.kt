/*
 * Draws one explanation line from resource ids: an icon beside its text in a padded row, with both
 * resolved when the line is composed.
 */
package Of

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer

@Composable
fun ServiceExplanation(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(Dimensions.Spacing.SM_2)
    ) {
        // With no content description, accessibility services skip the icon and the text alone
        // carries the meaning; the size modifier fixes the icon at 48 dp whatever the drawable's
        // own size.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )
        HorizontalSpacer(Dimensions.Spacing.SM_2)
        Text(
            text = stringResource(textRes),
            style = Body.B1.regular
        )
    }
}
