/*
 * Compound input view that inflates an input layout and edit text into this frame and raises the
 * keyboard shortly after creation. Each text change clears the shown error and forwards the text
 * to the registered listener. Setting value defers writing the text to a posted runnable, which
 * also focuses the field and moves the cursor to the end.
 */
package ui.input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding2.InputFieldBinding
import app.click.debounce.hideKeyboard
import app.click.debounce.showKeyboard

class CounterTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts as a no-op so the watcher can fire before any listener is registered.
     */
    private var onTextChanged: (CharSequence) -> Unit = ::ignoreText
    /**
     * Attaching to this frame makes the inflated views its children.
     */
    private val binding: InputFieldBinding = InputFieldBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var savedValue: String = ""

    init {
        // Delayed by 100 ms so the keyboard request runs after the view has had a chance to attach
        // and lay out.
        binding.inputEditText.postDelayed({
            binding.inputEditText.showKeyboard()
        }, 100)

        binding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(maybeText: Editable) {}

            override fun beforeTextChanged(
                text: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                text: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // Also runs for text written by applyValue, so a programmatic value clears the
                // error and reaches the listener too.
                setError("")
                onTextChanged.invoke(text)
            }
        })
    }

    fun focusInput() {
        binding.inputEditText.requestFocus()
        binding.inputEditText.showKeyboard()
    }

    val counterMaxLength: Int
        get() = binding.inputLayout.counterMaxLength

    var counterMinLength: Int = 0

    var value: String
        get() = binding.inputEditText.text.toString()
        set(value) {
            savedValue = value
            // Until the posted runnable runs, the getter still returns the old text of the edit
            // field.
            post {
                applyValue(value)
            }
        }

    /**
     * Enables the counter before setting its limit; counterMaxLength reads this limit back.
     */
    fun setCounter(value: Int) {
        binding.inputLayout.isCounterEnabled = true
        binding.inputLayout.counterMaxLength = value
    }

    fun setError(value: String) {
        binding.inputLayout.error = value
    }

    fun setHint(value: String) {
        binding.inputLayout.hint = value
    }

    fun setInputType(value: Int) {
        binding.inputEditText.inputType = value
    }

    fun setLines(value: Int) {
        binding.inputEditText.setLines(value)
        // Single-line mode is used only for exactly one line; any other count allows wrapping.
        binding.inputEditText.isSingleLine = value == 1
    }

    fun setOnTextChangedListener(listener: (text: CharSequence) -> Unit) {
        onTextChanged = listener
    }

    private fun applyValue(value: String) {
        binding.inputEditText.setText(value)
        binding.inputEditText.requestFocus()
        // Cursor goes after the last character, e.g. at index 3 for "abc".
        binding.inputEditText.setSelection(binding.inputEditText.length())
    }

    private fun ignoreText(text: CharSequence) = Unit

    companion object
}
