/*
 * Keeps the sign-on state as one AuthState flow that starts at LoginLoading and is changed only
 * through onNavigate, while callers observe a read-only view. Login and logout events move the
 * state forward but skip redundant transitions, the two query methods read the current state, and
 * runAction lets an action run only while a login step is active, logging authorization failures
 * from its result.
 */
package app.signon

import app.login2.AuthState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.logging2.Logger2
import app.concurrent2.failureOf
import app.concurrent2.mapIfSuccess
import app.click.debounce.stateValue
import viewmodel.BonusViewModel
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult

class SignOnSessionProviderImpl : BonusViewModel {

    private val mutableState = MutableStateFlow<AuthState>(AuthState.LoginLoading)

    override val state: StateFlow<AuthState> = mutableState.asStateFlow()

    override fun reset() {
        onNavigate(AuthState.LogoutState.LogoutNoConfig)
    }

    override fun onEvent(loginLaunch: AuthState.LoginLaunch) {
        // A login already in progress is not restarted, so a repeated launch event leaves the
        // current LoginStep as it is.
        if (state.value is AuthState.LoginStep) {
            return
        }
        onNavigate(AuthState.LoginStep.LoginStepStarted(loginLaunch))
    }

    override fun onAction(logoutLaunch: AuthState.LogoutLaunch) {
        // The check uses equality, so the same logout launch arriving twice does not set the state
        // again, while a different launch does.
        if (state.value == AuthState.LogoutState.LogoutStepComplete(logoutLaunch)) {
            return
        }
        onNavigate(AuthState.LogoutState.LogoutStepComplete(logoutLaunch))
    }

    override fun onNavigate(authState: AuthState) {
        mutableState.stateValue = authState
    }

    override fun isEnabled(): Boolean {
        // True for every LogoutState, including LogoutNoConfig set by reset.
        return state.value is AuthState.LogoutState
    }

    override fun isLoading(): Boolean {
        return state.value is AuthState.LoginStep
    }

    override suspend fun runAction(
        action: suspend () -> TransferResult,
    ): TransferResult {
        // Outside a LoginStep the action is never invoked, and a failure naming the current state
        // is returned instead.
        if (state.value !is AuthState.LoginStep) {
            return TransferResult.failureOf("User is unauthorized, state: ${state.value}")
        }

        val result: TransferResult = action()

        // for logging only
        return result.mapIfSuccess { failingTransfer -> logIfUnauthorized(failingTransfer) }
    }

    private companion object {
        /**
         * Logs authorization failures and hands the failure back unchanged.
         */
        private fun logIfUnauthorized(failingTransfer: TransferResult.Failure): TransferResult {
            // Only authorization errors are logged; every other failure is returned without
            // logging.
            if (failingTransfer.status == ErrorType.AUTHORIZATION_ERROR) {
                Logger2.logError(
                    message = failingTransfer.error.getFullMessage(),
                    throwable = failingTransfer.error.cause,
                    tag = "SignOnSessionProviderImpl@doWhenAuthorized",
                )
            }
            return failingTransfer
        }
    }
}
