/*
 * Shows a "fly to cart" effect: a bitmap snapshot of the source view is placed in a destination
 * container as a temporary ImageView, which is then animated toward a target point.
 * createFlyingImage builds and attaches the copy, and animateTo then posts the creation and start
 * of the animation. The image moves along a curved path while shrinking, then fades out. When the
 * whole sequence ends, the listener detaches the image and releases its bitmap, so every call owns
 * exactly one temporary view and bitmap.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.click.debounce.centerInWindowFloat
import de.mineto.app.style.animation.interpolators.FlyInterpolator

class FlyToCartAnimator(private val sourceView: View) {


    fun animateTo(destParent: ViewGroup, destLocation: Pair<Float, Float>) {
            val params = createFlyingImage(destParent)
            // Posting defers building and starting the animation until after this call returns, so
            // the newly added image gets a chance to be laid out before createTranslateAnimator
            // reads its window position.
            destParent.post {
                createFlyAnimation(
                    ivFlyCovert = params.imageView,
                    destLocation = destLocation,
                    listener = {
                        removeFlyingImage(params)
                    },
                ).start()
            }
    }

    private fun createFlyingImage(parent: ViewGroup): Params {
        val params = Params(
            parent = parent,
            imageView = ImageView(parent.context),
            bitmap = captureBitmap()
        )
        params.imageView.setImageBitmap(params.bitmap)
        params.parent.addView(params.imageView, createLayoutParams(sourceView.centerInWindowFloat))
        return params
    }

    private fun createFlyAnimation(
        ivFlyCovert: ImageView,
        destLocation: Pair<Float, Float>,
        listener: () -> Unit
    ) = AnimatorSet().apply {
        // Moving and shrinking share 700 ms, and the 200 ms fade follows, so the copy is visible
        // for about 900 ms in total.
        val animationsSet = AnimatorSet().apply {
            playTogether(createTranslateAnimator(ivFlyCovert, destLocation), createScaleAnimator(ivFlyCovert))
            duration = 700L
        }

        playSequentially(animationsSet, createFadeAnimator(ivFlyCovert))
        // Setting the interpolator on the outer set passes it to every child animator, so it
        // overrides their default easing.
        interpolator = FlyToCartAnimator.interpolator
        addListener(object : AnimatorListenerAdapter() {
            // This also runs after a cancel, so the temporary image is removed on either path.
            override fun onAnimationEnd(animation: Animator) {
                listener()
            }
        })
    }

    private fun createFadeAnimator(ivFlyCovert: ImageView) =
        ObjectAnimator.ofFloat(ivFlyCovert, View.ALPHA, 1f, 0f).apply {
            duration = 200L
        }

    private fun createScaleAnimator(ivFlyCovert: ImageView) = AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(ivFlyCovert, View.SCALE_X, 1.0f, 0.25f),
            ObjectAnimator.ofFloat(ivFlyCovert, View.SCALE_Y, 1.0f, 0.25f)
        )
    }

    /**
     * Path coordinates are translation offsets starting at (0, 0). The control points make the
     * copy leave horizontally before bending toward the target. Example: a 100×60 source, a copy
     * centred at (300, 200) and a target of (500, 800) give a path ending at (150, 570).
     */
    private fun createTranslateAnimator(ivFlyCovert: ImageView, destLocation: Pair<Float, Float>): ObjectAnimator {
        val path = Path().apply {
            val src = ivFlyCovert.centerInWindowFloat
            val srcX = src.first.toFloat()
            val srcY = src.second.toFloat()
            // sourceView.width / 2 is integer division, so an odd width of 101 subtracts 50.
            val destX = destLocation.first.toFloat() - sourceView.width / 2
            val destY = destLocation.second.toFloat() - sourceView.height / 2
            cubicTo(0F, 0F, destX - srcX, 0F, destX - srcX, destY - srcY)
        }
        return ObjectAnimator.ofFloat(ivFlyCovert, View.TRANSLATION_X, View.TRANSLATION_Y, path)
    }

    private fun createLayoutParams(src: Pair<Float, Float>) =
        FrameLayout.LayoutParams(sourceView.width, sourceView.height).apply {
            // Fractional positions are truncated toward zero, for example 120.7 becomes a 120 px
            // margin.
            setMargins(src.first.toFloat().toInt(), src.second.toFloat().toInt(), 0, 0)
        }

    /**
     * The source must have a non-zero width and height here, because Bitmap.createBitmap throws
     * IllegalArgumentException for zero sizes.
     */
    private fun captureBitmap(): Bitmap = Bitmap.createBitmap(
        sourceView.width,
        sourceView.height,
        Bitmap.Config.ARGB_8888
    ).also { bitmap ->
        val canvas = Canvas(bitmap)
        sourceView.draw(canvas)
    }

    private fun removeFlyingImage(params: Params) {
        params.bitmap.recycle()
        params.parent.removeView(params.imageView)
    }

    /**
     * Keeps the container, the view and the bitmap together so that cleanup can release all three
     * once the animation ends.
     */
    private data class Params(
        val parent: ViewGroup,
        val imageView: ImageView,
        val bitmap: Bitmap
    )

    companion object {
        /**
         * Shared by every instance, so each animator uses this same object.
         */
        private val interpolator = FlyInterpolator()
    }
}
