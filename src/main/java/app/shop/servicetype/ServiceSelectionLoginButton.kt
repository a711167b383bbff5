package app.shop.servicetype

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import app.login2.AuthState
import resources.DrawableResources
import resources.StringResources
import de.mineto.app.style.composable.view.button.textlink.IconStartCompactTextLink
import kotlinx.coroutines.flow.StateFlow

/// Text link that starts the login; it is only shown while the user is logged out.
@Composable
fun ServiceSelectionLoginButton(
    onClickAction: () -> Unit,
    loginState: StateFlow<AuthState>
) {
    // collectAsState recomposes on every AuthState change. The safe cast is non-null only for
    // LogoutState, so every other state renders nothing.
    if (loginState.collectAsState().value as? AuthState.LogoutState != null) {
        IconStartCompactTextLink(
            stringResource(StringResources.serviceSelectionLogin),
            onClickAction,
            DrawableResources.loginIcon
        )
    }
}
