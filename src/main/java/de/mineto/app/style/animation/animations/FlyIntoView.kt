package de.mineto.app.style.animation.animations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import de.mineto.app.style.animation.extensions.animateSequentially
import de.mineto.app.style.animation.extensions.animateTogether
import de.mineto.app.style.animation.extensions.duration
import de.mineto.app.style.animation.extensions.interpolator
import de.mineto.app.style.animation.extensions.onCancel
import de.mineto.app.style.animation.extensions.onEnd
import de.mineto.app.style.animation.interpolators.EaseOutInterpolator
import de.mineto.app.style.animation.interpolators.FlyInterpolator

@Suppress("MagicNumber")
object FlyIntoView {

    private const val ZERO_MARGIN = 0
    private const val SCALE_START = 1f
    private const val SCALE_MID = 1.1f
    private const val SCALE_END = 0.5f
    private const val ALPHA_START = 1f
    private const val ALPHA_END = 0f


    private val DEFAULT_INTERPOLATOR = EaseOutInterpolator()

    /**
     * Creates an overlay in the parents view showing the view that will animate to the coordinates
     * provided by [start], [end]
     */
    fun animate(
        fragment: Fragment,
        view: View,
        start: Pair<Float, Float>,
        end: Pair<Float, Float>,
        onCompleted: () -> Unit = {}
    ) {
        // get root view, it will be the temporary view holding the animating view
        (fragment.view?.rootView as? ViewGroup)?.let { root ->
            // create a bitmap and draw original view on it
            val viewBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            // This is a snapshot at the view's current size; createBitmap throws if the view has
            // zero width or height.
            view.draw(Canvas(viewBitmap))
            // create a view and display that bitmap
            val clonedView = ImageView(root.context)
            clonedView.setImageBitmap(viewBitmap)
            // Make the new view have the same dimensions as original
            val params: ViewGroup.MarginLayoutParams = FrameLayout.LayoutParams(view.width, view.height)
            // set the right margins and position it to the right start position
            params.setMargins(start.first.toInt(), start.second.toInt(), ZERO_MARGIN, ZERO_MARGIN)
            // The left and top margins put the clone's top-left corner at start, measured within
            // the root view.
            clonedView.layoutParams = params
            // The clone sits in the root view, so it can move outside the original view's parent.
            // Nothing happens, not even onCompleted, when the fragment has no view or its root is
            // not a ViewGroup.
            root.addView(clonedView)

            // set the end coordinates
            animate(clonedView, start.first, start.second, end.first, end.second) {
                // make sure to notify that animation is finished
                onCompleted()

                // cleanup, remove the cloned view and recycle the bitmap created
                viewBitmap.recycle()
                // Both onEnd and onCancel lead here, so the clone and its bitmap are released
                // either way.
                root.removeView(clonedView)
            }
        }
    }

    fun animate(
        imageView: ImageView,
        startX: Float,
        startY: Float,
        endX: Float,
        endY: Float,
        onCompleted: () -> Unit
    ) {
        // Posting defers the start until the clone added just before has been attached.
        imageView.post {
            // There are two 300 ms phases, 600 ms in all. The first follows the curve while
            // growing from 1 to 1.1. The second shrinks to 0.5 and fades out.
            animateSequentially(
                animateTogether(
                    translateCurve(imageView, startX, startY, endX, endY),
                    scale(imageView, SCALE_START, SCALE_MID)
                ).duration(300L),
                animateTogether(
                    scale(imageView, SCALE_MID, SCALE_END),
                    fade(imageView, ALPHA_START, ALPHA_END)
                ).duration(300L)
            )
                .interpolator(FlyInterpolator())
                .onCancel(onCompleted)
                .onEnd(onCompleted)
                .start()
        }
    }
}
