package dialogs

import android.content.Context
import android.text.InputType
import android.widget.EditText
import de.mineto.app.style.view.dialog.AppDialog

/**
 * Asks for the customer's phone number at checkout, filled with the number the checkout holds; the
 * number typed is handed on when confirmed, nothing when cancelled.
 */
object PhoneNumberDialog {

    fun show(context: Context, phoneNumber: String?, onPhoneNumber: (String) -> Unit) {
        val input = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_PHONE
            setText(phoneNumber.orEmpty())
        }
        AppDialog.showContent(
            context,
            input,
            AppDialog.ClickActions(
                onPositiveClickText = context.getString(android.R.string.ok),
                onPositiveClickAction = { onPhoneNumber(input.text.toString()) },
                onNegativeClickText = context.getString(android.R.string.cancel),
            ),
        )
    }
}
