/*
 * Inflates a two-button layout into a FrameLayout and exposes setters for each button's label and
 * click handler. Each click setter replaces any listener set earlier on that button, and the
 * listener is called without the clicked view.
 */
package dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.DialogButtonsBinding

/**
 * A view which contains two text buttons to be presented inside of an AlertDialog.
 *
 *{@code
 * val dialogContainer = DialogButtonsView(context)
 *
 * val dialog = AlertDialog.Builder(context)
 *      .setTitle(R.string.dialog_title)
 *      .setMessage(R.string.dialog_message)
 *      .setView(dialogContainer)
 *      .create()
 *
 * dialogContainer.setPositiveText(context.getString(R.string.dialog_positive_text))
 * dialogContainer.setNegativeText(context.getString(R.string.dialog_negative_text))
 *
 * dialogContainer.setOnPositiveClickListener {
 *      dialog.dismiss()
 * }
 * */
class DialogButtonsView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Gives the view wrap-content params in both directions.
    init {
        layoutParams =
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
    }

    // Inflated with attachToParent true, so the layout becomes a child of this FrameLayout; the
    // init block above runs first because initializers run in declaration order.
    private val binding: DialogButtonsBinding =
        DialogButtonsBinding.inflate(LayoutInflater.from(context), this, true)

    // Declared as function-typed properties rather than methods, so callers invoke them like
    // functions, for example setPositiveText(text).
    val setPositiveText: (String) -> Unit = { positive ->
        binding.positiveButton.setText(positive)
    }

    val setNegativeText: (String) -> Unit = { negative ->
        binding.negativeButton.setText(negative)
    }

    fun setOnPositiveClickListener(listener: () -> Unit) {
        binding.positiveButton.setOnClickListener { listener() }
    }

    fun setOnNegativeClickListener(listener: () -> Unit) {
        binding.negativeButton.setOnClickListener { listener() }
    }
}
