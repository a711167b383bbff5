/*
 * A full-screen overlay that zooms a product image out of its place on screen and back again.
 * setImage records the source view's size and screen position and copies its drawable;
 * doAppearanceTransition grows the image from that rectangle to fill the layout. Call setImage
 * first, or the animation starts from a zero-size rectangle at (0, 0). While the image is
 * unzoomed, dragging moves it and fades the shade with distance. On release, the image closes if
 * it has moved far enough and snaps back otherwise; a tap also closes it. Closing animates back to
 * the recorded rectangle and then calls the end listener.
 */
package com.mineto.digital.msco.core.product.detail.image

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutProductImageBinding
import com.mineto.digital.msco.core.support.ui.helper.DpConverter
import com.mineto.digital.msco.util.animation.AnimationUtils

class FullScreenImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), TouchFrameLayout.OnFrameTouchListener {

    private val binding = MscoLayoutProductImageBinding
            .inflate(LayoutInflater.from(context), this)

    private val startPosition = IntArray(2)
    private val endPosition = IntArray(2)

    private var mStartWidth: Int = 0

    private var mStartHeight: Int = 0

    private var mClosing: Boolean = false
    private var mPreviousScale: Float = 0f

    init {
        // Throws unless the context is an AppCompatActivity; the shade and image start hidden until
        // doAppearanceTransition.
        if (context is AppCompatActivity) {
            binding.lpiShadeView.alpha = 0f
            binding.lpiProductImg.alpha = 0f
            binding.lpiProductImg.setOnPhotoTapListener { _, _, _ -> doDisappearanceTransition() }
            // On any zoom change, view scale is animated back to 1, undoing the 0.85 shrink that
            // onScroll applies while dragging.
            binding.lpiProductImg.setOnScaleChangeListener { _, _, _ ->
                AdditiveAnimator.animate(binding.lpiProductImg)
                        .scale(1f)
                        .start()

                // The shade reacts only when the zoom crosses 1: it darkens fully when zooming in
                // and returns to 0.5 when zooming out. The mClosing check keeps it from returning
                // to 0.5 while the closing fade to 0 is running.
                if (mPreviousScale <= 1f && binding.lpiProductImg.scale > 1f) {
                    AdditiveAnimator()
                            .setDuration(200L)
                            .target(binding.lpiShadeView)
                            .alpha(1f)
                            .start()
                } else if (mPreviousScale > 1f && binding.lpiProductImg.scale <= 1f && !mClosing) {
                    AdditiveAnimator()
                            .setDuration(200L)
                            .target(binding.lpiShadeView)
                            .alpha(0.5f)
                            .start()
                }

                // Kept so the next change can tell whether the zoom crossed 1 rather than merely
                // moved.
                mPreviousScale = binding.lpiProductImg.scale
            }

            binding.lpiFrameLyt.setOnFrameTouchListener(this)
        } else {
            throw IllegalArgumentException("Context must be AppCompatActivity")
        }
    }

    fun setOnDisappearanceAnimationEndListener(animationEndListener: AnimationEndListener) {
        this.mAnimationEndListener = animationEndListener
    }

    /**
     * A no-op default, so addEndAction in doDisappearanceTransition always has a listener. Replace
     * it with the setter before closing starts.
     */
    private var mAnimationEndListener: AnimationEndListener = DEFAULT_ANIMATION_END_LISTENER

    /**
     * Straight-line drag distance in pixels, built from both translations; e.g. translation (30,
     * 40) gives 50.
     */
    private val currentPhotoViewSwipeDistance: Double
        get() = Math.sqrt((binding.lpiProductImg.translationY
                * binding.lpiProductImg.translationY
                + binding.lpiProductImg.translationX
                * binding.lpiProductImg.translationX).toDouble())

    /**
     * The shade alpha falls linearly from 0.5 at no drag to 0 at 100dp, with the ratio clamped to
     * 0..1 beyond that; e.g. a 50dp drag gives a ratio of 0.5 and an alpha of 0.25.
     */
    private val frameAlpha: Float
        get() {
            val maxDistance = DpConverter.convertDpToPx(100f, context)
            val alphaFactor = AnimationUtils.clamp(0f, 1f, currentPhotoViewSwipeDistance.toFloat() / maxDistance)
            return 0.5f * (1 - alphaFactor)
        }

    /**
     * Needs a finished layout, because the final size and position are read from the image's
     * current layout before it is moved.
     */
    fun doAppearanceTransition() {
        binding.lpiProductImg.getLocationOnScreen(endPosition)
        val endWidth = binding.lpiProductImg.width
        val endHeight = binding.lpiProductImg.height
        binding.lpiProductImg.x = startPosition[0].toFloat()
        binding.lpiProductImg.y = startPosition[1].toFloat()
        // The final width and height must be read before this line, since it replaces them with
        // the start size.
        binding.lpiProductImg.layoutParams = LayoutParams(mStartWidth, mStartHeight)
        binding.lpiProductImg.alpha = 1f

        AdditiveAnimator()
                .setDuration(300L)
                .target(binding.lpiShadeView)
                .alpha(0.5f)
                .target(binding.lpiProductImg)
                .x(0f)
                .y(0f)
                .width(endWidth)
                .height(endHeight)
                .start()

    }

    fun doDisappearanceTransition() {
        // Set first so the scale listener will not raise the shade back to 0.5 during the fade
        // out; the flag is never cleared.
        mClosing = true

        AdditiveAnimator()
                .setDuration(300L)
                .target(binding.lpiShadeView)
                .alpha(0f)
                .target(binding.lpiProductImg)
                .scale(1f)
                .x(startPosition[0].toFloat())
                .y(startPosition[1].toFloat())
                .width(mStartWidth)
                .height(mStartHeight)
                .addEndAction(mAnimationEndListener)
                .start()
    }

    /**
     * A release beyond the dimension threshold closes the view. A shorter drag at zoom 1 springs
     * back to the centered, full-size position with the shade at 0.5. A zoomed image is left as it
     * is.
     */
    override fun onActionUp() {
        if (currentPhotoViewSwipeDistance > resources.getDimensionPixelSize(R.dimen.sc_detail_image_translation)) {
            doDisappearanceTransition()
        } else if (binding.lpiProductImg.scale == 1f) {
            AdditiveAnimator()
                    .setDuration(300L)
                    .target(binding.lpiShadeView)
                    .alpha(0.5f)
                    .target(binding.lpiProductImg)
                    .scale(1f)
                    .translationX(0f)
                    .translationY(0f)
                    .start()
        }
    }

    /**
     * Dragging is handled only at zoom 1, leaving zoomed panning to the image. The shade alpha
     * uses the distance before this event's delta is applied.
     */
    override fun onScroll(x: Float, y: Float) {
        if (binding.lpiProductImg.scale == 1f) {
            binding.lpiShadeView.alpha = frameAlpha

            // The deltas are subtracted, so the image follows the finger when the listener reports
            // scroll amounts.
            binding.lpiProductImg.translationY = binding.lpiProductImg.translationY - y
            binding.lpiProductImg.translationX = binding.lpiProductImg.translationX - x

            AdditiveAnimator.animate(binding.lpiProductImg)
                    .scale(0.85f)
                    .start()
        }
    }

    /**
     * Stores the source's pixel size and top-left screen position; both the appearance and the
     * disappearance transitions use them. The drawable is shared, not reloaded.
     */
    fun setImage(imageView: AppCompatImageView) {
        mStartHeight = imageView.height
        mStartWidth = imageView.width
        imageView.getLocationOnScreen(startPosition)
        binding.lpiProductImg.setImageDrawable(imageView.drawable)
    }

    companion object {
        val DEFAULT_ANIMATION_END_LISTENER = AnimationEndListener{
            // No-op
        }
    }
}
