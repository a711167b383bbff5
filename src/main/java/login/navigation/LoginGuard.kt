/*
 * Turns a login check into three callbacks and lets a subclass decide which one runs. checkLogin
 * packs the caller's logged-in callback, a forward navigation through the navigator's legalPage,
 * and a back navigation into Actions, then hands them to handleAction. None of them runs unless
 * the subclass invokes one.
 */
package login.navigation

import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.navigation3.AppNavigator

abstract class LoginGuard : ViewModel() {

    data class Actions(
        val onSwitchToLoginAction: () -> Unit,
        val onSwitchToLogoutAction: () -> Unit,
        val onNavigateBackAction: () -> Unit,
    )

    abstract fun handleAction(actions: Actions)

    fun checkLogin(
        navigation: AppNavigator,
        locked: Boolean = true,
        destinationId: Int? = null,
        arguments: Bundle? = null,
        onLoggedInAction: () -> Unit = ::doNothing
    ) {
        /**
         * Positional order matters here: onLoggedInAction fills onSwitchToLoginAction, and the
         * legalPage navigation fills onSwitchToLogoutAction.
         */
        val actions = Actions(
            onLoggedInAction,
            { navigateAfterLogin(navigation, destinationId, locked, arguments) },
            navigation::navigateBack
        )

        handleAction(actions)
    }

    companion object {
        private fun navigateAfterLogin(
            navigation: AppNavigator,
            destinationId: Int?,
            locked: Boolean,
            arguments: Bundle?
        ) {
            val legalPage = navigation.legalPage
            legalPage.navigateToDestination(
                destinationId,
                locked,
                arguments,
            )
        }

        private fun doNothing() {
        }
    }
}
