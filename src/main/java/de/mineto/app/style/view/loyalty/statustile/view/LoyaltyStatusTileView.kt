/*
 * Provides a tile view whose texts, image and indicator background are set directly through its
 * setters and setters' bound text views. The view inflates its layout itself, then reaches the
 * child views through a lazily created binding. It also exposes the card and state containers so
 * callers can switch between them. Two animations are offered: coupons only slide a new-count
 * badge in, while payback points slide a difference badge in, later hide it and count the number
 * up.
 */
package de.mineto.app.style.view.loyalty.statustile.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import de.mineto.app.style.R
import de.mineto.app.style.animation.animations.composition.SlideWithAlphaAnimation
import de.mineto.app.style.animation.animations.countingAnimation
import de.mineto.app.style.animation.animations.translateX
import de.mineto.app.style.animation.extensions.animateSequentially
import de.mineto.app.style.animation.extensions.animateTogether
import de.mineto.app.style.animation.extensions.delay
import de.mineto.app.style.animation.extensions.duration
import de.mineto.app.style.animation.extensions.onEnd
import de.mineto.app.style.databinding.ComponentLoyaltyStatusTileViewBinding
import formatting.PointsFormatter
import viewutil.CollapsedViewState
import viewutil.ViewAnimationHelper

class LoyaltyStatusTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy so that bind runs on first use, after the init block has inflated the layout; binding
     * eagerly in the property initializer would run before any children exist.
     */
    private val binding: ComponentLoyaltyStatusTileViewBinding by lazy {
        ComponentLoyaltyStatusTileViewBinding.bind(this)
    }

    /**
     * One instance is shared by both the slide-in and the hide, and by both animation methods.
     */
    private val slideAnimation by lazy { SlideWithAlphaAnimation() }

    /**
     * Public handles on the card and the four state views; for error the handle is the error text
     * view itself, not a container.
     */
    val cardLayout: View by lazy { binding.cardLayout }
    val content: View by lazy { binding.contentView }
    val empty: View by lazy { binding.emptyView }
    val error: View by lazy { binding.errorTextView }
    val loading: View by lazy { binding.loadingView }

    init {
        View.inflate(context, R.layout.component_loyalty_status_tile_view, this)
    }

    /**
     * Sets the background drawable of the new-indicator badge, not a text color.
     */
    fun setAccentColor(drawableId: Int) {
        binding.newIndicatorTextView.background = ContextCompat.getDrawable(context, drawableId)
    }

    fun setImageRes(drawableId: Int) {
        binding.imageView.setImageResource(drawableId)
    }

    var title: CharSequence?
        get() = binding.titleTextView.text
        set(value) {
            binding.titleTextView.text = value
        }

    var count: CharSequence?
        get() = binding.countTextView.text
        set(value) {
            binding.countTextView.text = value
        }

    var newIndicator: CharSequence?
        get() = binding.newIndicatorTextView.text
        set(value) {
            binding.newIndicatorTextView.text = value
        }

    fun hideNewIndicator() {
        ViewAnimationHelper.applyState(binding.newIndicatorTextView, CollapsedViewState)
    }

    var errorText: CharSequence?
        get() = binding.errorTextView.text
        set(value) {
            binding.errorTextView.text = value
        }

    var emptyTitle: CharSequence?
        get() = binding.emptyTitleTextView.text
        set(value) {
            binding.emptyTitleTextView.text = value
        }

    var emptySubtitle: CharSequence?
        get() = binding.emptySubtitleTextView.text
        set(value) {
            binding.emptySubtitleTextView.text = value
        }

    /**
     * Runs the raw number string through PointsFormatter and inserts the result into the payback
     * points format string; used for the starting value and each counting step.
     */
    private fun formatPaybackValue(value: String) =
        context.getString(
            R.string.payback_status_tile_payback_points_format,
            PointsFormatter.format(value)
        )

    // Slides the difference in, then after a pause hides it while counting up from the old to the current points.
    fun showCountPaybackAnimation(
        formattedResult: String,
        currentPoints: Int,
        oldPoints: Int,
        difference: String
    ) {
        // Starts from the old value so the count-up begins at what is already shown.
        count = formatPaybackValue(oldPoints.toString())
        newIndicator = difference
        slideAnimation
            .slideToEndWithAlphaAnimation(binding.newIndicatorTextView)
            .duration(500)
            .onEnd {
                // After the 500 ms slide-in ends: wait 1800 ms, then for 500 ms shift the count
                // right by half the badge width while the badge fades out, then count up for 700
                // ms.
                animateSequentially(
                    animateTogether(
                        translateX(
                            binding.countTextView,
                            0f,
                            binding.newIndicatorTextView.width / 2f
                        ).duration(500).onEnd {
                            // Snaps the count back to its original position before the counting
                            // step starts.
                            binding.countTextView.translationX = 0f
                        },
                        slideAnimation.hideToStartWithAlphaAnimation(binding.newIndicatorTextView)
                            .duration(500)
                    ).delay(1800),
                    countingAnimation(oldPoints, currentPoints) { value ->
                        binding.countTextView.text =
                            formatPaybackValue(value.toString())
                    }.duration(700).onEnd {
                        // The last frame is replaced by the caller's formattedResult, which can
                        // differ from the formatted current points.
                        count = formattedResult
                    }
                ).start()
            }.start()
    }

    /**
     * Only slides the badge in; unlike the payback animation it never hides the badge or changes
     * the count.
     */
    fun showCouponAnimation(countOfNewCoupons: String) {
        newIndicator = countOfNewCoupons
        slideAnimation
            .slideToEndWithAlphaAnimation(binding.newIndicatorTextView)
            .duration(500)
            .start()
    }
}
