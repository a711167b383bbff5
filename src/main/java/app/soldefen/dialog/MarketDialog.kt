package app.soldefen.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.navigation3.AppNavigator
import de.mineto.app.R
import de.mineto.app.style.view.dialog.AppDialog

/**
 * Tells the user that the selected market is no longer available; the positive button opens the
 * market selection, where a new market can be chosen. Returned unshown.
 */
fun createMarketDialog(context: Context, navigator: AppNavigator): AlertDialog =
    AppDialog.buildAlertDialog(
        context = context,
        title = context.getString(R.string.invalid_market_dialog_title),
        description = context.getString(R.string.invalid_market_dialog_description),
        clickActions = AppDialog.ClickActions(
            onPositiveClickText = context.getString(R.string.invalid_market_dialog_select),
            onPositiveClickAction = { navigator.searchPage.navigateToPrimary(true) },
            onNegativeClickText = context.getString(R.string.dialog_cancel),
        )
    )
