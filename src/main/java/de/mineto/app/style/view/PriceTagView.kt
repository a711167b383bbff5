/*
 * Shows a current price together with an old-price element inside a ConstraintLayout, where each
 * public property hands its value on to a child view from the inflated binding as soon as it is
 * assigned. The init block applies the XML attributes through those same setters, so XML and code
 * values reach the children the same way. actionText, priceReductionLabelVisible and
 * regularPriceVisible are not read from XML and keep their declared defaults until set in code.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.use
import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentPriceTagViewBinding
import kotlin.properties.Delegates.observable
import ui.visibility.ViewVisibility

class PriceTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Property initializers run in declaration order, so the binding exists before init calls the
     * setters that use it.
     */
    private val binding = ComponentPriceTagViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The observable callback fires only on assignment, not for the initial null, so the child
     * keeps its layout text until init or a caller assigns.
     */
    var priceText: CharSequence? by observable(null) { _, _, newText ->
        binding.priceTagPriceView.text = newText
    }

    var actionText by observable<CharSequence?>(null) { _, _, newText ->
        binding.priceTagOldPriceView.actionText = newText
    }

    var priceReductionLabelVisible by ViewVisibility.goneProperty(false) {
        binding.priceTagOldPriceView
    }

    var regularPriceText: CharSequence? by observable(null) { _, _, newText ->
        binding.priceTagOldPriceView.priceText = newText
    }

    var regularPriceVisible by observable(false) { _, _, newVisible ->
        binding.priceTagOldPriceView.priceVisible = newVisible
    }

    /**
     * The backing field keeps the last id so the getter can return it; 0, meaning no style id was
     * given, is still passed to the child.
     */
    @SuppressLint("ResourceType")
    @StyleRes
    var priceTextAppearance = 0
        set(value) {
            field = value
            binding.priceTagPriceView.textAppearance = value
        }

    @SuppressLint("ResourceType")
    @StyleRes
    var oldPriceTextAppearance = 0
        set(value) {
            field = value
            binding.priceTagOldPriceView.textAppearance = value
        }

    @get:Dimension
    @setparam:Dimension
    var space by observable(0) { _, _, newSpace ->
        binding.priceTagSpace.minimumHeight = newSpace
    }

    @get:Dimension
    @setparam:Dimension
    var pricePadding by observable(0) { _, _, newPricePadding ->
        binding.priceTagPriceView.horizontalPadding = newPricePadding
    }

    /**
     * Insets both guidelines by the same amount, e.g. 16 px puts the start guideline 16 px from
     * the start edge and the end guideline 16 px from the end edge.
     */
    @get:Dimension
    @setparam:Dimension
    var edgeSpace by observable(0) { _, _, newEdgeSpace ->
        binding.priceTagFillerStart.setGuidelineBegin(newEdgeSpace)
        binding.priceTagFillerEnd.setGuidelineEnd(newEdgeSpace)
    }

    init {
        layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        context.obtainStyledAttributes(attrs, R.styleable.PriceTagView).use {
            // Absent strings fall back to an empty string rather than null.
            regularPriceText =
                it.getString(R.styleable.PriceTagView_priceTagView_oldPriceText) ?: ""
            priceText = it.getString(R.styleable.PriceTagView_priceTagView_priceText) ?: ""
            priceTextAppearance = it.getResourceId(
                R.styleable.PriceTagView_priceTagView_priceTextAppearance,
                0
            )
            oldPriceTextAppearance =
                it.getResourceId(
                    R.styleable.PriceTagView_priceTagView_oldPriceTextAppearance,
                    0
                )
            // getDimensionPixelOffset truncates, while getDimensionPixelSize rounds and keeps any
            // nonzero size at least 1 px, so 1.6 px gives space 1 but edgeSpace or pricePadding 2.
            space = it.getDimensionPixelOffset(R.styleable.PriceTagView_priceTagView_priceTagSpace, 0)
            edgeSpace = it.getDimensionPixelSize(R.styleable.PriceTagView_priceTagView_priceTagEdgeSpace, 0)
            pricePadding = it.getDimensionPixelSize(R.styleable.PriceTagView_priceTagView_pricePadding, 0)
        }
    }

}
