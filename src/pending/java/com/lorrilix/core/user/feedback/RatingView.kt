/*
 * Shows four rating buttons and, on a tap, animates a success image into place before reporting
 * the chosen rating. Each button's tag holds its rating value, set once in init. A tap disables
 * every button, so one view reports at most one rating. The report comes from the final animation
 * step, after all buttons are hidden.
 */
package com.lorrilix.core.user.feedback

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener
import resources.R

class RatingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null unless set; with no listener, the rating is never reported.
     */
    var ratingListener: RatingListener? = null

    interface RatingListener {
        fun onRate(rating: UserRating)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_rating, this, true)
        clipChildren = false
        clipToPadding = false

        getAllSmileButtons().forEach { button ->
            button.tag = when (button) {
                // Each button is matched by identity against the looked-up views; the else branch
                // gives 0, which none of the four buttons reach.
                findViewById<AppCompatImageView>(R.id.lrvPoorButton) -> UserRating.POOR.value
                findViewById<AppCompatImageView>(R.id.lrvFairButton) -> UserRating.FAIR.value
                findViewById<AppCompatImageView>(R.id.lrvGoodButton) -> UserRating.GOOD.value
                findViewById<AppCompatImageView>(R.id.lrvExcellentButton) -> UserRating.EXCELLENT.value
                else -> 0
            }
            // The first tap disables all buttons and starts the full animation; the rating is
            // reported only when it finishes.
            button.setOnClickListener {
                getAllSmileButtons().forEach { it.isEnabled = false }
                animateSuccessFromButton(button)
            }
        }
    }

    private fun animateSuccessFromButton(button: AppCompatImageView) {
        // Captured before the image is moved, so the image later animates back to where it
        // started.
        val successImageCenterPoint = getCenterPointF(findViewById(R.id.lrvSuccessImage))

        val successImageView = findViewById<AppCompatImageView>(R.id.lrvSuccessImage)
        // Centers the image horizontally over the tapped button; for example, a button center of
        // 124 and an image width of 40 give x = 104.
        successImageView.x = getCenterPointF(button).x - (successImageView.width / 2)

        // The three other buttons fade out first; the steps after then() run once that fade ends,
        // moving and fading views over 400 ms.
        AdditiveAnimator.r(getAllSmileButtons() - button, 0L)
                .alpha(0f)
                .addEndAction(object : AnimationEndListener() {
                    override fun onAnimationEnd(wasCancelled: Boolean) {
                        findViewById<AppCompatTextView>(R.id.thankYouText).setText(R.string.rating_success_message)
                    }
                })
                .then()
                .setDuration(400)
                .target(button)
                .centerX(successImageCenterPoint.x)
                .alpha(0f)
                .target(findViewById<AppCompatImageView>(R.id.lrvSuccessImage))
                .centerX(successImageCenterPoint.x)
                .alpha(1f)
                .addEndAction(object : AnimationEndListener() {
                    override fun onAnimationEnd(wasCancelled: Boolean) {
                        getAllSmileButtons().forEach { button ->
                            button.visibility = View.INVISIBLE
                        }
                        // The tag set in init is converted to text and parsed back to an Int for
                        // UserRating.fromValue.
                        ratingListener?.onRate(UserRating.fromValue(button.tag.toString().toInt()))
                    }

                })
                .start()
    }

    private fun getAllSmileButtons(): List<AppCompatImageView> {
        return arrayOf<AppCompatImageView>(findViewById(R.id.lrvPoorButton),
                findViewById(R.id.lrvFairButton),
                findViewById(R.id.lrvGoodButton),
                findViewById(R.id.lrvExcellentButton)).toList()
    }

    private fun getCenterPointF(view: View): PointF {
        // Width is an Int, so the half is rounded down: x 100 and width 49 give 124. Callers read
        // only the x coordinate.
        return PointF(view.x + view.width / 2, view.y + view.width / 2)
    }
}
