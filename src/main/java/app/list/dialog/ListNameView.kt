package app.list.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.click.debounce.hideKeyboard
import app.click.debounce.showKeyboard
import app.ui.binding.TextInputBinding

/**
 * Custom input view for list name entry in dialogs.
 * Handles text input and keyboard management.
 */
class ListNameView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot true makes the inflated layout a child of this FrameLayout.
     */
    private val binding = TextInputBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var lastListName: String? = null

    init {
        // Show soft keyboard shortly after the view is created
        binding.inputEditText.postDelayed({
            binding.inputEditText.showKeyboard()
        }, 100)
    }

    /**
     * Gets the current list name from the input field.
     */
    fun getListName(): String? {
        // Returns the raw field text; an empty field gives an empty string.
        return binding.inputEditText.text.toString()
    }

    /**
     * Sets an error message on the input field.
     */
    fun setError(error: String) {
        binding.inputEditText.error = error
    }

    /**
     * Sets the list name in the input field (for rename scenarios).
     */
    fun setListName(name: String?) {
        lastListName = name
        binding.inputEditText.setText(name)
        binding.inputEditText.requestFocus()
        // length() reflects the text just set, so the cursor lands after the last character, or at
        // 0 for null.
        binding.inputEditText.setSelection(binding.inputEditText.length())
    }

    /**
     * Hides the keyboard.
     */
    fun clearText() {
        binding.inputEditText.hideKeyboard()
    }
}
