/*
 * Stand-in for TouchImageView (com.ortiz.touchview, MikeOrtiz/TouchImageView), which the registry
 * does not serve; written from the app's callers only. It is a plain image view: it shows its
 * drawable with the scale type it is given and does no pinch-zoom, panning or double-tap zoom, so
 * its zoom stays at 1 and a double-tap listener is only kept.
 */
package com.ortiz.touchview

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import androidx.appcompat.widget.AppCompatImageView

open class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** The zoom factor; 1 is the image fitted to the view (this stand-in never zooms). */
    var currentZoom: Float = 1f
        private set

    private var doubleTapListener: GestureDetector.OnDoubleTapListener? = null

    fun setOnDoubleTapListener(onDoubleTapListener: GestureDetector.OnDoubleTapListener) {
        doubleTapListener = onDoubleTapListener
    }
}
