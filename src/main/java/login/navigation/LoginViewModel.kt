/*
 * Holds the login screen's UI state and one-shot events, and implements LoginGuard's choice among
 * its three actions from the shared AuthState plus two local flags. requestLogin, passLogin and
 * the show methods update the state flow and the flags. pending marks a ShowLogin event not yet
 * resolved by passLogin or showAuthConfigError, or cleared by reset. interrupted is set only by
 * showLoginInterrupted and cleared only by reset. handleAction then reads the current AuthState
 * value together with those flags.
 */
package login.navigation

import androidx.lifecycle.viewModelScope
import app.login2.AuthState
import app.login2.AuthState.LogoutState
import app.click.debounce.emitInScope
import app.click.debounce.stateValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import viewmodel.BonusViewModel
import kotlin.coroutines.CoroutineContext

class LoginViewModel(private val signOnSessionProvider: BonusViewModel) : LoginGuard(),
    CoroutineScope {

    private val mutableState: MutableStateFlow<LoginState> by lazy { createMutableState() }
    val state: StateFlow<LoginState> by lazy { mutableState }

    /**
     * A replay of 1 keeps the last event for a collector that subscribes after it was emitted.
     */
    private val events: MutableSharedFlow<LoginEvent> by lazy { createEventFlow() }

    private var pending: Boolean = false

    private var interrupted: Boolean = false

    /**
     * Coroutines started on this scope use viewModelScope's context, so they are cancelled when
     * the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    private fun shouldNavigateBack(): Boolean =
        getSessionState().value is LogoutState.LogoutStepComplete && interrupted

    private fun shouldSwitchToLogout(): Boolean =
        (getSessionState().value is LogoutState.LogoutStepComplete || getSessionState().value is LogoutState.LogoutNoConfig || getSessionState().value is LogoutState.LogoutCanceled) && pending.not()

    sealed class LoginState {
        data object Loading : LoginState()
        data object LoginInterrupted : LoginState()
        data object AuthConfigError : LoginState()
    }

    sealed class LoginEvent {
        data object Pass : LoginEvent()
        data object ShowLogin : LoginEvent()
    }

    fun getSessionState(): StateFlow<AuthState> = signOnSessionProvider.state

    fun getEvents(): SharedFlow<LoginEvent> = events.asSharedFlow()

    fun resetToLoading() {
        mutableState.stateValue = LoginState.Loading
    }

    fun reset() {
        pending = false
        interrupted = false
    }

    fun showAuthConfigError() {
        pending = false
        mutableState.stateValue = LoginState.AuthConfigError
    }

    fun showLoginInterrupted() {
        interrupted = true
        mutableState.stateValue = LoginState.LoginInterrupted
    }

    fun showLoading() {
        mutableState.stateValue = LoginState.Loading
    }

    /**
     * Clears pending so that the next requestLogin can emit ShowLogin again.
     */
    fun passLogin() {
        mutableState.stateValue = LoginState.Loading
        pending = false
        events.emitInScope(LoginEvent.Pass, coroutineContext)
    }

    fun requestLogin() {
        mutableState.stateValue = LoginState.Loading
        // A second request while pending is still true emits nothing and shows LoginInterrupted
        // instead, so ShowLogin is not sent twice.
        if (pending.not()) {
            pending = true
            events.emitInScope(LoginEvent.ShowLogin, coroutineContext)
        } else {
            mutableState.stateValue = LoginState.LoginInterrupted
        }
    }

    /**
     * Order decides overlapping cases: with LogoutStepComplete, interrupted true and pending
     * false, the logout action wins. The back action is reached only when pending is also true.
     */
    override fun handleAction(actions: Actions) {
        when {
            shouldSwitchToLogout() -> actions.onSwitchToLogoutAction()
            shouldNavigateBack() -> actions.onNavigateBackAction()
            else -> actions.onSwitchToLoginAction()
        }
    }

    companion object {
        private fun createMutableState(): MutableStateFlow<LoginState> =
            MutableStateFlow<LoginState>(LoginState.Loading)

        private fun createEventFlow(): MutableSharedFlow<LoginEvent> =
            MutableSharedFlow(replay = 1)
    }
}
