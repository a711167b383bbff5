/*
 * Renders the centered message shown when there are no orders: a bold headline, a description and
 * a text link. All three texts come from string resources, and the link's click goes to the
 * caller's callback.
 */
package orderoverview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import res.ids.TextStyleIds
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

@Composable
fun EmptyList(onButtonClick: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier gets padding on every side, and the column centers its children both
    // ways within the space that modifier gives it.
    Column(
        modifier = modifier.padding(all = Dimensions.Spacing.SM_2),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VerticalSpacer(height = Dimensions.Spacing.SM_1)
        // Both texts fill the width so that center alignment applies across the whole row, not
        // only within each text's own wrapped width.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = TextStyleIds.emptyListTitle),
            style = Headline.H3.mato,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        VerticalSpacer(height = Dimensions.Spacing.SM_3)
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = TextStyleIds.emptyListDescription),
            style = Body.B1.regular,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        VerticalSpacer(height = Dimensions.Spacing.SM_1)
        // The link has no layout modifier of its own and is centered by the column's horizontal
        // alignment.
        DefaultTextLink(
            text = stringResource(id = TextStyleIds.emptyListButtonText),
            onClick = onButtonClick
        )
    }
}
