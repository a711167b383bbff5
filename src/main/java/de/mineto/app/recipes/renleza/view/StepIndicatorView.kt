/*
 * Step marker that shows a one-based step number and switches its text style and background among
 * three states. setStatus sets the number and picks the state, and entering the selected state
 * also plays a short grow-in animation from a tenth of full size.
 */
package de.mineto.app.recipes.renleza.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding5.TitleBinding
import resources.ImageResources
import textstyle.DefaultTextStyle
import textstyle.HighlightTextStyle
import textstyle.applyTextStyle

class StepIndicatorView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = TitleBinding.inflate(LayoutInflater.from(context), this)
    enum class StepStatus {
        SELECTED_WHITE, UNSELECTED_GREY, COMPLETED_GREEN
    }

    private companion object {}

    init {
        // Gives instances created in code a wrap-content size; a parent that adds the view with
        // explicit params replaces these.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    fun setStatus(step: Int, status: StepStatus) {
        // Steps are zero-based, so step 0 displays as "1".
        binding.textView.text = (step + 1).toString()

        when (status) {
            StepStatus.COMPLETED_GREEN -> showCompleted()
            StepStatus.SELECTED_WHITE -> showSelected()
            StepStatus.UNSELECTED_GREY -> showUnselected()
        }
    }

    fun showCompleted() {
        binding.textView.applyTextStyle(DefaultTextStyle)
        setBackgroundResource(ImageResources.stepBackgroundCompleted)
    }

    fun showSelected() {
        // Scales the whole view on both axes from 0.1 to full size over 300 ms. It replays every
        // time this is called, even if the view is already selected.
        val animator = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(this@StepIndicatorView, "scaleX", 0.1f, 1f),
                ObjectAnimator.ofFloat(this@StepIndicatorView, "scaleY", 0.1f, 1f)
            )
            duration = 300
        }
        animator.start()
        binding.textView.applyTextStyle(HighlightTextStyle)
        setBackgroundResource(ImageResources.stepBackgroundSelected)
    }

    fun showUnselected() {
        binding.textView.applyTextStyle(DefaultTextStyle)
        setBackgroundResource(ImageResources.stepBackgroundUnselected)
    }
}
