/*
 * A sort option row whose title is exposed for callers to fill. It fades the title when disabled
 * and animates its selection icon in or out when selected is set. Both go through the View
 * setters, so the state kept by super and the visuals stay in step. Each setSelected call starts a
 * new 200 ms animation from the icon's current alpha and scale.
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
import android.widget.TextView

import de.mineto.app.style.databinding.ComponentSortOptionBinding

class SortOptionListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private companion object {
        const val ENABLED_ALPHA = 1.0f
        const val DISABLED_ALPHA = 0.5f

        /**
         * SELECTED is the target for both the alpha and the scale of a selected icon.
         */
        const val SELECTED = 1.0f
        const val UNSELECTED_ALPHA = 0.0f
        const val UNSELECTED_SCALE = 0.0f
    }

    /**
     * Inflates with this as the parent, so the layout is attached here during construction.
     */
    private val binding = ComponentSortOptionBinding.inflate(LayoutInflater.from(context), this)

    val optionTitle: TextView by lazy {
        binding.sortTitle
    }

    private val optionSelection by lazy {
        binding.sortSelectedIcon
    }

    private fun playSelectedAnimation(optionSelection: ImageView, selected: Boolean) {
        val animation = AnimatorSet()
        val alpha = ObjectAnimator.ofFloat(optionSelection, View.ALPHA, if (selected) SELECTED else UNSELECTED_ALPHA)
        val scaleX = ObjectAnimator.ofFloat(optionSelection, SCALE_X, if (selected) SELECTED else UNSELECTED_SCALE)
        val scaleY = ObjectAnimator.ofFloat(optionSelection, SCALE_Y, if (selected) SELECTED else UNSELECTED_SCALE)

        animation.apply {
            playTogether(alpha, scaleX, scaleY)
            duration = 200
            start()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        optionTitle.alpha = if (enabled) ENABLED_ALPHA else DISABLED_ALPHA
    }

    /**
     * Runs even when selected is unchanged, which replays the animation toward the same end
     * values.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        playSelectedAnimation(optionSelection, selected)
    }

}
