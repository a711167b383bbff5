package dialogs

import android.content.Context
import checkout.R
import de.mineto.app.style.view.dialog.AppDialog

/**
 * The checkout's refusal of the basket (the loyalty number's check found something to change): its
 * message, and a button back to the basket that hands the message on.
 */
object AlertDialogs {

    fun show(context: Context?, message: String, onEditBasket: (String) -> Unit) {
        context ?: return
        AppDialog.showTitleAndDescription(
            context,
            description = message,
            clickActions = AppDialog.ClickActions(
                onPositiveClickText = context.getString(R.string.checkout_edit_basket),
                onPositiveClickAction = { onEditBasket(message) },
                onNegativeClickText = context.getString(android.R.string.cancel),
            ),
        )
    }
}
