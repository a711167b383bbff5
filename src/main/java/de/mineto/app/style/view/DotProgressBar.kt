/*
 * Shows a progress icon whose drawable is loaded once and, when it is animatable, started and
 * stopped together with the view's visibility state. setProgress is the only public entry point:
 * true routes to showProgress and false to hideProgress. Each of them passes a click mode to
 * setVisibilityState on the inflated root before touching the animation.
 */
package de.mineto.app.style.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentDotProgressBarBinding
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState

class DotProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ComponentDotProgressBarBinding.inflate(LayoutInflater.from(context), this)

    private val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.button_processing_red)

    /**
     * Null when the drawable is missing or does not implement Animatable; the safe calls then turn
     * every start and stop into a no-op.
     */
    private val animatable: Animatable? = drawable as? Animatable

    init {
        // The same drawable instance is displayed and animated, so animatable controls exactly
        // what the icon shows.
        binding.progressIcon.setImageDrawable(drawable)
    }

    /**
     * Passes ClickModeDebounce.instance to setVisibilityState, then stops the animation only if it is
     * running.
     */
    private fun hideProgress() = binding.root.setVisibilityState(ClickModeDebounce.instance).also {
        animatable?.apply {
            if (isRunning)
                stop()
        }
    }

    /**
     * Passes ClickModeDefault.instance to setVisibilityState and starts the animation.
     */
    private fun showProgress() = binding.root.setVisibilityState(ClickModeDefault.instance).also {
        animatable?.start()
    }

    fun setProgress(isProgress: Boolean) {
        if (isProgress)
            showProgress()
        else hideProgress()
    }
}
