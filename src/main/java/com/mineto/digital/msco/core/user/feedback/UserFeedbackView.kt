/*
 * Shows four smiley buttons for rating the app. Tapping one plays a two-step animation: the other
 * buttons disappear and the title changes, then the tapped button fades out while a checkmark
 * fades in at a fixed center. Each button's tag stores its UserRating value, which is read back
 * when the animation ends to build the rating handed to userRatingHandler. The handler's callback
 * submits the rating, plus written feedback when given, through UserFeedbackRepositoryProvider. A
 * per-view flag ignores every tap after the first.
 */
package com.mineto.digital.msco.core.user.feedback

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutRateViewBinding
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.util.AppInfo

@Deprecated("RatingView is deprecated", ReplaceWith("UserFeedbackView"))
typealias RatingView = UserFeedbackView

class UserFeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Receives the rating when the animation ends; while null, the tap still animates but nothing
     * is submitted.
     */
    var userRatingHandler: UserRatingHandler? = null

    private val binding = MscoLayoutRateViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Separate from the repository's flag: it only blocks repeat taps on this view.
     */
    private var hasSubmittedRating = false

    init {
        binding.lrvSuccessImage.setMscoImage(MscoImage.CHECKMARK_LIGHT)

        binding.lrvPoorButton.setMscoImage(MscoImage.RATING_POOR)
        binding.lrvFairButton.setMscoImage(MscoImage.RATING_FAIR)
        binding.lrvGoodButton.setMscoImage(MscoImage.RATING_GOOD)
        binding.lrvExcellentButton.setMscoImage(MscoImage.RATING_EXCELLENT)

        // Lets the moving button and checkmark draw outside their own bounds during the animation.
        clipChildren = false
        clipToPadding = false
        getAllSmileButtons().forEach { smileButton ->
            smileButton.tag = when (smileButton) {
                binding.lrvPoorButton -> UserRating.POOR.value
                binding.lrvFairButton -> UserRating.FAIR.value
                binding.lrvGoodButton -> UserRating.GOOD.value
                binding.lrvExcellentButton -> UserRating.EXCELLENT.value
                else -> 0
            }
            smileButton.setOnClickListener { animateSuccessFromButton(smileButton) }
        }
    }

    private fun animateSuccessFromButton(button: AppCompatImageView) {
        if (hasSubmittedRating) return // do nothing if the user selected the rating already
        hasSubmittedRating = true

        // Captured before the checkmark is moved, so the button and checkmark both travel to the
        // checkmark's original center.
        val centerX = getCenterPointF(binding.lrvSuccessImage).x
        // Puts the checkmark's center over the tapped button's center, e.g. a button centered at
        // 300 with an 80 px checkmark gives x = 260.
        binding.lrvSuccessImage.x = getCenterPointF(button).x - binding.lrvSuccessImage.width / 2

        // The first step uses duration 0, so the other three buttons vanish at once and the title
        // is replaced; then() starts a 400 ms second step moving the tapped button and checkmark
        // together while cross-fading them.
        AdditiveAnimator.animate(getAllSmileButtons() - button, 0L)
            .alpha(0f)
            .addEndAction { binding.lrvTitleTxt.setText(R.string.sc_user_feedback_rating_given) }
            .then()
            .setDuration(400L)
            .target(button)
            .centerX(centerX)
            .alpha(0f)
            .target(binding.lrvSuccessImage)
            .centerX(centerX)
            .alpha(1f)
            .addEndAction {
                // INVISIBLE keeps the buttons' layout space while stopping them from receiving
                // clicks.
                getAllSmileButtons().forEach { smileButton ->
                    smileButton.visibility = View.INVISIBLE
                }
                // Rebuilds the rating from the tag set in init, so the tag and UserRating values
                // must stay in step.
                val rating = UserRating.fromValue(button.tag.toString().toInt())
                // The handler decides whether and when to invoke the callback; written feedback is
                // passed only for RatingAndWrittenFeedback content, otherwise null.
                userRatingHandler?.handleUserRating(rating) { content ->
                    UserFeedbackRepositoryProvider.instance.submitRating(
                        rating,
                        (content as? UserRatingSubmissionContent.RatingAndWrittenFeedback)?.feedback,
                        AppInfo.get(context)
                    )
                }
            }.start()
    }

    private fun getAllSmileButtons(): List<AppCompatImageView> {
        return listOf(
            binding.lrvPoorButton,
            binding.lrvFairButton,
            binding.lrvGoodButton,
            binding.lrvExcellentButton,
        )
    }

    /**
     * Only the x of this point is read by animateSuccessFromButton.
     */
    private fun getCenterPointF(view: View): PointF {
        return PointF(view.x + (view.width / 2), view.y + (view.width / 2))
    }

}
