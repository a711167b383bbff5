/*
 * Shows a coupon's validity section: a bold title taken from string resources, placed above the
 * validity text the caller passes in, both stacked vertically.
 */
package coupon.validity

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import coupon.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline

@Composable
fun Validity(validityText: String, modifier: Modifier = Modifier) {
    // The caller's modifier is applied to the column only; neither text receives it.
    Column(modifier) {
        Text(
            text = stringResource(id = R.string.validity_title),
            fontWeight = FontWeight.Bold,
            style = Headline.H5.roboto
        )
        Text(
            text = validityText,
            style = Body.B1.regular
        )
    }

}
