package app.purchases.toolbar

import resources.StringResources
import buttons.Button2
import app.purchases.actions.PurchasesActions
import androidx.compose.runtime.Composable
import de.mineto.app.style.composable.view.topbar.DefaultTopBar
import res.ids.TextStyleIds

/**
 * The back handler goes to onNavigationBackClick, and the trailing actions slot holds the
 * notification button.
 */
@Composable
fun PurchasesToolbar(actions: PurchasesActions) {
    val text = StringResources.stringResource(TextStyleIds.textStyleV0)
    DefaultTopBar(
        text,
        {
            actions.onNavigationBackClick()
        },
        actions = {
            Button2(actions.onToolbarNotificationActionClick) {
                ToolbarActionIcon()
            }
        }
    )
}
