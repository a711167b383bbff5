/*
 * Wraps a text field and a drop-down field in one view, and only one of them is active per
 * instance. The mode is read once from the XML attributes in init and is never changed afterwards,
 * because modeSetter is private and called only there. Every hint, text, input-type and error call
 * is sent through layoutHolder or textInput, which pick the pair of views that belongs to that
 * mode.
 */
package de.mineto.app.address.common.customview

import address.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityEvent
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputLayout
import ui.binding.ShopAddressAutoFillBinding
import app.address.validation.textAsString
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState
import app.click.debounce.showKeyboard

class ShopAddressAutoFillTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is declared first so that it exists before the lambdas below and the init block
     * use it.
     */
    private val binding = ShopAddressAutoFillBinding.inflate(LayoutInflater.from(context), this, true)
    private var mode = AutoFillMode.CLEAR_TEXT

    /**
     * Sets the mode and gives the two layouts opposite click modes, so each layout has the other's
     * setting.
     */
    private val modeSetter = { autoFillMode: AutoFillMode ->
        mode = autoFillMode
        when (autoFillMode) {
            AutoFillMode.CLEAR_TEXT -> {
                binding.textInputLayout.setVisibilityState(mode = ClickModeDefault)
                binding.dropDownInputLayout.setVisibilityState(mode = ClickModeDebounce)
            }
            AutoFillMode.DROP_DOWN -> {
                binding.textInputLayout.setVisibilityState(mode = ClickModeDebounce)
                binding.dropDownInputLayout.setVisibilityState(mode = ClickModeDefault)
            }
        }
    }

    /**
     * This works only after modeSetter has run, since layoutHolder picks its layout by mode.
     */
    private val hintSetter = { hint: String -> layoutHolder.hint = hint }
    /**
     * Applies the input type and autofill hint to the field of the current mode only.
     */
    val setFillingType = { inputType: Int, autofill: String ->
        textInput.inputType = inputType
        textInput.setAutofillHints(autofill)
    }
    /**
     * Always uses the top of the text layout, whatever the mode.
     */
    val scrollPosition = { binding.textInputLayout.top }

    /**
     * This block must stay below the lambda properties, because properties are set up in
     * declaration order and the lambdas would not exist yet if it ran first. The hint is set after
     * the mode so it lands on the right layout, and the attributes are recycled only after both
     * reads.
     */
    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ShopAddressAutoFillTextView)
        modeSetter(AutoFillMode.fromValue(attributes.getInt(R.styleable.ShopAddressAutoFillTextView_mode, 0)))
        val hint = attributes.getString(R.styleable.ShopAddressAutoFillTextView_hint) ?: ""
        hintSetter(hint)
        attributes.recycle()
    }

    fun showKeyboardIfClearText() {
        if (mode == AutoFillMode.CLEAR_TEXT) {
            binding.textInputView.showKeyboard()
        }
    }

    /**
     * Clears both layouts, whatever the mode.
     */
    fun clearErrors() {
        binding.textInputLayout.error = null
        binding.dropDownInputLayout.error = null
    }

    /**
     * Sets the text on the field of the current mode and puts the cursor at the end. For example,
     * "Main St" leads to setSelection(7). Null clears the text and skips the selection. The
     * drop-down uses setText with filter false, so the suggestion list is not filtered.
     */
    var textData: String?
        get() = textInput.textAsString()
        set(data) {
            val textLength = data?.length
            when (mode) {
                AutoFillMode.CLEAR_TEXT -> {
                    binding.textInputView.setText(data)
                    textLength?.let(binding.textInputView::setSelection)
                }
                AutoFillMode.DROP_DOWN -> {
                    binding.dropDownTextView.setText(data, false)
                    textLength?.let(binding.dropDownTextView::setSelection)
                }
            }
        }

    fun <T> setDropDownAdapter(adapter: ArrayAdapter<T>) = binding.dropDownTextView.setAdapter(adapter)

    /**
     * The error icon is removed before the message is set, and the focused event lets
     * accessibility services notice the new error.
     */
    fun setError(errorMessage: String) {
        layoutHolder.errorIconDrawable = null
        layoutHolder.error = errorMessage
        layoutHolder.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    private val layoutHolder: TextInputLayout
        get() = when (mode) {
            AutoFillMode.CLEAR_TEXT -> binding.textInputLayout
            AutoFillMode.DROP_DOWN -> binding.dropDownInputLayout
        }
    private val textInput: EditText
        get() = when (mode) {
            AutoFillMode.CLEAR_TEXT -> binding.textInputView
            AutoFillMode.DROP_DOWN -> binding.dropDownTextView
        }

    private enum class AutoFillMode {
        CLEAR_TEXT, DROP_DOWN;

        companion object {
            /**
             * Value 1 gives DROP_DOWN. Any other value, including the default 0 when the attribute
             * is missing, gives CLEAR_TEXT.
             */
            fun fromValue(value: Int): AutoFillMode = when (value) {
                1 -> DROP_DOWN
                else -> CLEAR_TEXT
            }
        }
    }

    companion object
}
