/*
 * Asks a question given as a string resource through AppDialog, runs onOk only on the positive
 * button and closes on cancel.
 */
package dialogs

import android.content.Context
import androidx.annotation.StringRes
import de.mineto.app.style.view.dialog.AppDialog

/** A question at checkout: its OK runs [onOk], cancel closes it. */
object ConfirmDialogs {

    fun show(context: Context?, @StringRes msg: Int, onOk: () -> Unit) {
        // A null context shows nothing, and onOk is then never run.
        context ?: return
        AppDialog.showTitleAndDescription(
            context,
            description = context.getString(msg),
            clickActions = AppDialog.ClickActions(
                onPositiveClickText = context.getString(android.R.string.ok),
                onPositiveClickAction = onOk,
                onNegativeClickText = context.getString(android.R.string.cancel),
            ),
        )
    }
}
