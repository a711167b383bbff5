/*
 * Scales and fades a carousel item around its centre according to how far its position value is
 * from zero.
 */
package com.lorrilix.core.payment

import android.view.View
import com.lorrilix.core.views.discrete_scrollview.transform.DiscreteScrollItemTransformer
import com.lorrilix.core.views.discrete_scrollview.transform.Pivot

class CardDiscreteScrollItemTransformer : DiscreteScrollItemTransformer {

    private val pivotX = Pivot.X.CENTER.create()
    private val pivotY = Pivot.Y.CENTER.create()

    private val minScale = 0.9f
    private val maxMinDiff = 0.1f

    private val minAlpha = 0.32f

    override fun transformItem(item: View?, position: Float) {
        pivotX.setOn(item)
        pivotY.setOn(item)

        // absPos is 1 at position 0, 0 at position ±1, and negative beyond that, which pushes
        // scale below 0.9 and alpha below 0.32.
        val absPos = 1f - Math.abs(position)
        val scale = minScale + absPos * maxMinDiff

        item?.scaleX = scale
        item?.scaleY = scale

        // This reduces to 0.32 + absPos * 0.68, so position 0 gives scale 1.0 and alpha 1.0, while
        // position 1 gives scale 0.9 and alpha 0.32.
        item?.alpha = minAlpha + (scale - minScale) / (1f - minScale) * (1f - minAlpha)
    }
}
