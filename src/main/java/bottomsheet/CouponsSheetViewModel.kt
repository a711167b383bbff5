package bottomsheet

import android.os.Bundle
import app.login2.AuthState.LogoutState
import app.navigation3.AppNavigator
import login.navigation.LoginGuard
import navigation.FragmentNavigator
import viewmodel.BonusViewModel

/**
 * The coupon sheet's actions need a signed-in customer: signed in, the action runs; signed out, the sign-in page
 * opens with the action's destination to go on to.
 */
class CouponsSheetViewModel(private val signOnSessionProvider: BonusViewModel) : LoginGuard() {

    fun navigate(navigator: FragmentNavigator, destinationId: Int, arguments: Bundle?, onLoggedInAction: () -> Unit) {
        checkLogin(
            navigation = AppNavigator(navigator.navController),
            destinationId = destinationId,
            arguments = arguments,
            onLoggedInAction = onLoggedInAction,
        )
    }

    override fun handleAction(actions: Actions) {
        if (signOnSessionProvider.state.value is LogoutState) actions.onSwitchToLogoutAction()
        else actions.onSwitchToLoginAction()
    }
}
