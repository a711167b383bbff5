/*
 * Shrinks and fades each scroll item around its centre as its distance from the selected position
 * grows.
 */
package com.mineto.digital.msco.core.payment

import android.view.View
import com.mineto.digital.msco.core.views.discrete_scrollview.transform.DiscreteScrollItemTransformer
import com.mineto.digital.msco.core.views.discrete_scrollview.transform.Pivot

class CardDiscreteScrollItemTransformer : DiscreteScrollItemTransformer {
    private val pivotX: Pivot = Pivot.X.CENTER.create()
    private val pivotY: Pivot = Pivot.Y.CENTER.create()

    private val minScale = 0.9f
    private val maxMinDiff = 0.1f

    private val minAlpha = 0.32f

    override fun transformItem(item: View?, position: Float) {
        pivotX.setOn(item)
        pivotY.setOn(item)

        val abs = Math.abs(position)
        // Scale is 1.0 at position 0 and drops by 0.1 per unit of distance, so it reaches 0.9 at
        // ±1.
        val scale = maxMinDiff * (1f - abs) + minScale
        item?.scaleX = scale
        item?.scaleY = scale

        // Alpha rises linearly with scale. Position 0 gives alpha 1.0, and ±1 gives 0.32. Position
        // 0.5 gives scale 0.95 and alpha 0.66.
        item?.alpha = minAlpha + (scale - minScale) / (1f - minScale) * (1f - minAlpha)
    }
}
