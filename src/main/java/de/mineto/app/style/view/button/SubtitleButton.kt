/*
 * A card-style button with a title, an optional subtitle and three display states: processed,
 * processing and disabled. Clicks go to an inner click container rather than to the button itself.
 * The processing state hides the card and shows a separate button view with an icon, which is
 * animated when it is Animatable. The enabled flag only changes the card's background colour, and
 * the state methods set it through isEnabled.
 */
package de.mineto.app.style.view.button

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import compat.ContextColors
import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentSubtitleButtonBinding
import app.click.debounce.ClickModeDebounce.instance as Gone
import app.click.debounce.ClickModeImmediate.instance as Invisible
import app.click.debounce.ClickModeDefault.instance as Visible
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState

class SubtitleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block so that the binding exists when init assigns title and
     * updates the state.
     */
    private val binding = ComponentSubtitleButtonBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * Setting any value, including null, first applies the Visible state to the subtitle view,
     * which init had set to Gone.
     */
    var subtitle: CharSequence?
        get() = binding.subtitleTextView.text
        set(value) {
            binding.subtitleTextView.setVisibilityState(Visible)
            binding.subtitleTextView.text = value
        }

    var title: CharSequence?
        get() = binding.titleTextView.text
        set(value) {
            binding.titleTextView.text = value
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SubtitleButton).apply {
            // Goes through the title setter, so a missing attribute gives a null title.
            title = getString(R.styleable.SubtitleButton_subtitle_button_title)
            binding.subtitleTextView.setVisibilityState(Gone)
            recycle()
        }
        // Every new button starts in the processed state, which enables it and hides the
        // processing view.
        updateButtonState(State.Processed)
    }

    /**
     * Routed to the inner container because the layout children sit over this FrameLayout.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        binding.clickContainer.setOnClickListener(l)
    }

    fun setDelayedOnClickListener(action: () -> Unit) {
        binding.clickContainer.setDebouncedClick(action)
    }

    /**
     * Only recolours the card and does not call the superclass; showProcessedState and
     * showDisabledState reach it by assigning isEnabled.
     */
    override fun setEnabled(enabled: Boolean) {
        when (enabled) {
            true -> binding.containerCardView.setCardBackgroundColor(
                ContextColors.getColor(context, R.color.colorPrimary)
            )
            false -> binding.containerCardView.setCardBackgroundColor(
                ContextColors.getColor(context, R.color.colorButtonDisabled)
            )
        }
    }

    fun updateButtonState(state: State) {
        when (state) {
            State.Disabled -> showDisabledState()
            State.Processed -> showProcessedState()
            State.Processing -> showProcessingState()
        }
    }

    /**
     * Stops the icon only if it is Animatable and running, so calling this again, or before any
     * processing state, does nothing to the icon.
     */
    private fun showProcessedState() {
        isEnabled = true
        binding.clickContainer.isClickable = true
        binding.containerCardView.setVisibilityState(Visible)
        (binding.processingButtonView.icon as? Animatable)?.run {
            if (isRunning) stop()
        }
        binding.processingButtonView.setVisibilityState(Gone)
    }

    /**
     * Leaves clickability and the enabled colour as they were; the card is set Invisible, not
     * Gone, so the processing view is placed over the card's reserved space.
     */
    private fun showProcessingState() {
        binding.containerCardView.setVisibilityState(Invisible)
        binding.processingButtonView.setVisibilityState(Visible)
        binding.processingButtonView.setBackgroundColor(
            ContextColors.getColor(context, R.color.colorButtonDisabled)
        )
        binding.processingButtonView.text = ""
        binding.processingButtonView.setIconResource(R.drawable.button_processing)
        (binding.processingButtonView.icon as? Animatable)?.start()
    }

    /**
     * Disables clicks on the container itself, since the overridden setEnabled only changes
     * colour.
     */
    private fun showDisabledState() {
        isEnabled = false
        binding.containerCardView.setVisibilityState(Visible)
        binding.processingButtonView.setVisibilityState(Gone)
        binding.clickContainer.isClickable = false
    }

    companion object {
        /**
         * Sealed, so the when in updateButtonState must cover all three objects.
         */
        sealed class State {

            data object Processed : State()

            data object Processing : State()

            data object Disabled : State()

        }
    }
}
