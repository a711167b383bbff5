package dialogs

import android.content.Context
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import checkout.R

/**
 * Asks for the customer's loyalty card number at checkout. Submitting hands the number on and keeps
 * the dialog open, so the answer can show an error in it or lock it.
 */
class PaybackInputDialog(private val context: Context) {

    private val input = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        hint = context.getString(R.string.checkout_payback_hint)
    }
    private var onSubmit: (String) -> Unit = {}
    private var dialog: AlertDialog? = null

    fun setOnSubmitListener(listener: (String) -> Unit) {
        onSubmit = listener
    }

    fun show() {
        dialog = AlertDialog.Builder(context)
            .setTitle(R.string.checkout_payback_title)
            .setView(input)
            .setPositiveButton(R.string.checkout_payback_submit, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
            .also { alertDialog ->
                // Set after show: the button's own listener would dismiss the dialog.
                alertDialog.setOnShowListener {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        input.error = null
                        onSubmit(input.text.toString())
                    }
                }
                alertDialog.show()
            }
    }

    fun showErrorMessage(message: String) {
        input.error = message
    }

    fun close() {
        dialog?.dismiss()
    }

    fun disableInput() {
        input.isEnabled = false
        dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = false
    }
}
