/*
 * Renders a combinability section as a column using the caller's modifier, with a bold localized
 * headline above the given options text.
 */
package coupon.validity

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import app.resources.ResourceIds
import androidx.compose.ui.text.font.FontWeight

@Composable
fun Combinability(
    combinationOptions: String,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(
                id = ResourceIds.combinability_headline
            ),
            style = Headline.H5.roboto,
            fontWeight = FontWeight.Bold
        )
        // The options text is shown exactly as passed, with no line limit or ellipsis.
        Text(
            text = combinationOptions,
            style = Body.B1.regular
        )
    }
}
