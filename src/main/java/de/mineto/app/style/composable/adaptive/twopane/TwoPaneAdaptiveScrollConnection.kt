/*
 * Tracks a vertical offset that always stays between zero and a threshold, which is taken from the
 * top content's height. Each pre-scroll moves the offset and consumes only the part of the delta
 * that stays inside that range. After every scroll and every height change, the callback reports
 * whether the offset is at zero.
 */
package de.mineto.app.style.composable.adaptive.twopane

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

class TwoPaneAdaptiveScrollConnection(
    private val onBodyAtTopChanged: (isAtTop: Boolean) -> Unit = {},
) : NestedScrollConnection {
    private val thresholdState = mutableFloatStateOf(0f)

    private val _translationYState = mutableFloatStateOf(0f)

    var threshold: Float
        get() = thresholdState.floatValue
        set(value) {
            thresholdState.floatValue = value
        }

    var translationY: Float
        get() = _translationYState.floatValue
        private set(value) {
            _translationYState.floatValue = value
        }

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        // Consume only the part of the vertical scroll that moves the offset within [0, threshold]
        val delta = available.y
        // With translationY 100, threshold 200 and delta -150, the sum -50 is clamped to 0. So
        // consumed is -100, and the remaining -50 goes to the child.
        val newOffset = (translationY + delta).coerceIn(0f, threshold)
        val consumed = newOffset - translationY
        translationY = newOffset

        onBodyAtTopChanged(translationY == 0f)

        return Offset(
            x = 0f,
            y = consumed,
        )
    }

    fun updateTopContentHeight(
        height: Int,
    ) {
        if (threshold != height.toFloat()) {
            threshold = height.toFloat()
            // A new height resets the offset to the full threshold.
            translationY = threshold
            onBodyAtTopChanged(translationY == 0f)
        }
    }
}
