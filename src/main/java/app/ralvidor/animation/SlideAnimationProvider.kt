package app.ralvidor.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ProgressBar

/**
 * Slides a row in from firstY to secondY, runs its progress to the given value, holds it for a
 * moment and slides it back out.
 */
class SlideAnimationProvider(
    private val firstY: Int,
    private val secondY: Int,
) : AnimatorFactory {

    override fun createEnterAnimator(row: View): Animator =
        ObjectAnimator.ofFloat(row, View.TRANSLATION_Y, firstY.toFloat(), secondY.toFloat())

    override fun createProgressAnimator(barColor: ProgressBar, parsedColor: Int): Animator =
        ObjectAnimator.ofInt(barColor, "progress", barColor.progress, parsedColor)

    override fun createIndeterminateAnimator(): Animator = ValueAnimator.ofInt(0, 1).setDuration(HOLD_MILLIS)

    override fun createExitAnimator(row: View): Animator =
        ObjectAnimator.ofFloat(row, View.TRANSLATION_Y, secondY.toFloat(), firstY.toFloat())

    private companion object {
        const val HOLD_MILLIS = 2000L
    }
}
