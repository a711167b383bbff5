/*
 * Draws a list row with a title and a description, followed by a divider. Only the inner column is
 * clickable, so the divider lies outside the tap area. The outer Column stacks the row above the
 * divider.
 */
package app.ui.listitem

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.divider.HorizontalDivider
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

@Composable
fun ListItem(
    title: String,
    description: String,
    action: () -> Unit
) {
    Column {
        // clickable comes before padding in the chain, so the padded area also responds to taps.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = action)
                .padding(Dimensions.Spacing.SM_2)
        ) {

            // Long titles are cut off after two lines and end with an ellipsis.
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = Headline.H5.roboto
            )
            // The gap between title and description is SM_2 plus SM_0_5, because the two spacers
            // stack.
            Spacer(modifier = Modifier.height(Dimensions.Spacing.SM_2))
            VerticalSpacer(height = Dimensions.Spacing.SM_0_5)
            // The description can use up to five lines before it is cut off with an ellipsis.
            Text(
                text = description,
                overflow = TextOverflow.Ellipsis,
                maxLines = 5,
                style = Body.B1.regular
            )
        }
        HorizontalDivider()
    }
}
