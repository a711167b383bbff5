/*
 * Holds the two buttons of a vertical action-button dialog body, inflated from a view-binding
 * layout into this frame at construction. Callers set each button's label and click handler
 * separately, and only the label setter decides whether a button is shown.
 */
package de.mineto.app.style.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import de.mineto.app.style.databinding.ComponentVerticalActionButtonsDialogContentViewBinding

/**
 * This dialog content view contains 2 action buttons in vertical layout.
 * Each button is only shown when its text is not empty.
 */
class VerticalActionButtonsDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ComponentVerticalActionButtonsDialogContentViewBinding

    init {
        // Wrap-content params let the frame size itself to its buttons unless a parent assigns
        // other params when adding it.
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        // Inflating with attachToParent true adds the layout as a child of this frame at once.
        binding = ComponentVerticalActionButtonsDialogContentViewBinding
            .inflate(LayoutInflater.from(context), this, true)
    }

    fun setNegativeText(negativeText: String) {
        with(binding.negativeButton) {
            // GONE rather than INVISIBLE, so a hidden button takes no space in the vertical
            // layout; the text is still set either way.
            visibility = if (negativeText.isNotEmpty()) View.VISIBLE else View.GONE
            text = negativeText
        }
    }

    fun setPositiveText(positiveText: String) {
        with(binding.positiveButton) {
            visibility = if (positiveText.isNotEmpty()) View.VISIBLE else View.GONE
            text = positiveText
        }
    }

    /**
     * Each call replaces any earlier listener, and the clicked View is not passed on to the
     * lambda.
     */
    fun setOnNegativeClickListener(listener: () -> Unit) {
        binding.negativeButton.setOnClickListener { listener.invoke() }
    }

    fun setOnPositiveClickListener(listener: () -> Unit) {
        binding.positiveButton.setOnClickListener { listener.invoke() }
    }

}
