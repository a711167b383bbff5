package app.ui.dialog

import android.content.Context
import app.resources.R
import de.mineto.app.style.view.dialog.AppDialog

/**
 * The substitutes' amount steppers' limit message: the limit reached, as the basket's rows tell it.
 */
object AlertDialogs {
    fun showErrorDialog(context: Context, limit: Int) {
        AppDialog.showTitleAndDescription(
            context,
            description = context.getString(R.string.basket_line_item_limit_reached, limit),
        )
    }
}
