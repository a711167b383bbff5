package dialogs

import android.content.Context
import android.text.InputType
import android.widget.EditText
import app.checkout2.CheckoutAnalytics
import app.market.DeliveryMode
import de.mineto.app.style.view.dialog.AppDialog

/**
 * The customer's note to the market at checkout, filled with the note the checkout holds; the note
 * typed is handed on when confirmed (tracked as the form sent), nothing when cancelled.
 */
object UserMessageDialog {

    fun show(
        context: Context,
        userMessage: String?,
        serviceType: DeliveryMode,
        analytics: CheckoutAnalytics,
        onUserMessage: (String) -> Unit,
    ) {
        val input = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            setText(userMessage.orEmpty())
        }
        analytics.sendCustomerMessage()
        AppDialog.showContent(
            context,
            input,
            AppDialog.ClickActions(
                onPositiveClickText = context.getString(android.R.string.ok),
                onPositiveClickAction = {
                    analytics.trackFormSent()
                    onUserMessage(input.text.toString())
                },
                onNegativeClickText = context.getString(android.R.string.cancel),
            ),
        )
    }
}
