/*
 * Turns a stream of login states into a screen. It collects the StateFlow into Compose state and
 * places the content inside a Scaffold whose top bar is optional. Each of three fading blocks is
 * tied to one LoginState type: Loading, LoginInterrupted or AuthConfigError. A state that matches
 * none of them leaves the body empty. The click-action holder is passed unchanged to the child
 * views.
 */
package solsania

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import strings.LoginStrings
import de.mineto.app.style.composable.view.topbar.DefaultTopBar
import kotlinx.coroutines.flow.StateFlow
import login.navigation.LoginViewModel.LoginState

@Composable
fun SolsaNiaScreen(
    viewStateFlow: StateFlow<LoginState>,
    actions: SolsaNiaScreenClickActions,
    showTopBar: Boolean,
) {
    // For a StateFlow, collectAsState starts from the flow's current value, so the first frame
    // already shows the current state.
    val state = viewStateFlow.collectAsState()
    Scaffold(
        topBar = {
            if (showTopBar) {
                // When showTopBar is false, the topBar slot stays empty and no back button is
                // drawn.
                DefaultTopBar(
                    title = stringResource(LoginStrings.solsaNiaTitle),
                    onNavigationBackClick = actions.onNavigationBackClick,
                )
            }
        },
    ) { padding ->
        val viewState = state.value

        // Each block receives the scaffold padding, which keeps its content clear of the top bar.
        // During a state change, the outgoing view can still be fading out while the incoming one
        // fades in.
        AnimatedVisibility(
            visible = viewState is LoginState.Loading,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            LoadingView(
                modifier = Modifier.padding(padding),
            )
        }
        AnimatedVisibility(
            visible = viewState is LoginState.LoginInterrupted,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            LoginInterruptedView(
                actions = actions,
                modifier = Modifier.padding(padding),
            )
        }
        AnimatedVisibility(
            visible = viewState is LoginState.AuthConfigError,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            NoAuthConfigView(
                actions = actions,
                modifier = Modifier.padding(padding),
            )
        }
    }
}
