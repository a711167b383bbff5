/*
 * Measure policy that sizes itself to the maximum constraints and places the items paired by
 * zipWithContent at their supplied offsets.
 */
package app.ui.layout

import layout.Measurable
import layout.MeasurePolicy
import layout.MeasureResult
import layout.MeasureScope
import unit.Constraints
import unit.ContentOffset

internal class LayoutMeasurePolicy(
    private val contentProvider: () -> ContentOffset?
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The size comes only from the constraints, not from the children, so the layout takes all
        // allowed space.
        val width  = constraints.maxWidth
        val height = constraints.maxHeight

        return layout(width, height) {
            // If zipWithContent returns null, nothing is placed, but the layout keeps its full
            // size.
            measurables.zipWithContent(contentProvider)?.forEach { (placeable, contentFn) ->
                // Items without an offset provider are placed at the zero offset.
                placeable.place(
                    contentFn?.invoke() ?: ContentOffset.zero()
                )
            }
        }
    }
}
