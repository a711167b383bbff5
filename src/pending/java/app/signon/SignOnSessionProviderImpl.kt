package app.signon

import app.login2.AuthState
import flowstate.setStateValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.logging2.Logger2
import resultextensions.failureOf
import resultextensions.mapIfSuccess
import viewmodel.BonusViewModel
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult

class SignOnSessionProviderImpl : BonusViewModel {

    /**
     * The state stays LoginLoading until a login or logout is launched or the state is set
     * directly.
     */
    private val state = MutableStateFlow<AuthState>(AuthState.LoginLoading)

    override fun getState(): StateFlow<AuthState> = state.asStateFlow()

    override fun reset() {
        setState(AuthState.LogoutState.LogoutNoConfig)
    }

    override fun launchLogin(loginLaunch: AuthState.LoginLaunch) {
        // While any login step is active, a second launch is ignored rather than restarting the
        // login.
        if (state.value is AuthState.LoginStep) {
            return
        }
        setState(AuthState.LoginStep.LoginStepStarted(loginLaunch))
    }

    override fun launchLogout(logoutLaunch: AuthState.LogoutLaunch) {
        // A logout launch equal to the one already completed leaves the state untouched.
        if (state.value == AuthState.LogoutState.LogoutStepComplete(logoutLaunch)) {
            return
        }
        setState(AuthState.LogoutState.LogoutStepComplete(logoutLaunch))
    }

    override fun setState(state: AuthState) {
        this.state.setStateValue(state)
    }

    override fun isEnabled(): Boolean {
        return state.value is AuthState.LogoutState
    }

    override fun isLoading(): Boolean {
        return state.value is AuthState.LoginStep
    }

    override suspend fun runAction(
        action: suspend () -> TransferResult,
    ): TransferResult {
        // The action runs only during a login step; otherwise it is never called and a failure
        // naming the current state is returned.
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
            // Only authorization errors are logged; every failure comes back unchanged.
            if (failingTransfer.errorCode == ErrorType.AUTHORIZATION_ERROR) {
                Logger2.e(
                    exception = failingTransfer.exception,
                    tag = "SignOnSessionProviderImpl@doWhenAuthorized",
                )
            }
            return failingTransfer
        }
    }
}
