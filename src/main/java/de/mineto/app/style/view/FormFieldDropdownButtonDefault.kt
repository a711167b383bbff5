/*
 * Wraps an inflated input layout and its autocomplete text view as one dropdown-style field,
 * forwarding hint and text to the inner widgets.
 */
package de.mineto.app.style.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import de.mineto.app.style.databinding.ComponentFormfieldDropdownButtonDefaultBinding

class FormFieldDropdownButtonDefault @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ComponentFormfieldDropdownButtonDefaultBinding = ComponentFormfieldDropdownButtonDefaultBinding
        .inflate(LayoutInflater.from(context), this)

    fun setHint(text: String) {
        binding.inputLayout.hint = text
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        // Clears the end icon's click listener and attaches the given listener to the inner text
        // view rather than this frame; passing null removes the text view's listener.
        binding.inputLayout.setEndIconOnClickListener(null)
        binding.autoCompleteTextView.apply {
            setOnClickListener(onClickListener)
        }
    }

    fun setText(text: String) {
        binding.autoCompleteTextView.setText(text)
    }
}
