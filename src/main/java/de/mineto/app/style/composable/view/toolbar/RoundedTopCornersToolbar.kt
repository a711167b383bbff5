/*
 * Draws a surface whose top two corners are rounded by cornersRadius and which casts no shadow,
 * holding a full-width box that stacks an optional close button and an optional title. Each part
 * is composed only when its argument is non-null, so passing neither gives an empty rounded
 * surface sized by the modifier. The button sits at the top end and the title at the top start,
 * both inside the same box.
 */
package de.mineto.app.style.composable.view.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun RoundedCornersToolbar(
    modifier: Modifier = Modifier,
    title: String? = null,
    cornersRadius: Dp = Dimensions.Spacing.SM_3,
    onCloseButtonClick: (() -> Unit)? = null
) {
    // Only topStart and topEnd get the radius, so the bottom edge stays square; with the default
    // SM_3, just the upper corners curve.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = cornersRadius, topEnd = cornersRadius),
        elevation = Dimensions.Elevation.NONE
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The close button exists only when a handler is given, and its icon has a null
            // contentDescription, so it carries no spoken label.
            onCloseButtonClick?.let { onClick ->
                IconButton(
                    onClick = onClick,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(
                            top = Dimensions.Spacing.SM_0_5,
                            end = Dimensions.Spacing.SM_0_5
                        )
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null
                    )
                }
            }

            // The title's end padding of MD_2 differs from its start padding of SM_2, leaving a
            // margin on the end side where the close button sits.
            title?.let { text ->
                Text(
                    text = text,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(
                            start = Dimensions.Spacing.SM_2,
                            top = Dimensions.Spacing.SM_3,
                            end = Dimensions.Spacing.MD_2
                        ),
                    style = Headline.H3.mato
                )
            }
        }
    }
}

@Preview
@Composable
private fun RoundedCornersToolbarPreview() {
    // Fills both optional arguments so the preview shows the title and the close button together.
    RoundedCornersToolbar(
        title = "Title",
        onCloseButtonClick = {}
    )
}
