/*
 * Draws a tile as a centered column of an icon, a bold title and a one-line description, taking
 * text and image from resource ids and spacing from shared dimension tokens. Callers reach it
 * through one shared companion instance and invoke Content with a ColumnScope.
 */
package app.talvorix

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import resourceids.DockStrings
import resourceids.IconIds

internal class TalvoRixTileContent {

    companion object {

        /**
         * The class keeps no state, so every caller can reuse this one instance.
         */
        val instance: TalvoRixTileContent =
            TalvoRixTileContent()
    }

    @Composable
    @Suppress("LongMethod")
    fun Content(columnScope: ColumnScope) {
        // Fills the available width with vertical padding; children stack from the top and are
        // centered horizontally.
        Column(
            modifier = Modifier.fillMaxWidth().padding(
                vertical = Dimensions.Spacing.SM_2
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A null contentDescription makes accessibility services treat the icon as decorative.
            Image(
                modifier = Modifier.size(
                    size = Dimensions.Size.MD_2
                ),
                contentDescription = null,
                painter = painterResource(
                    id = IconIds.infoIcon
                )
            )

            // Starts from the H5 roboto headline style and overrides only the font weight to bold.
            Text(
                text = stringResource(
                    id = DockStrings.talvoRixTileTitle
                ),
                modifier = Modifier.padding(
                    vertical = Dimensions.Spacing.SM_0_25
                ),
                style = Headline.H5.roboto.copy(fontWeight = FontWeight.Bold)
            )
            // maxLines = 1 cuts longer descriptions to a single line; the explicit center
            // alignment matches the column's own horizontal alignment for this child.
            Text(
                text = stringResource(
                    id = DockStrings.talvoRixTileDescription
                ),
                modifier = Modifier
                    .padding(
                        horizontal = Dimensions.Spacing.SM_0_25
                    )
                    .align(
                        alignment = Alignment.CenterHorizontally
                    ),
                maxLines = 1,
                style = Body.B1.regular
            )
        }
    }
}
