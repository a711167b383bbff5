/*
 * Declares the contract an auth screen drives: launching sign-in, handling its result, logout,
 * refresh and reset. State is exposed as a StateFlow and auto-logout events as a SharedFlow, and
 * each implementation decides how these work.
 */
package app.auth4

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModel
import app.login2.AuthState
import app.login2.AutoLogoutEvent
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

abstract class AuthViewModel : ViewModel() {
    abstract fun events(): SharedFlow<AutoLogoutEvent>

    /** Starts the sign-in: the authorization intent goes out through [authResult]. */
    abstract fun handleAction(authResult: ActivityResultLauncher<Intent>)

    abstract fun handleEvent(logoutLaunch: AuthState.LogoutLaunch)

    abstract fun handleResult(intent: Intent, handleDeeplinkAction: (String) -> Unit)

    abstract fun logout()

    abstract fun refresh()

    /** Both callbacks default to doing nothing. */
    abstract fun refreshAuthConfig(onSuccess: () -> Unit = {}, onFailure: () -> Unit = {})

    abstract fun reset()

    abstract fun uiState(): StateFlow<AuthState>

    abstract fun clearState()
}
