/*
 * Collects AuthState values and drives view model reactions. An API logout shows automatic logout
 * info, then starts a user logout. A user logout clears user tags. A started login refreshes and
 * resets, syncing first only for user launches. A completed login stores the first name and
 * resets.
 */
package app.auth4

import app.click.debounce.emitSuspend
import app.login2.AuthState
import app.login2.AuthState.LoginLaunch
import app.login2.AuthState.LoginStep.LoginStepComplete
import app.login2.AuthState.LoginStep.LoginStepStarted
import app.login2.AuthState.LogoutLaunch
import app.login2.AuthState.LogoutState
import app.login2.AutoLogoutEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class FlowEventCollector(
    private val collector: CoroutineScope,
    private val viewModel: AuthStateViewModel,
) : FlowCollector<AuthState> {

    override suspend fun emit(value: AuthState) {
        handleState(value)
    }

    suspend fun handleState(state: AuthState) {
        // Ignores states once the scope is no longer active, so no work runs after it ends.
        if (!collector.isActive) return
        if (state is LogoutState.LogoutStepComplete && state.logoutLaunch == LogoutLaunch.BY_API) {
            viewModel.eventsFlow.emitSuspend(AutoLogoutEvent.ShowAutomaticLogoutInfo)
            viewModel.handleEvent(LogoutLaunch.BY_USER)
        } else if (state is LogoutState.LogoutStepComplete && state.logoutLaunch == LogoutLaunch.BY_USER) {
            viewModel.clearUserTags()
        } else if (state is LoginStepStarted) {
            if (state.loginLaunch == LoginLaunch.BY_USER) {
                viewModel.syncAll()
            }
            viewModel.refresh()
            viewModel.reset()
        } else if (state is LoginStepComplete) {
            viewModel.updateFirstName(state.user.firstName)
            viewModel.reset()
        }
    }
}
