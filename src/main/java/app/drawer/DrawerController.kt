package app.drawer

import address.AddressOpenedFrom
import android.content.res.Resources
import android.view.Gravity
import android.view.MenuItem
import androidx.activity.ComponentActivity
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import app.click.debounce.shareText
import app.navigation3.AppNavigator
import app.navigation3.LegalDocument
import resources.StringResources
import com.google.android.material.navigation.NavigationView
import einvoice.notice.EInvoiceNotificationViewModel
import environment.EnvironmentUrls
import java.lang.ref.WeakReference
import app.navigation6.NavDestinationIds
import resources.StringIds

/**
 * Controller for managing the navigation drawer and its interactions.
 *
 * This class encapsulates all drawer-related functionality including:
 * - Drawer toggle and state management
 * - Navigation menu item handling
 * - Action bar integration
 * - Drawer lock mode management
 *
 * The controller holds its views through WeakReference.
 *
 * @param drawerContainer Weak reference to the DrawerLayout widget
 * @param drawer Weak reference to the NavigationView widget
 * @param actionBar Weak reference to the ActionBar
 * @param navController Navigation controller for screen transitions
 * @param environmentUrls Environment URLs configuration
 * @param resources Android Resources instance passed to navigation actions
 * @param sideDrawerNotificationViewModel ViewModel for the side drawer notification
 */
class DrawerController(
    private val drawerContainer: WeakReference<DrawerLayout>,
    private val drawer: WeakReference<NavigationView>,
    private val actionBar: WeakReference<ActionBar>,
    private val navController: NavController,
    private val environmentUrls: EnvironmentUrls,
    private val resources: Resources,
    private val sideDrawerNotificationViewModel: EInvoiceNotificationViewModel,
) {
    /**
     * The drawer toggle that synchronizes the drawer state with the action bar
     * hamburger icon. This ensures the navigation icon properly reflects the
     * drawer's open/closed state.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null

    /**
     * Navigation actions helper for navigation operations.
     * Created lazily when first navigation occurs.
     */
    private val navigationActions: AppNavigator by lazy { createNavigationActions() }

    /**
     * Action to close the drawer.
     */
    val closeDrawerAction: () -> Unit =
        { closeDrawer() }

    /**
     * Action to open the drawer.
     */
    private val openDrawerAction: () -> Unit =
        { openDrawer() }

    /**
     * Action to toggle the drawer state. Delegates to either openDrawerAction
     * or closeDrawerAction based on current state.
     */
    val toggleDrawerAction: () -> Unit =
        { toggleDrawer() }

    /**
     * Factory for the navigation item listener; each call creates a new listener.
     */
    val navigationListener: () -> NavigationView.OnNavigationItemSelectedListener =
        { createNavigationListener() }

    /**
     * Set up the navigation drawer with toggle and action bar integration.
     *
     * This method configures:
     * - Action bar home button behavior (hamburger menu)
     * - Drawer toggle for synchronized open/close state
     *
     * @param activity The activity hosting the drawer
     * @param toolbar The toolbar associated with the action bar
     */
    fun setupDrawer(
        activity: ComponentActivity,
        toolbar: Toolbar,
    ) {
        // Handle action bar home button for drawer
        actionBar.get()?.setDisplayHomeAsUpEnabled(true)

        // The layout is weakly held and may already be gone. Then no toggle is built, but the lock
        // call below still runs and does nothing.
        val drawerLayout = drawerContainer.get()
        if (drawerLayout != null) {
            // Clean up previous toggle instance to prevent duplicate listeners
            detachToggle()

            // Set up drawer toggle for hamburger icon
            val toggle =
                ActionBarDrawerToggle(
                    activity,
                    drawerLayout,
                    toolbar,
                    StringResources.openDrawerDescription,
                    StringResources.closeDrawerDescription
                )
            // syncState runs before the toggle is stored and registered, so the icon first matches
            // whether the drawer is open or closed. Storing it in drawerToggle is what lets
            // detachToggle remove this exact listener later.
            toggle.isDrawerIndicatorEnabled = true
            toggle.syncState()
            drawerToggle = toggle
            drawerLayout.addDrawerListener(toggle)
        }

        // Every setup leaves the start drawer unlocked, even if an earlier call locked it.
        setDrawerLocked(false)
    }

    /**
     * Check if the drawer is currently open.
     *
     * @return True if the drawer is open, false otherwise
     */
    fun isDrawerOpen(): Boolean {
        val drawerLayout = drawerContainer.get()
        val navigationView = drawer.get()
        // This is false when either weak reference has been cleared, not only when the drawer is
        // closed.
        return drawerLayout != null && navigationView != null && drawerLayout.isDrawerOpen(navigationView)
    }

    /**
     * Set the lock mode for the drawer.
     *
     * @param locked True to lock the drawer, false to unlock it
     * @return Unit if the drawer layout is still available, null otherwise
     */
    fun setDrawerLocked(locked: Boolean): Unit? =
        drawerContainer.get()?.setDrawerLockMode(
            if (locked) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED,
            Gravity.START
        )

    /**
     * Detach the drawer toggle from the drawer layout.
     */
    fun detachToggle() {
        val drawerLayout = drawerContainer.get()
        // If the layout has been collected, drawerToggle is left set, so a later call with a live
        // layout can still remove it.
        if (drawerLayout != null && drawerToggle != null) {
            drawerLayout.removeDrawerListener(drawerToggle!!)
            drawerToggle = null
        }
    }

    /**
     * Create navigation actions helper.
     */
    private fun createNavigationActions(): AppNavigator =
        AppNavigator(navController)

    /**
     * Close the drawer if it's open.
     */
    private fun closeDrawer() {
        // A cleared NavigationView reference makes isDrawerOpen false, so no close is attempted.
        if (isDrawerOpen()) {
            drawerContainer.get()?.closeDrawer(Gravity.START)
        }
    }

    /**
     * Open the drawer if it's closed.
     */
    private fun openDrawer() {
        // A cleared NavigationView reference also makes isDrawerOpen false, so openDrawer is still
        // called on the layout when it is alive.
        if (!isDrawerOpen()) {
            drawerContainer.get()?.openDrawer(Gravity.START)
        }
    }

    /**
     * Toggle the drawer state.
     */
    private fun toggleDrawer() {
        if (isDrawerOpen()) {
            // This goes through the stored action lambdas, which check the open state again before
            // acting.
            closeDrawerAction()
        } else {
            openDrawerAction()
        }
    }

    /**
     * Create the navigation item selection listener.
     */
    private fun createNavigationListener(): NavigationView.OnNavigationItemSelectedListener =
        NavigationView.OnNavigationItemSelectedListener { item ->
            handleMenuItem(item)
        }

    /**
     * Handle navigation drawer menu item selection.
     *
     * Each menu item triggers the appropriate navigation action or action,
     * providing a centralized hub for drawer-based navigation.
     *
     * @param item The selected menu item
     * @return Always returns true to indicate the item was handled
     */
    private fun handleMenuItem(item: MenuItem): Boolean {
        // Item ids that match no branch are ignored, but the method still returns true.
        when (item.itemId) {
            // Both ids open the same page with the same label and URL.
            NavDestinationIds.webPageItem,
            NavDestinationIds.webPageAlternateItem,
                -> {
                navigationActions.openResourceUrl(
                    res = resources,
                    titleResId = StringIds.webPageTitle,
                    url = environmentUrls.webPageUrl(),
                    clearCache = true
                )
            }

            NavDestinationIds.authItem -> navigationActions.authPage.navigateToDefault()

            NavDestinationIds.catalogItem ->
                navigationActions.catalogPage.navigateToSettings()

            NavDestinationIds.faqItem ->
                navigationActions.openTarget(
                    res = resources,
                    target = LegalDocument.Faq
                )

            NavDestinationIds.privacyItem ->
                navigationActions.openTarget(
                    res = resources,
                    target = LegalDocument.Privacy
                )

            NavDestinationIds.termsOfUseItem ->
                navigationActions.openTarget(
                    res = resources,
                    target = LegalDocument.TermsOfUse
                )

            NavDestinationIds.termsAndConditionsItem ->
                navigationActions.openTarget(
                    res = resources,
                    target = LegalDocument.TermsAndConditions
                )

            NavDestinationIds.imprintItem ->
                navigationActions.openTarget(
                    res = resources,
                    target = LegalDocument.Imprint
                )

            NavDestinationIds.linkPageItem ->
                navigationActions.openResourceUrl(
                    res = resources,
                    titleResId = StringIds.linkPageTitle,
                    url = environmentUrls.linkPageUrl(),
                    clearCache = true
                )

            NavDestinationIds.licensesItem -> navigationActions.openLicenses()

            NavDestinationIds.promotedProductsItem ->
                navigationActions.catalogPage.navigateToPrivacy()

            // The notification is cleared only after the about page has been asked to open, and
            // only from this menu item.
            NavDestinationIds.aboutItem -> {
                navigationActions.aboutPage.navigateToEInvoiceInfo(
                    addressOpenedFrom = AddressOpenedFrom.SIDE_DRAWER,
                    showEInvoiceInfoDialog = true
                )
                // Clear the side drawer notification once this page is opened
                sideDrawerNotificationViewModel.hideEInvoiceInfo()
            }

            NavDestinationIds.infoItem -> navigationActions.aboutPage.navigateToCheckoutAddress(
                addressOpenedFrom = AddressOpenedFrom.SIDE_DRAWER,
                deliveryAddressId = null
            )

            NavDestinationIds.licensePageItem -> navigationActions.licensePage.navigateToHandout()

            // Sharing needs a Context taken from the NavigationView. If that reference is cleared,
            // nothing is shared, but the drawer is still closed.
            NavDestinationIds.shareItem -> {
                drawer.get()?.context?.let { ctx ->
                    ctx.shareText()
                }
                // This is the only branch that closes the drawer itself.
                closeDrawerAction()
            }

            NavDestinationIds.contactItem ->
                navigationActions.contactPage.navigateToTab(resources)

            NavDestinationIds.drawerPageItem -> navigationActions.drawerPage().openPage()
        }
        // Returning true tells NavigationView to show the item as selected. This happens for every
        // id, including the share item and unmatched ids.
        return true
    }
}
