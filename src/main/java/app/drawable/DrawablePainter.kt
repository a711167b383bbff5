/*
 * Adapts an Android Drawable to a Compose Painter, forwarding alpha, color filter and layout
 * direction to the drawable and drawing it into the draw scope's canvas. While the painter is
 * remembered, the drawable's callback points at this painter: each invalidation bumps a state
 * counter that onDraw reads, so Compose redraws, and it also refreshes the intrinsic size.
 * Scheduling requests go to mainHandler(). Forgetting or abandoning the painter stops the
 * animation, hides the drawable and detaches the callback.
 */
package app.drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

class DrawablePainter(val drawable: Drawable) : Painter(), RememberObserver {
    /**
     * The number itself means nothing; it only changes so that readers of it are invalidated.
     */
    private val invalidationCount = mutableStateOf(0)

    // The intrinsic size is kept as state and refreshed whenever the drawable invalidates.
    private val drawableIntrinsicSize = mutableStateOf(intrinsicSizeOf(drawable))

    init {
        // Drawable reports -1 for a missing intrinsic dimension, so bounds are preset only when
        // both are known; onDraw resets them anyway.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    /**
     * Alpha 0..1 becomes 0..255; 0.5 gives 127.5, which rounds to 128. Returning true tells
     * Compose the alpha is handled here.
     */
    override fun applyAlpha(alpha: Float): Boolean =
        drawable.setAlpha((alpha * 255).roundToInt().coerceIn(0, 255)).let { true }

    /**
     * An abandoned painter never got onRemembered, but the same teardown runs.
     */
    override fun onAbandoned() {
        onForgotten()
    }

    override fun onForgotten() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        // Without this, a cached drawable would keep invalidating this painter.
        drawable.callback = null
    }

    // The filter is converted to the platform representation when it is applied.
    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean =
        drawable.setColorFilter(colorFilter?.asAndroidColorFilter()).let { true }

    /**
     * 1 and 0 are the platform RTL and LTR direction values; the result is whatever
     * setLayoutDirection returns.
     */
    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean =
        drawable.setLayoutDirection(if (layoutDirection == LayoutDirection.Rtl) 1 else 0)

    override fun onRemembered() {
        // Attaching the callback before start() lets the animation's first frames reach this
        // painter.
        drawable.callback = callback
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    override val intrinsicSize: Size
        get() = drawableIntrinsicSize.value

    override fun DrawScope.onDraw() {
        // Add an explicit read on invalidationCount to ensure onDraw is re-executed on invalidation.
        @Suppress("UNUSED_EXPRESSION")
        invalidationCount.value
        // Bounds follow the current draw size each frame; 100.4 by 50.6 becomes 0,0,100,51.
        drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())

        drawContext.canvas.let { canvas ->
            try {
                // save/restore in try/finally keeps any canvas state the drawable changes from
                // leaking, even if draw throws.
                canvas.save()
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }

    private fun createCallback(painter: DrawablePainter) = object : Drawable.Callback {
        override fun invalidateDrawable(d: Drawable) {
            painter.invalidationCount.value += 1
            // The size is re-read because frames of a changing drawable may report a new intrinsic
            // size.
            painter.drawableIntrinsicSize.value = intrinsicSizeOf(drawable)
        }

        override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
            // The drawable passes an uptime-based time, which matches postAtTime.
            mainHandler().postAtTime(what, time)
        }

        override fun unscheduleDrawable(d: Drawable, what: Runnable) {
            mainHandler().removeCallbacks(what)
        }
    }

    /**
     * Lazy, so one callback instance is created on first remember and reused afterwards.
     */
    private val callback: Drawable.Callback by lazy { createCallback(this) }
}
