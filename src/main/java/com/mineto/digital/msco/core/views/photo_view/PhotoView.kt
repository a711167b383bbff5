/*
 * An image view with pinch zoom and single taps. The scale detector multiplies scale, which clamps
 * to 1..3 and sets the view's own scaleX and scaleY. The tap detector turns a confirmed single tap
 * into fractions of the view's size. onTouchEvent feeds every event to both detectors and consumes
 * it.
 */
package com.mineto.digital.msco.core.views.photo_view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view the user zooms with two fingers (scale 1 to 3, applied as the view's scale) and
 * taps; the listeners hear of taps and scale changes.
 */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var photoTapListener: OnPhotoTapListener? = null
    private var scaleChangeListener: OnScaleChangedListener? = null

    var scale: Float = 1f
        set(value) {
            // Clamped to 1..3 and applied to the whole view, so the view scales around its pivot,
            // not the image inside it.
            field = value.coerceIn(MIN_SCALE, MAX_SCALE)
            scaleX = field
            scaleY = field
        }

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Scale accumulates over the gesture: at 2.5, a factor of 1.4 asks for 3.5 and is held
            // at 3. The listener still gets the raw factor, even when the clamp absorbed it.
            scale *= detector.scaleFactor
            scaleChangeListener?.onScaleChange(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val listener = photoTapListener ?: return false
            // An unmeasured view returns without notifying, which avoids dividing by zero.
            if (width == 0 || height == 0) return false
            // The tap position as a fraction of the view's size, for example x 150 on a view 300
            // wide gives 0.5.
            listener.onPhotoTap(this@PhotoView, e.x / width, e.y / height)
            return true
        }
    })

    fun setOnPhotoTapListener(listener: OnPhotoTapListener?) {
        photoTapListener = listener
    }

    fun setOnScaleChangeListener(listener: OnScaleChangedListener?) {
        scaleChangeListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        tapDetector.onTouchEvent(event)
        // Returning true claims the whole gesture, so this view keeps receiving its later events.
        return true
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 3f
    }
}
