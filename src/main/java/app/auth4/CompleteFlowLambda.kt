/*
 * Takes a TransferError and ignores it. Clears login data and view model state, publishes
 * LogoutStepComplete with the stored launch, then clears the user provider.
 */
package app.auth4

import app.dispatchers.TransferError
import app.login2.AuthState.LogoutLaunch
import app.login2.AuthState.LogoutState

class CompleteFlowLambda(
    private val viewModel: AuthStateViewModel,
    private val logoutLaunch: LogoutLaunch,
) {

    suspend operator fun invoke(it: TransferError) {
        viewModel.clearLoginData.load()
        viewModel.clearState()
        viewModel.updateAuthState(LogoutState.LogoutStepComplete(logoutLaunch))
        viewModel.userProvider.clear()
    }
}
