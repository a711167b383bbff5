package app.main.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import androidx.core.os.bundleOf
import app.navigation3.AppNavigator
import app.navigation3.LegalDocument
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds
import app.navigation.coupon.CouponNavigation
import navigator.SettingsPages
import appnavigation.Destination
import app.res.KatanaApplication
import environment.EnvironmentUrls
import navigation.NavigationTarget
import navigation2.CheckoutNavigator

/**
 * The main page: the home tabs. Opening a tab pops back to the start of the main graph first, as the
 * bottom tabs do, so the tabs never stack on each other.
 */
class MainNavigator(private val navController: NavController) {

    fun openOffers() {
        navController.navigate(
            offersTabId,
            null,
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(navController.graph.startDestinationId, false)
                .build()
        )
    }

    /** The coupons list (the coupon graph's start), popping back to the main graph's start as [openOffers] does. */
    fun openCoupons() {
        navController.navigate(
            CouponNavigation.couponsDestination,
            null,
            NavOptions.Builder().setPopUpTo(navController.graph.startDestinationId, false).build()
        )
    }

    /**
     * Hands [arguments] to the destination now on top of the back stack (the main page after a pop):
     * each value goes into that entry's saved state under its key (an entry's own arguments are fixed).
     */
    fun updateArguments(arguments: Bundle?) {
        val savedState = navController.currentBackStackEntry?.savedStateHandle ?: return
        arguments?.keySet()?.forEach { key ->
            @Suppress("DEPRECATION")
            savedState[key] = arguments.get(key)
        }
    }

    fun navigateUp() = navController.navigateUp()

    // The delivery checkout in views' pages (DeliveryCheckoutNavigators).
    val zipCodeNavigator by lazy { ZipCodeNavigator(navController) }
    val addressNavigator by lazy { CheckoutAddressNavigator(navController) }
    val shoppingListNavigator by lazy { ShoppingListNavigator(navController) }

    /** Opens a legal page (the payment selection's privacy link) as the app's navigator does. */
    fun navigateTo(destination: LegalDocument) =
        AppNavigator(navController).openTarget(navController.context.resources, destination)

    /** Opens a payback eBon page in the app's web view, its address from the environment. */
    fun navigateTo(target: NavigationTarget) {
        val res = navController.context.resources
        val urls = KatanaApplication.component().injectNow<EnvironmentUrls>()
        AppNavigator(navController).openWebPage(res, res.getString(target.title), target.url(urls))
    }

    fun back() = navController.popBackStack()

    fun creditCardNavigator() = CreditCardNavigator(navController)

    /** The settings graph's pages (a licence's detail). */
    fun settings(): SettingsPages = SettingsPages(navController)

    /** Opens [destination] by its id. */
    fun navigate(destination: Destination) = navController.navigate(destination.id)

    fun paybackNavigator() = PaybackNavigator(navController)

    /** Goes up and hands [value] under [key] to the destination below, as [updateArguments] does. */
    fun navigateUpWithTracking(key: String, value: Boolean) {
        navigateUp()
        updateArguments(bundleOf(key to value))
    }

    /** Leaves the page on top (the pickup checkout's toolbar back). */
    fun popBack() = navController.popBackStack()

    fun timeslotNavigator() = TimeslotNavigator(navController)

    /** The controller that leaves the page on top (navigationutils.navigateBack). */
    fun backNavigator(): NavController = navController

    fun checkoutNavigator() = CheckoutNavigator(navController)

    companion object {
        private val offersTabId = NavDestinationIds.offers

        fun createGraph(navInflater: NavInflater): NavGraph = navInflater.inflate(NavGraphIds.navGraph)
    }
}
