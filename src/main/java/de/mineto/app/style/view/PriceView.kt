/*
 * Wraps one text child in a FrameLayout and exposes its text, text appearance and horizontal
 * padding as properties that pass each assignment on to that child. The init block sets
 * wrap-content layout params, then fills the properties from XML attributes through the same
 * setters.
 */
package de.mineto.app.style.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.Dimension
import androidx.annotation.StyleRes
import androidx.core.content.res.use
import androidx.core.widget.TextViewCompat
import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentPriceViewBinding
import kotlin.properties.Delegates.observable

class PriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ComponentPriceViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The initial null is not pushed to the child; only assignments are.
     */
    var text: CharSequence? by observable(null) { _, _, newText ->
        binding.priceView.text = newText
    }

    @SuppressLint("ResourceType")
    @StyleRes
    var textAppearance = 0
        set(value) {
            field = value
            // A missing attribute gives 0, which is passed through as-is.
            TextViewCompat.setTextAppearance(binding.priceView, value)
        }

    @get:Dimension
    @setparam:Dimension
    var horizontalPadding by observable(0) { _, _, newHorizontalPadding ->
        binding.priceView.setPadding(
            newHorizontalPadding,
            binding.priceView.paddingTop,
            newHorizontalPadding,
            binding.priceView.paddingBottom,
        )
    }

    init {
        layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        context.obtainStyledAttributes(attrs, R.styleable.PriceView).use {
            text = it.getString(R.styleable.PriceView_priceView_text) ?: ""
            textAppearance = it.getResourceId(R.styleable.PriceView_priceView_textAppearance, 0)
            horizontalPadding = it.getDimensionPixelSize(
                R.styleable.PriceView_priceView_horizontalPadding,
                0
            )
        }
    }

}
