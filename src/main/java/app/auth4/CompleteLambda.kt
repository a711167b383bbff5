/*
 * On a Unit signal, clears login data and state, publishes LogoutStepComplete with the stored
 * launch, and finally clears the user provider.
 */
package app.auth4

import app.login2.AuthState.LogoutLaunch
import app.login2.AuthState.LogoutState

class CompleteLambda(
    private val viewModel: AuthStateViewModel,
    private val logoutLaunch: LogoutLaunch,
) {

    suspend operator fun invoke(unit: Unit) {
        viewModel.clearLoginData.load()
        viewModel.clearState()
        viewModel.updateAuthState(LogoutState.LogoutStepComplete(logoutLaunch))
        viewModel.userProvider.clear()
    }
}
