package app.drawer

import android.view.Menu
import android.view.MenuItem
import androidx.annotation.MenuRes
import androidx.core.view.children
import androidx.core.view.isVisible
import de.mineto.app.R
import de.mineto.app.authentication.common.view.AuthNavigationView
import app.login2.AuthState

/**
 * Fills the side drawer for a sign-in state: the menus (account menu, then service menu) and the
 * header, whose containers show the state and whose buttons run the [Actions].
 */
class DrawerMenuBinder {

    class Actions(
        val onRetry: () -> Unit,
        val onAbout: () -> Unit,
        val onCustomerCard: () -> Unit,
        val onLogout: () -> Unit,
        val onLogin: () -> Unit,
        val onAccountAction: () -> Unit,
    )

    class MenuResources(@MenuRes val accountMenu: Int, @MenuRes val serviceMenu: Int)

    fun bind(authState: AuthState, navigationView: AuthNavigationView, actions: Actions, menus: MenuResources) {
        val menu = navigationView.menu
        // Action views the app put on items (MainActivity's e-invoice notice dot, set only when the notice changes)
        // go onto the new items of the same id.
        val actionViews = items(menu).filter { it.actionView != null }.associate { it.itemId to it.actionView }
        menu.clear()
        navigationView.inflateMenu(menus.accountMenu)
        navigationView.inflateMenu(menus.serviceMenu)
        items(menu).forEach { item -> actionViews[item.itemId]?.let { item.actionView = it } }
        // This item runs its own action; every other item (authItem, the push topics, included) goes to
        // the drawer's navigation listener.
        menu.findItem(R.id.drawer_about)?.setOnMenuItemClickListener { actions.onAbout(); true }

        val header = navigationView.header
        val loading = authState is AuthState.LoginLoading
        val loggedIn = authState is AuthState.LoginStep.LoginStepComplete
        header.progressContainer.isVisible = loading
        header.loadedUserContainer.isVisible = loggedIn
        header.loggedOutContainer.isVisible = !loading && !loggedIn
        header.errorContainer.setOnClickListener { actions.onRetry() }
        header.customerCard.setOnClickListener { actions.onCustomerCard() }
        header.logoutButton.setOnClickListener { actions.onLogout() }
        header.loginButton.setOnClickListener { actions.onLogin() }
    }

    private fun items(menu: Menu): List<MenuItem> = menu.children.flatMap { sequenceOf(it) + (it.subMenu?.let(::items) ?: emptyList()) }.toList()
}
