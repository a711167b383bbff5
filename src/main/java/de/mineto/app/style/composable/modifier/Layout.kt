/*
 * Lets a child measure wider than its incoming constraints by the parent's horizontal padding,
 * then reports that widened size.
 */
package de.mineto.app.style.composable.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp

fun Modifier.fillWidthOfParent(parentPadding: Dp): Modifier =
    this.then(
        Modifier.layout { measurable, constraints ->
            // Widen the max width by the parent's horizontal padding on both sides
            val overridden = constraints.copy(
                maxWidth = if (constraints.hasBoundedWidth) {
                    // For example, a max width of 300 px with 16.dp padding at density 2 gives 300
                    // + 32 * 2 = 364 px.
                    constraints.maxWidth + parentPadding.roundToPx() * 2
                } else {
                    // An unbounded max width is left as it is.
                    constraints.maxWidth
                }
            )

            val placeable = measurable.measure(overridden)

            layout(placeable.width, placeable.height) {
                placeable.place(0, 0)
            }
        }
    )
