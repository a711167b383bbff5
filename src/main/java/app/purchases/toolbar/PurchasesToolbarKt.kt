/*
 * Renders the purchases top bar with a title from TextStyleIds.textStyleV0, a back callback and
 * one icon button, sending each click to the given PurchasesActions.
 */
package app.purchases.toolbar

import androidx.compose.material3.IconButton
import androidx.compose.ui.res.stringResource
import app.purchases.actions.PurchasesActions
import androidx.compose.runtime.Composable
import de.mineto.app.style.composable.view.topbar.DefaultTopBar
import res.ids.TextStyleIds

@Composable
fun PurchasesToolbar(actions: PurchasesActions) {
    val text = stringResource(TextStyleIds.textStyleV0)
    DefaultTopBar(
        text,
        {
            actions.onNavigationBackClick()
        },
        actions = {
            IconButton(actions.onToolbarNotificationActionClick) {
                ToolbarActionIcon()
            }
        }
    )
}
