/*
 * Declares a login state flow, enabled and loading queries, login, logout and navigation handlers,
 * a reset, and a suspending call taking an action that yields a TransferResult.
 */
package viewmodel

import app.dispatchers.TransferResult
import app.login2.AuthState
import kotlinx.coroutines.flow.StateFlow

interface BonusViewModel {
    val state: StateFlow<AuthState>

    fun isEnabled(): Boolean

    fun isLoading(): Boolean

    fun onAction(logoutLaunch: AuthState.LogoutLaunch)

    fun onEvent(loginLaunch: AuthState.LoginLaunch)

    fun onNavigate(authState: AuthState)

    fun reset()

    suspend fun runAction(action: suspend () -> TransferResult): TransferResult
}
