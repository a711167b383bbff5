/*
 * Shows a coupon's notes under a bold notes heading taken from string resources. The notes string
 * is shown as given, in body style, with no line limit.
 */
package coupon.validity

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import app.resources.ResourceIds

@Composable
fun BonusCouponNotes(
    notes: String,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(ResourceIds.notesTitle),
            fontWeight = FontWeight.Bold,
            style = Headline.H5.roboto,
        )
        // An empty notes string still renders the heading above it.
        Text(text = notes, style = Body.B1.regular)
    }
}
