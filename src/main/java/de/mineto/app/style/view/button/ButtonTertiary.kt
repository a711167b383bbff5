/*
 * Inflates a text view, a click area and two dividers into this FrameLayout and configures them
 * once from XML attributes. The attributes set the text, an optional icon drawn to the right of
 * the text, and whether each divider is shown. The text property reads and writes the inner text
 * view and copies every write into the container's content description. Clicks are routed to the
 * inner click area.
 */
package de.mineto.app.style.view.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentButtonTertiaryBinding
import app.click.debounce.ClickModeDebounce.instance as Hidden
import app.click.debounce.ClickModeDefault.instance as Visible
import app.click.debounce.setVisibilityState

/**
 * A tertiary button component that supports dividers, icons, and customizable text.
 */
class ButtonTertiary @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ComponentButtonTertiaryBinding = ComponentButtonTertiaryBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    /**
     * These initializers are declared above init, so they run first and the values read from XML
     * are not overwritten afterwards.
     */
    private var isTopDividerVisible: Boolean = false
    private var isBottomDividerVisible: Boolean = false
    private var iconDrawable: Drawable? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ButtonTertiary).apply {
            isTopDividerVisible = getBoolean(R.styleable.ButtonTertiary_tertiaryButton_showDividerTop, false)
            isBottomDividerVisible =
                getBoolean(R.styleable.ButtonTertiary_tertiaryButton_showDividerBottom, false)
            iconDrawable = getDrawable(R.styleable.ButtonTertiary_tertiaryButton_drawable)
            // text has no backing field, so it can be assigned here even though it is declared
            // below init. A missing attribute gives an empty text and an empty content
            // description.
            text = getString(R.styleable.ButtonTertiary_tertiaryButton_text) ?: ""

            recycle()
        }

        // Runs after the attributes are read because it only uses the fields filled above. The
        // dividers and icon are not updated again later.
        setInitialValues()
    }

    override fun setOnClickListener(l: View.OnClickListener?): Unit {
        binding.buttonTertiaryClickAreaView.setOnClickListener(l)
    }

    var text: CharSequence
        get() = binding.buttonTertiaryTextView.text
        set(value) {
            binding.buttonTertiaryTextView.text = value
            contentDescription = value
        }

    private fun setInitialValues() {
        binding.apply {
            // Set initial icon
            iconDrawable?.let {
                // Without an icon attribute this call is skipped, and the text view keeps whatever
                // drawables its layout defines.
                buttonTertiaryTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, it, null)
            }

            // Set initial visibility for dividers
            tertiaryButtonTopDivider.setVisibilityState(if (isTopDividerVisible) Visible else Hidden)
            tertiaryButtonBottomDivider.setVisibilityState(if (isBottomDividerVisible) Visible else Hidden)
        }
    }
}
