/*
 * Shows a struck-through price next to an action text. Both come from properties that push
 * straight into the inflated text views. The constructor applies the strike-through flag first,
 * then copies text and appearance from XML attributes through the same property setters, so XML
 * and code share one path. textAppearance always styles both texts together.
 */
package de.mineto.app.style.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentPricereductionViewBinding
import kotlin.properties.Delegates
import ui.visibility.ViewVisibility

class PriceReductionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ComponentPricereductionViewBinding = ComponentPricereductionViewBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * The observable callback forwards each later assignment, null included, to the view; the
     * initial null is only stored and never pushed.
     */
    var priceText: CharSequence? by Delegates.observable(null) { _, _, value ->
        binding.priceView.text = value
    }
    var priceVisible: Boolean by ViewVisibility.goneProperty(true) { binding.priceView }

    var actionText: CharSequence? by Delegates.observable(null) { _, _, value ->
        binding.actionView.text = value
    }

    @get:StyleRes
    @setparam:StyleRes
    var textAppearance: Int = 0
        set(value) {
            field = value
            TextViewCompat.setTextAppearance(binding.priceView, value)
            TextViewCompat.setTextAppearance(binding.actionView, value)
        }

    init {
        binding.run {
            priceView.run {
                // OR-ing keeps any paint flags already set while adding strike-through.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }

        context.obtainStyledAttributes(attrs, R.styleable.PriceReductionView).run {
            try {
                // orEmpty turns a missing attribute into an empty string, so both texts are
                // non-null after construction.
                actionText = getString(
                    R.styleable.PriceReductionView_priceReductionView_actionText
                ).orEmpty()
                priceText = getString(
                    R.styleable.PriceReductionView_priceReductionView_priceText
                ).orEmpty()
                // A missing attribute yields 0, which is still passed to
                // TextViewCompat.setTextAppearance for both views.
                textAppearance = getResourceId(
                    R.styleable.PriceReductionView_priceReductionView_textAppearance,
                    0
                )
            } finally {
                // Recycling in finally releases the TypedArray even when a setter throws.
                recycle()
            }
        }
    }
}
