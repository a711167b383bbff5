/*
 * Shows a product image as a full-screen overlay that grows out of a source image's on-screen
 * rectangle and shrinks back into it when dismissed. setImage must be called first, because it
 * records the start position, size and drawable that both transitions use. While the image is at
 * scale 1, dragging moves it and fades the shade; releasing past the swipe threshold dismisses it,
 * and releasing short of it springs the image back. Pinch zoom above 1 makes the shade opaque. The
 * mClosing flag stops the shade from being restored once dismissal has begun.
 */
package com.lorrilix.core.product.detail.image

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.i_2

import com.lorrilix.core.support.ui.helper.DpConverter
import com.lorrilix.core.views.photo_view.OnPhotoTapListener
import com.lorrilix.core.views.photo_view.OnScaleChangedListener
import com.lorrilix.util.animation.AnimationUtils

import kotlin.math.sqrt

import res.DimenRes

import databinding.ScLayoutProductImageBinding

class FullScreenImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
), TouchFrameLayout.OnFrameTouchListener {
    private val binding: ScLayoutProductImageBinding = ScLayoutProductImageBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Filled by getLocationOnScreen as [x, y] screen coordinates of the source image.
     */
    private val mStartPosition = IntArray(2)
    private val mEndPosition = IntArray(2)
    private var mStartWidth = 0
    private var mStartHeight = 0
    private var mClosing = false
    private var mPreviousScale = 0f

    companion object {
        /**
         * No-op listener, so addEndAction always receives a non-null listener when no other
         * listener is set.
         */
        val DEFAULT_ANIMATION_END_LISTENER: i_2 =
            object : i_2 {
                override fun onAnimationEnd(wasCanceled: Boolean) {}
            }
    }

    private var mAnimationEndListener: i_2 =
        DEFAULT_ANIMATION_END_LISTENER

    fun setOnDisappearanceAnimationEndListener(
        animationEndListener: i_2
    ) {
        mAnimationEndListener = animationEndListener
    }

    /**
     * Needs the overlay to be laid out already, because the final width and height come from the
     * current layout. The image is moved to the source rectangle, then animated to the top-left
     * corner at full size over 300ms while the shade rises to 0.5.
     */
    fun doAppearanceTransition() {
        binding.lpiProductImg.getLocationOnScreen(mEndPosition)
        val endWidth = binding.lpiProductImg.width
        val endHeight = binding.lpiProductImg.height
        binding.lpiProductImg.x = mStartPosition[0].toFloat()
        binding.lpiProductImg.y = mStartPosition[1].toFloat()
        binding.lpiProductImg.layoutParams = LayoutParams(
            mStartWidth,
            mStartHeight
        )
        // Alpha is reset from the 0 set in init, so the image stays hidden until this point.
        binding.lpiProductImg.alpha = 1.0f
        AdditiveAnimator()
            .setDuration(300)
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
        // Set before animating so that a scale callback during the close does not bring the shade
        // back to 0.5.
        mClosing = true
        AdditiveAnimator()
            .setDuration(300)
            .target(binding.lpiShadeView)
            .alpha(0f)
            .target(binding.lpiProductImg)
            .scale(1f)
            .x(mStartPosition[0].toFloat())
            .y(mStartPosition[1].toFloat())
            .width(mStartWidth)
            .height(mStartHeight)
            .addEndAction(mAnimationEndListener)
            .start()
    }

    override fun onActionUp() {
        // The swipe distance is the straight-line length of the translation, compared in pixels
        // against the threshold dimension.
        if (currentPhotoViewSwipeDistance
            > resources.getDimensionPixelSize(DimenRes.swipeThreshold)
        ) {
            doDisappearanceTransition()
        } else if (binding.lpiProductImg.scale == 1f) {
            AdditiveAnimator()
                .setDuration(300)
                .target(binding.lpiShadeView)
                .alpha(0.5f)
                .target(binding.lpiProductImg)
                .scale(1f)
                .translationX(0f)
                .translationY(0f)
                .start()
        }
    }

    override fun onScroll(distanceX: Float, distanceY: Float) {
        // Dragging is ignored while the image is zoomed in or out.
        if (binding.lpiProductImg.scale == 1f) {
            binding.lpiShadeView.alpha = frameAlpha
            // Each reported distance is subtracted from the current translation, so successive
            // scroll events add up into the total drag offset.
            binding.lpiProductImg.translationY =
                binding.lpiProductImg.translationY - distanceY
            binding.lpiProductImg.translationX =
                binding.lpiProductImg.translationX - distanceX
            AdditiveAnimator.animate(binding.lpiProductImg)
                .scale(0.85f)
                .start()
        }
    }

    fun setImage(imageView: AppCompatImageView) {
        mStartHeight = imageView.height
        mStartWidth = imageView.width
        // The start rectangle is captured here, so a transition that runs before setImage animates
        // from (0,0) with zero size.
        imageView.getLocationOnScreen(mStartPosition)
        binding.lpiProductImg.setImageDrawable(imageView.drawable)
    }

    private val currentPhotoViewSwipeDistance: Double
        get() = sqrt((binding.lpiProductImg.translationY * binding.lpiProductImg.translationY
                + binding.lpiProductImg.translationX * binding.lpiProductImg.translationX).toDouble())

    // The shade fades out as the image is dragged away, fully gone after 100dp.
    private val frameAlpha: Float
        get() {
            // If 100dp converts to 300px, a 60px drag gives progress 0.2 and shade alpha 0.4,
            // while a drag of 300px or more gives 0.
            val startAnimationTranslation = DpConverter.convertDpToPx(100f, context)
            val translationProgress =
                AnimationUtils.clamp(
                    0f, 1f,
                    currentPhotoViewSwipeDistance.toFloat() / startAnimationTranslation
                )
            return 0.5f * (1 - translationProgress)
        }

    init {
        // Throws IllegalArgumentException for any other kind of Context.
        require(context is AppCompatActivity) { "Context must be AppCompatActivity" }

        // Both layers start invisible; doAppearanceTransition reveals the image.
        binding.lpiShadeView.alpha = 0f
        binding.lpiProductImg.alpha = 0f

        binding.lpiProductImg.setOnPhotoTapListener(object : OnPhotoTapListener {
            override fun onPhotoTap(view: ImageView, x: Float, y: Float) {
                doDisappearanceTransition()
            }
        })
        binding.lpiProductImg.setOnScaleChangeListener(object : OnScaleChangedListener {
            override fun onScaleChange(scaleFactor: Float,
                                       focusX: Float, focusY: Float) {
                AdditiveAnimator.animate(binding.lpiProductImg)
                    .scale(1f)
                    .start()
                when {
                    // mPreviousScale starts at 0, so the first scale event above 1 counts as
                    // crossing into zoom and fades the shade to fully opaque over 200ms.
                    mPreviousScale <= 1 && binding.lpiProductImg.scale > 1 -> AdditiveAnimator()
                        .setDuration(200)
                        .target(binding.lpiShadeView)
                        .alpha(1.0f)
                        .start()

                    // Coming back to scale 1 or below returns the shade to half opacity, unless
                    // dismissal is already under way.
                    mPreviousScale > 1 && binding.lpiProductImg.scale <= 1 -> {
                        if (!mClosing) {
                            AdditiveAnimator()
                                .setDuration(200)
                                .target(binding.lpiShadeView)
                                .alpha(0.5f)
                                .start()
                        }
                    }
                }
                // Stored after every event so that the next callback can detect a crossing of
                // scale 1 in either direction.
                mPreviousScale = binding.lpiProductImg.scale
            }
        }
        )
        // Routes drag and release events from the touch frame to onScroll and onActionUp.
        binding.touchFrameLayout.setOnFrameTouchListener(this)
    }
}
