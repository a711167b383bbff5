package app.ui.progress

import android.view.View
import android.widget.ProgressBar
import app.resources.ids.PrimaryResourceIds

/**
 * Resolver for the color of the current [ProgressBar], based on its progression (filled or not).
 * A progress bar can be of different colors, and can be overflowing across its `anchor`.
 */
object ProgressColorResolver {

    fun resolveProgressColor(
        progressBar: ProgressBar,
        anchor: View, //`anchor` is used as a condition for resolving the progress color.
    ): Int {
        // Filled width in pixels: width 200, max 100 and progress 30 give 60.
        val progressWidth = progressBar.width.toFloat() / progressBar.max * progressBar.progress
        val startOfOverflow = progressBar.x

        // x is relative to the parent, so both views need the same parent; reaching or passing the
        // anchor picks primaryLayoutId, otherwise primaryStyleId.
        val colorReference =
            if (startOfOverflow + progressWidth >= anchor.x) PrimaryResourceIds.primaryLayoutId
            else PrimaryResourceIds.primaryStyleId
        return progressBar.context.getColor(colorReference)
    }
}
