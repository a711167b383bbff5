/*
 * Frame layout that inflates its button layout into itself and sets the icon and label from XML
 * attributes at construction.
 */
package de.mineto.app.shoppinglist.overview.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import databinding.BottomSheetButtonBinding

import de.mineto.app.style.R

class BottomSheetButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as parent attaches the inflated views straight to this frame.
     */
    private val binding = BottomSheetButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.BottomSheetButton)
        try {

            val imageView = attributes.getDrawable(R.styleable.BottomSheetButton_button_icon)
            // A missing text falls back to an empty label, and a missing icon gives null, which
            // leaves the image empty.
            val text = attributes.getString(R.styleable.BottomSheetButton_button_text) ?: ""
            binding.apply {
                btnIcon.setImageDrawable(imageView)
                btnText.text = text
            }
        } finally {
            // Recycling in finally frees the typed array even if reading an attribute throws.
            attributes.recycle()
        }
    }
}
