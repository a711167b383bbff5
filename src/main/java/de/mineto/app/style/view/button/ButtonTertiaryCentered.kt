/*
 * Inflates a centered text view into this FrameLayout and configures it from XML attributes. These
 * set optional icons on its left and right, the gap between icons and text, the text, and a
 * rounded ripple drawn as this container's foreground. drawablePadding and text read and write the
 * inner text view's properties directly, and writing text also updates the content description.
 * Icons are copied into fields during init and applied afterwards in setInitialValues.
 */
package de.mineto.app.style.view.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentButtonTertiaryCenteredBinding

/**
 * A customizable tertiary button with centered content, supporting optional icons and padding.
 *
 * This component allows for the following customizations:
 * - Text content
 * - Optional drawables at the start and end of the text
 * - Control of drawable padding
 * - Ripple effect on click
 */
class ButtonTertiaryCentered @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ComponentButtonTertiaryCenteredBinding = ComponentButtonTertiaryCenteredBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    private var endIconDrawable: Drawable? = null
    private var startIconDrawable: Drawable? = null

    /**
     * There is no backing field; the value lives on the inner text view, in pixels.
     */
    var drawablePadding: Int
        get() = binding.buttonTertiaryCenteredTextView.compoundDrawablePadding
        set(value) {
            binding.buttonTertiaryCenteredTextView.compoundDrawablePadding = value
        }

    var text: CharSequence
        get() = binding.buttonTertiaryCenteredTextView.text
        set(value) {
            binding.buttonTertiaryCenteredTextView.text = value
            contentDescription = value
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ButtonTertiaryCentered).apply {
            endIconDrawable = getDrawable(R.styleable.ButtonTertiaryCentered_tertiaryButtonCentered_end_drawable)
            startIconDrawable =
                getDrawable(R.styleable.ButtonTertiaryCentered_tertiaryButtonCentered_start_drawable)
            // getDimension returns pixels as a Float that toInt truncates, so 7.5 becomes 7.
            // Without the attribute the padding is 0.
            drawablePadding =
                getDimension(R.styleable.ButtonTertiaryCentered_tertiaryButtonCentered_drawablePadding, 0f).toInt()
            text = getString(R.styleable.ButtonTertiaryCentered_tertiaryButtonCentered_text) ?: ""
            // TypedArray has no foreground property, so inside apply this sets the FrameLayout's
            // foreground, and the ripple is drawn over the whole container.
            foreground = ContextCompat.getDrawable(context, R.drawable.bg_ripple_rounded_radius_s_primary)

            recycle()
        }
        // Runs after recycle, so it relies only on the drawables already copied into fields.
        setInitialValues()
    }

    private fun setInitialValues() {
        // Both slots are set on every call, so a missing attribute leaves that side empty. The
        // positions are absolute left and right and do not swap in right-to-left layouts.
        binding.apply {
            // Set start and end icons
            buttonTertiaryCenteredTextView.setCompoundDrawablesWithIntrinsicBounds(
                startIconDrawable,
                null,
                endIconDrawable,
                null
            )
        }
    }
}
