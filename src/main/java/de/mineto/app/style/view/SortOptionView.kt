/*
 * A sort option view configured from XML. Its title and value come from the SortOptionView
 * styleable attributes, read once at construction. Setting selected animates the selection icon in
 * or out over 200 ms. The title stays private, so callers read only optionValue.
 */
package de.mineto.app.style.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentSortOptionBinding


class SortOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DISABLED_SCALE = 0.0f
        private const val ENABLED = 1.0f
        private const val DISABLED_ALPHA = 0.0f
    }

    private val binding = ComponentSortOptionBinding.inflate(LayoutInflater.from(context), this)

    private val optionTitle by lazy {
        binding.sortTitle
    }

    private val optionSelection by lazy {
        binding.sortSelectedIcon
    }

    /**
     * Assigned once in init; it is empty when the attribute is absent, never null.
     */
    val optionValue: String

    init {
        // The typed array is recycled right after both reads, so it must not be used outside this
        // block.
        context.obtainStyledAttributes(attrs, R.styleable.SortOptionView).apply {
            // A missing title attribute sets null text, which TextView shows as empty.
            optionTitle.text = getString(R.styleable.SortOptionView_sortingOptionTitle)
            optionValue = getString(R.styleable.SortOptionView_sortingOptionValue).orEmpty()
        }.recycle()
    }

    private fun playSelectedAnimation(optionSelection: ImageView, selected: Boolean) {
        val animation = AnimatorSet()
        // The target is 1 when selected and 0 otherwise, so a deselected icon ends fully
        // transparent and shrunk to nothing.
        val alpha = ObjectAnimator.ofFloat(optionSelection, View.ALPHA, if (selected) ENABLED else DISABLED_ALPHA)
        val scaleX = ObjectAnimator.ofFloat(optionSelection, SCALE_X, if (selected) ENABLED else DISABLED_SCALE)
        val scaleY = ObjectAnimator.ofFloat(optionSelection, SCALE_Y, if (selected) ENABLED else DISABLED_SCALE)

        animation.apply {
            playTogether(alpha, scaleX, scaleY)
            duration = 200
            start()
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        playSelectedAnimation(optionSelection, selected)
    }

}
