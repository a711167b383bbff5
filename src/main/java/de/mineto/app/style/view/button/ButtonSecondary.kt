/*
 * Wraps an inflated button and a progress view in a FrameLayout and switches them between an
 * activated and a deactivated look read from XML attributes. Setting buttonIsActivated, including
 * once during inflation, runs activate or deactivate, which apply the stored icon, text, colors,
 * background tint and stroke. startProgress replaces that look with a disabled gray, clears text
 * and icon, blocks clicks and shows the processing view. stopProgress reapplies the look from the
 * stored flag and re-enables input. Click listeners go to the inner button rather than to this
 * container.
 */
package de.mineto.app.style.view.button

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentButtonSecondaryBinding
import app.click.debounce.ClickModeDebounce.instance as Hidden
import app.click.debounce.ClickModeDefault.instance as Visible
import app.click.debounce.setVisibilityState

/**
 * A secondary button that supports states, icons, and animation, including progress indication and customized styling.
 */
class ButtonSecondary @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the last requested state. Assigning it restyles the view immediately, even when the
     * value is unchanged, and stopProgress reads it to restore the look.
     */
    var buttonIsActivated: Boolean = false
        set(isActivated) {
            // The style is applied before the field is stored, so during activate or deactivate
            // the property still reports the previous value.
            setButtonState(isActivated)
            field = isActivated
        }

    /**
     * Inflating with this as the parent attaches the layout's views directly under this
     * FrameLayout.
     */
    private val binding: ComponentButtonSecondaryBinding
    /**
     * The icons and texts for each state are assigned only from XML in init; nothing else changes
     * them afterwards.
     */
    private var activatedIconRes: Drawable? = null
    private var deactivatedIconRes: Drawable? = null
    private var activatedText: String? = null
    private var deactivatedText: String? = null

    init {
        binding = ComponentButtonSecondaryBinding.inflate(LayoutInflater.from(context), this)

        // Load custom attributes from XML
        context.obtainStyledAttributes(attrs, R.styleable.ButtonSecondary).apply {
            try {
                activatedIconRes = getDrawable(R.styleable.ButtonSecondary_buttonSecondary_activatedIconRes)
                deactivatedIconRes =
                    getDrawable(R.styleable.ButtonSecondary_buttonSecondary_deactivatedIconRes)
                // A missing text attribute becomes an empty string, so the text branch in activate
                // and deactivate always runs and replaces any earlier text. A missing icon stays
                // null, and the current icon is left in place.
                activatedText = getString(R.styleable.ButtonSecondary_buttonSecondary_activatedText) ?: ""
                deactivatedText = getString(R.styleable.ButtonSecondary_buttonSecondary_deactivatedText) ?: ""
                // Going through the setter here applies the initial look, so this must stay after
                // the icon and text reads. When the attribute is absent, deactivate runs.
                buttonIsActivated = getBoolean(R.styleable.ButtonSecondary_buttonSecondary_isActivated, false)
            } finally {
                // This sits in finally so the TypedArray is recycled even if reading an attribute
                // throws.
                recycle()
            }
        }
    }

    /**
     * The listener is forwarded to the inner button, which is also the view whose clickability
     * startProgress and stopProgress toggle.
     */
    override fun setOnClickListener(l: View.OnClickListener?): Unit {
        binding.buttonView.setOnClickListener(l)
    }

    /**
     * Starts a progress indicator while disabling interaction with the button.
     */
    fun startProgress(): Animatable? {
        with(binding) {
            buttonView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorButtonDisabled))
            buttonView.text = ""
            buttonView.icon = null
            buttonView.isActivated = false
            buttonView.isClickable = false
            buttonView.isFocusable = false
            processingView.setVisibilityState(Visible)

            // Starts the processing drawable only if it is Animatable and returns it so the caller
            // can control it; otherwise the result is null.
            return processingView.drawable.apply {
                if (this is Animatable) start()
            } as? Animatable
        }
    }

    /**
     * Stops the progress indicator and re-enables interaction.
     */
    fun stopProgress(): Animatable? {
        with(binding) {
            // Restores the icon, text and colors that startProgress cleared, using the stored flag
            // directly instead of the setter.
            if (buttonIsActivated) activate() else deactivate()
            processingView.setVisibilityState(Hidden)
            buttonView.isActivated = true
            buttonView.isClickable = true
            buttonView.isFocusable = true
            return processingView.drawable.apply {
                if (this is Animatable) stop()
            } as? Animatable
        }
    }

    /** Updates the visual state based on the activation status. */
    private fun setButtonState(isActivated: Boolean) =
        if (isActivated) activate() else deactivate()

    /** Configures the button when in an activated state. */
    private fun activate(): Unit {
        with(binding) {
            activatedIconRes?.let {
                buttonView.icon = it
                buttonView.setIconTintResource(R.color.colorAccent1)
            }
            activatedText?.let {
                buttonView.text = it
                buttonView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent1))
                // contentDescription resolves to this container, not the inner button, so the
                // state text becomes the outer view's description.
                contentDescription = it
            }
            // The same color resource tints this container's background and also colors the inner
            // button's background.
            with(R.color.btn_bg_activatable_button_active) {
                setBackgroundTint(this)
                buttonView.setBackgroundColor(ContextCompat.getColor(context, this))
            }

            // The dimension is in pixels and is truncated to an Int. deactivate later sets the
            // width to zero but keeps the stroke color set here.
            buttonView.setStrokeWidth(context.resources.getDimension(R.dimen.border_s).toInt())
            setStrokeColor(R.color.btn_bg_activatable_button_stroke)
        }
    }

    /** Configures the button when in an inactive state. */
    private fun deactivate() {
        with(binding) {
            deactivatedIconRes?.let {
                buttonView.icon = it
                buttonView.setIconTintResource(R.color.colorTextPrimary)
            }
            deactivatedText?.let {
                buttonView.text = it
                buttonView.setTextColor(ContextCompat.getColor(context, R.color.colorTextPrimary))
                contentDescription = it
            }
            with(R.color.btn_bg_activatable_button_inactive) {
                setBackgroundTint(this)
                buttonView.setBackgroundColor(ContextCompat.getColor(context, this))
            }

            buttonView.setStrokeWidth(NO_BORDER)
        }
    }

    /** Sets the background tint of the button to a specified color. */
    private fun setBackgroundTint(@ColorRes colorRes: Int): Unit {
        backgroundTintList = ContextCompat.getColorStateList(context, colorRes)
    }

    /** Sets the stroke of the button to a specified color. */
    private fun setStrokeColor(@ColorRes colorRes: Int): Unit =
        binding.buttonView.setStrokeColor(ContextCompat.getColorStateList(context, colorRes))

    companion object {
        private const val NO_BORDER = 0
    }
}
