/*
 * A check box row whose label comes from the text XML attribute, where a tap anywhere on the row
 * flips the box. Only row taps reach the listener; setItemChecked changes the state without
 * notifying it.
 */
package de.mineto.app.telnolix.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.CheckBoxRowBinding
import res.AttributeResources

class ShopCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = CheckBoxRowBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        val attributes = context.obtainStyledAttributes(attrs, AttributeResources.ShopCheckBox)

        binding.labelText.text = attributes.getString(AttributeResources.ShopCheckBox_text)

        attributes.recycle()
    }

    val isChecked: Boolean
        get() = binding.checkBox.isChecked

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        binding.root.setOnClickListener {
            // The new state is computed and applied before the listener runs. The listener
            // therefore receives the value now shown, and isChecked already matches it.
            val isChecked = !binding.checkBox.isChecked

            binding.checkBox.isChecked = isChecked

            listener(isChecked)
        }
    }

    fun setItemChecked(status: Boolean) {
        binding.checkBox.isChecked = status
    }

    fun setText(text: CharSequence) {
        binding.labelText.text = text
    }
}
