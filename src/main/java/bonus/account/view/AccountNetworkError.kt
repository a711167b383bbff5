/*
 * Shows the account screen's network error state: a scaffold with a transparent top bar that
 * carries the account title and a back action, and a network error view whose retry action calls
 * the handler from AccountActions.
 */
package bonus.account.view

import account.AccountActions
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import bonus.account.R
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.NetworkErrorView
import de.mineto.app.style.composable.view.topbar.TransparentTopBar
import androidx.compose.foundation.layout.statusBarsPadding

@Composable
fun AccountNetworkError(modifier: Modifier = Modifier, actions: AccountActions) {
    // The caller's modifier goes to the scaffold, while the top bar gets its own status-bar
    // padding so its content sits below the system status bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            TransparentTopBar(
                title = stringResource(R.string.account_title),
                onNavigationIconClick = actions.onNavigationBackClick,
                modifier = Modifier.statusBarsPadding(),
            )
        },
    ) { paddingValues ->

        val paddingModifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = Dimensions.Spacing.SM_2)
        // The scaffold's content padding keeps the error view clear of the top bar, and the extra
        // horizontal spacing insets it from the screen edges.
        NetworkErrorView(
            modifier = paddingModifier,
            actionType = ActionType.Regular(false, actions.onRetryNetworkError),
            subtitleRes = R.string.account_network_error_message,
        )
    }
}
