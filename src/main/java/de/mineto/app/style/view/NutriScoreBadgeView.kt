/*
 * Shows a five-step score badge made of inflated views A to E, letting at most one view take the
 * default click mode. setNutriScore sets the visibility state of every view on each call, so a new
 * score fully replaces the previous one. The constructor reads the initial score from XML.
 */
package de.mineto.app.style.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentNutriScoreBadgeViewBinding
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState

class NutriScoreBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ComponentNutriScoreBadgeViewBinding = ComponentNutriScoreBadgeViewBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * Indices 0 to 4 select views A to E. Only the matching view gets ClickModeDefault.instance and every
     * other view gets ClickModeDebounce.instance, so an index outside 0 to 4 gives all five
     * ClickModeDebounce.
     */
    fun setNutriScore(scoreIndex: Int) {
        listOf(
            binding.nutriScoreA,
            binding.nutriScoreB,
            binding.nutriScoreC,
            binding.nutriScoreD,
            binding.nutriScoreE
        ).forEachIndexed { index, view ->
            view.setVisibilityState(
                if (index == scoreIndex)
                    ClickModeDefault.instance
                else
                    ClickModeDebounce.instance
            )
        }
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NutriScoreBadgeView)
        // With the attribute absent the default -1 is used, so no view starts selected.
        setNutriScore(typedArray.getInt(R.styleable.NutriScoreBadgeView_nutriScoreBadge_score, -1))
        typedArray.recycle()
    }
}
