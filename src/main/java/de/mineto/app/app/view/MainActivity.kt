/*
 * Hosts the navigation graph, bottom navigation and side drawer, and wires them to view models and
 * services resolved lazily from one Katana component built by allModules(). onCreate inflates the
 * layout, sets theme and status bar, starts collecting the auth, bonus-subscription, side-drawer
 * and market streams, then triggers startup loads. onResume restarts the session timer, runs
 * syncs, consumes any deep link still on the current intent and asks for notification permission.
 * The drawer menu depends on both auth state and bonus subscription state, so a callback from
 * either stream reads the other's current value and rebinds the menu. show() and hide() shift the
 * drawer header's top margins and share topMarginCache, so hide() can restore the margins show()
 * first saw.
 */
package de.mineto.app.app.view

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.auth4.AuthViewModel
import app.basket.BasketStateViewModel
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.cart.items.CartItemNameLoader
import app.click.debounce.isTablet
import app.click.debounce.lockPortraitIfNeeded
import app.click.debounce.observeLiveEventInActivity
import app.click.debounce.onApplyInsets
import app.click.debounce.setLightStatusBar
import app.click.debounce.statusBarHeight
import app.connection.ConnectionViewModel
import app.di.allModules
import qualifier.QualifierFactory
import viewmodel.ViewModelProviderFactory
import app.dialogs.AccountActionDialog
import app.dialogs.DrawerActionDialog
import app.drawer.DrawerMenuBinder
import app.firebase.setUp
import app.mappers.FlowCollectors.collectSharedFlow
import app.mappers.FlowCollectors.collectStateFlow
import app.soldefen.dialog.createMarketDialog
import app.navigation.BottomNavigationHost
import app.navigation.LoadingView
import app.navigation.NavigationHost
import app.navigation.main.BaseNavActivity
import app.navigation3.AppNavigator
import app.permission.PermissionProvider
import app.pushnotifications2.PushNotificationViewModel
import app.ui.launchers.notificationPermission
import app.viewmodel.MainViewModel
import com.google.android.play.core.appupdate.AppUpdateManager
import availability.EComGalviRiaViewModel
import com.batch.android.Batch
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.Firebase
import databinding.ActivityMainBinding
import de.mineto.app.R
import de.mineto.app.authentication.common.view.AuthNavigationView
import app.push.subscription.SubscriptionUiState as BonusSubscriptionState
import app.login2.AutoLogoutEvent
import app.login2.AuthState
import einvoice.notice.EInvoiceNotificationViewModel
import updatecheck.UpdateViewModel
import app.soldefen.GalviRiaViewModel as SelectedStationaryMarketViewModel
import de.mineto.app.style.composable.helper.DeviceMetrics
import deeplink.DeepLinkHandler
import einvoice.notice.NotificationStateViewModel
import environment.EnvironmentUrls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import viewcompat.MenuSequences
import androidx.core.view.WindowInsetsCompat
import kotlin.coroutines.CoroutineContext

/**
 * Implementing CoroutineScope with lifecycleScope's context lets bare launch calls in this class,
 * such as clearImageCacheInBackground, be cancelled together with the activity lifecycle.
 */
class MainActivity : BaseNavActivity(), NavigationHost,
    BottomNavigationHost, LoadingView, CoroutineScope {

    /**
     * Assigned in onCreate; every lazy view property below reads it, so none of them may be
     * touched before onCreate has inflated the binding.
     */
    private lateinit var binding: ActivityMainBinding

    override val coroutineContext: CoroutineContext by lazy {
        lifecycleScope.coroutineContext
    }

    /**
     * The NavHostFragment exists only after setContentView, so the first access must come after
     * that point, or the cast of a null lookup throws. The graph is built and assigned once, on
     * that first access, and the same controller is reused afterwards.
     */
    override val navController: NavController by lazy {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = fragment.navController
        navController.graph = AppNavigator.createNavGraph(navController.navInflater)
        navController
    }

    /**
     * Built once on first use; every lazy dependency below resolves from this same component
     * instance, so they all share its bindings.
     */
    private val katanaScope: Component by lazy {
        allModules()
    }

    // View models are resolved from the Katana component through a factory bound to this activity
    override val updateController: UpdateViewModel by lazy {
        val component = katanaScope
        // ViewModelProvider calls this factory only when its store has no instance of the class
        // yet, so the Katana lookup runs once per store and the result survives configuration
        // changes.
        ViewModelProvider(this, ViewModelProviderFactory {
            // The key pairs the ViewModel type with a qualifier derived from the concrete class,
            // so each view model needs its own qualified binding in the component.
            val name = QualifierFactory.create(UpdateViewModel::class.java, null)
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name, null, null), false, null).value as ViewModel
        }).get(UpdateViewModel::class.java)
    }

    /**
     * Plain dependencies are resolved directly by type with no qualifier and bypass
     * ViewModelProvider, so their lifetime follows the component binding rather than the ViewModel
     * store.
     */
    override val environmentUrls: EnvironmentUrls by lazy {
        ComponentContext.resolve(katanaScope.context(), Key.of(EnvironmentUrls::class.java, null, null, null), false, null)
            .value as EnvironmentUrls
    }

    /**
     * Drives login state, the drawer menu actions and the activity-result callback below.
     */
    private val authStateViewModel: AuthViewModel by lazy {
        val component = katanaScope
        ViewModelProvider(this, ViewModelProviderFactory {
            val name = QualifierFactory.create(AuthViewModel::class.java, null)
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name, null, null), false, null).value as ViewModel
        }).get(AuthViewModel::class.java)
    }

    /**
     * Its state chooses between the subscribed and unsubscribed drawer menu resources in
     * updateLoginMenu.
     */
    private val sessionViewModel: BonusSubscriptionSharedViewModel by lazy {
        val component = katanaScope
        ViewModelProvider(this, ViewModelProviderFactory {
            val name = QualifierFactory.create(BonusSubscriptionSharedViewModel::class.java, null)
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name, null, null), false, null).value as ViewModel
        }).get(BonusSubscriptionSharedViewModel::class.java)
    }

    private val startupViewModel: BasketStateViewModel by lazy {
        val component = katanaScope
        ViewModelProvider(this, ViewModelProviderFactory {
            val name = QualifierFactory.create(BasketStateViewModel::class.java, null)
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name, null, null), false, null).value as ViewModel
        }).get(BasketStateViewModel::class.java)
    }

    private val selectedMarketViewModel: SelectedStationaryMarketViewModel by lazy {
        val component = katanaScope
        ViewModelProvider(this, ViewModelProviderFactory {
            val name = QualifierFactory.create(SelectedStationaryMarketViewModel::class.java, null)
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name, null, null), false, null).value as ViewModel
        }).get(SelectedStationaryMarketViewModel::class.java)
    }

    /**
     * Started in onResume and stopped in onPause, so it only runs while the activity is in the
     * foreground.
     */
    private val sessionTimerViewModel: ConnectionViewModel by lazy {
        val component = katanaScope
        ViewModelProvider(this, ViewModelProviderFactory {
            val name = QualifierFactory.create(ConnectionViewModel::class.java, null)
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name, null, null), false, null).value as ViewModel
        }).get(ConnectionViewModel::class.java)
    }

    /**
     * Resolved as a plain dependency; onResume hands it the data URI of the current intent.
     */
    private val deepLinkViewModel: DeepLinkHandler by lazy {
        ComponentContext.resolve(katanaScope.context(), Key.of(DeepLinkHandler::class.java, null, null, null), false, null)
            .value as DeepLinkHandler
    }

    private val mainPageViewModel: EComGalviRiaViewModel by lazy {
        val component = katanaScope
        ViewModelProvider(this, ViewModelProviderFactory {
            val name = QualifierFactory.create(EComGalviRiaViewModel::class.java, null)
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name, null, null), false, null).value as ViewModel
        }).get(EComGalviRiaViewModel::class.java)
    }

    private val appStartViewModel: MainViewModel by lazy {
        val component = katanaScope
        ViewModelProvider(this, ViewModelProviderFactory {
            val name = QualifierFactory.create(MainViewModel::class.java, null)
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name, null, null), false, null).value as ViewModel
        }).get(MainViewModel::class.java)
    }

    override val sideDrawerViewModel: EInvoiceNotificationViewModel by lazy {
        val component = katanaScope
        ViewModelProvider(this, ViewModelProviderFactory {
            val name = QualifierFactory.create(EInvoiceNotificationViewModel::class.java, null)
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name, null, null), false, null).value as ViewModel
        }).get(EInvoiceNotificationViewModel::class.java)
    }

    private val appUpdateViewModel: PushNotificationViewModel by lazy {
        val component = katanaScope
        ViewModelProvider(this, ViewModelProviderFactory {
            val name = QualifierFactory.create(PushNotificationViewModel::class.java, null)
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name, null, null), false, null).value as ViewModel
        }).get(PushNotificationViewModel::class.java)
    }

    /**
     * Used only by updateLoginMenu to bind the drawer menus for the current auth state.
     */
    private val loginNavigator: DrawerMenuBinder by lazy {
        ComponentContext.resolve(katanaScope.context(), Key.of(DrawerMenuBinder::class.java, null, null, null), false, null)
            .value as DrawerMenuBinder
    }

    override val bottomNavigationView: BottomNavigationView by lazy {
        binding.content.bottomNavView
    }

    override val rootView: View by lazy {
        binding.contentFrame
    }

    /**
     * Always null: this layout has a single drawer, navDrawer.
     */
    override val contentDrawer: DrawerLayout? by lazy {
        null
    }

    override val navDrawer: DrawerLayout by lazy {
        binding.content.drawerLayoutContainer
    }

    override val navigationView: AuthNavigationView by lazy {
        binding.content.drawerNavView
    }

    override val navigatorViewModel: NotificationStateViewModel by lazy {
        val component = katanaScope
        ViewModelProvider(this, ViewModelProviderFactory {
            val name = QualifierFactory.create(NotificationStateViewModel::class.java, null)
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name, null, null), false, null).value as ViewModel
        }).get(NotificationStateViewModel::class.java)
    }

    override val appUpdateManager: AppUpdateManager by lazy {
        ComponentContext.resolve(katanaScope.context(), Key.of(AppUpdateManager::class.java, null, null, null), false, null)
            .value as AppUpdateManager
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED. A result without a data intent is dropped; otherwise
     * the data and a URI opener go to authStateViewModel.
     */
    override val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            authStateViewModel.handleResult(
                result.data ?: return@registerForActivityResult,
                navigationHandler::openUri
            )
        }

    private val notificationViewModel: PermissionProvider by lazy {
        ComponentContext.resolve(katanaScope.context(), Key.of(PermissionProvider::class.java, null, null, null), false, null)
            .value as PermissionProvider
    }

    private val pendingActionHandler: CartItemNameLoader by lazy {
        ComponentContext.resolve(katanaScope.context(), Key.of(CartItemNameLoader::class.java, null, null, null), false, null)
            .value as CartItemNameLoader
    }

    /**
     * Maps a header view id to the top margin it had when show() first met it; hide() restores
     * from here.
     */
    private val topMarginCache = HashMap<Int, Int>()

    override val bottomNavigation: BottomNavigationView
        get() = bottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before the binding is inflated so the inflated views pick up the
        // AppTheme attributes.
        setTheme(R.style.AppTheme)
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this))

        initFirebase()
        setContentView(binding.root)
        setLightStatusBar()
        // The menu is inflated in code after setContentView, because bottomNavigationView reads
        // the binding lazily.
        bottomNavigationView.inflateMenu(R.menu.menu_bottom_navigation)

        lockPortraitIfNeeded()

        // Both the auth and the bonus-subscription handler rebuild the drawer menu, so a change on
        // either stream refreshes it using the other's latest value.
        collectStateFlow(lifecycleScope, authStateViewModel.uiState(), ::onAuthStateChange)
        collectStateFlow(lifecycleScope, sessionViewModel.state, ::onBonusSubscriptionStateChange)
        collectSharedFlow(lifecycleScope, authStateViewModel.events(), ::onAuthStateEvent)
        collectStateFlow(lifecycleScope, sideDrawerViewModel.state, ::onSideDrawerNotificationEvent)
        // Market events arrive as a live event observed with this activity as owner.
        observeLiveEventInActivity(selectedMarketViewModel.marketState, ::onSelectedMarketEvent)

        selectedMarketViewModel.dismiss()
        authStateViewModel.clearState()
        selectedMarketViewModel.dismiss()

        startupViewModel.load()
        appStartViewModel.doMigrations()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets the onResume that follows onNewIntent see the new data
        // URI and run deep link handling for it.
        this.intent = intent
        Batch.onNewIntent(this, intent)
    }

    override fun onStart() {
        super.onStart()
        notificationViewModel.register(this, this)
    }

    override fun onPause() {
        // Mirrors the start call in onResume; stopping before super.onPause halts the timer as
        // soon as the activity leaves the foreground.
        sessionTimerViewModel.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        sessionTimerViewModel.start()
        mainPageViewModel.checkAndSaveMarket(false)
        appStartViewModel.startSync()

        DeviceMetrics.updateMetrics(isTablet)

        // The data URI is cleared after handling, so a later resume with the same intent does not
        // process the link again.
        intent.data?.let { uri ->
            deepLinkViewModel.handleDeepLink(uri)
            handleRegistrationDeepLink(uri)
            intent.data = null
        }

        requestNotificationPermission()
        clearImageCacheInBackground()

        appUpdateViewModel.subscribeIfPermitted()
        appStartViewModel.syncUserSubscriptions()
        appStartViewModel.cleanUpOffers()
    }

    /**
     * Glide's clearDiskCache must run off the main thread, so it is moved to the IO dispatcher
     * inside a launch on the activity's lifecycle scope.
     */
    private fun clearImageCacheInBackground(): Job = launch {
        withContext(Dispatchers.IO) {
            com.bumptech.glide.Glide.get(this@MainActivity).clearDiskCache()
        }
    }

    private fun requestNotificationPermission() {
        // The notification runtime permission exists only from API 33, so on older devices nothing
        // is requested and this path never reaches launchPendingActions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationViewModel.requestIfNeeded(arrayOf(notificationPermission()), null) {
                launchPendingActions(this)
            }
        }
    }

    /**
     * Launched on the given activity's lifecycleScope, so fetchNames is cancelled if that activity
     * is destroyed first.
     */
    private fun launchPendingActions(activity: MainActivity) {
        activity.lifecycleScope.launch {
            activity.pendingActionHandler.fetchNames()
        }
    }

    private fun initFirebase() {
        Firebase.setUp()
    }

    private fun onAuthStateChange(state: AuthState) {
        // Any LoginStep subtype, including the completed one, counts as logged in for the
        // navigator.
        AppNavigator.updateLoginState(state is AuthState.LoginStep)
        updateLoginMenu(state, sessionViewModel.state.value)

        // A completed login shows the e-invoice info for the returned user and refreshes the bonus
        // account; a completed logout only refreshes it. Every other state just rebinds the menu
        // above.
        when (state) {
            is AuthState.LoginStep.LoginStepComplete -> {
                sideDrawerViewModel.showEInvoiceInfo(state.user)
                refreshSessionState()
            }
            is AuthState.LogoutState.LogoutStepComplete -> {
                refreshSessionState()
            }
            else -> Unit
        }
    }

    private fun onBonusSubscriptionStateChange(state: BonusSubscriptionState) {
        // Reads the current auth value so the menu is rebuilt from both states, not from the
        // subscription alone.
        val authState = authStateViewModel.uiState().value
        updateLoginMenu(authState, state)
    }

    private fun onAuthStateEvent(event: AutoLogoutEvent) {
        when (event) {
            is AutoLogoutEvent.ShowAutomaticLogoutInfo -> {
                navigationHandler.legalPage.showLogoutInfo()
            }
            is AutoLogoutEvent.RevokeSessionSuccess -> {
                navigationHandler.dialogPage.navigate()
            }
        }
    }

    private fun onSelectedMarketEvent(event: SelectedStationaryMarketViewModel.GalviRiaEvent?) {
        // Only InvalidMarket opens the market dialog; a null event does nothing.
        when (event) {
            is SelectedStationaryMarketViewModel.GalviRiaEvent.InvalidMarket ->
                createMarketDialog(this, navigationHandler).show()
            null -> Unit
        }
    }

    private fun onSideDrawerNotificationEvent(stateFlow: EInvoiceNotificationViewModel.EInvoiceNotificationState?) {
        when (stateFlow) {
            EInvoiceNotificationViewModel.EInvoiceNotificationState.ShowEInvoiceInfoNotification -> {
                updateNotificationActionView(true)
            }
            // A null state is treated like Hide, so the notification dot is removed whenever no
            // state is present.
            EInvoiceNotificationViewModel.EInvoiceNotificationState.HideEInvoiceInfoNotification, null -> {
                updateNotificationActionView(false)
            }
        }
    }

    private fun refreshSessionState() {
        sessionViewModel.refreshBonusAccount()
    }

    private fun updateLoginMenu(
        authState: AuthState,
        bonusSubscriptionState: BonusSubscriptionState
    ) {
        val loginMenu = loginNavigator
        val menuView = navigationView
        // The six lambdas are positional, so their order must match the parameter order of
        // DrawerMenuBinder.Actions; logout and one account action first ask for confirmation in a
        // dialog.
        val menuActions = DrawerMenuBinder.Actions(
            { authStateViewModel.reset() },
            {
                navigationHandler.openResourceUrl(
                    resources,
                    R.string.about_title,
                    environmentUrls.aboutUrl(),
                    true
                )
            },
            {
                closeDrawerIfOpen()
                // The drawer is closed before navigating, and the current destination id is passed
                // on, which is null when the controller has no destination yet.
                navigationHandler.legalPage.navigateToDestination(navController.currentDestination?.id)
            },
            {
                DrawerActionDialog.show(this) {
                    // Runs only after the dialog confirms; the drawer is closed before the logout
                    // starts.
                    closeDrawerIfOpen()
                    authStateViewModel.logout()
                }
            },
            { authStateViewModel.handleAction(activityResultLauncher) },
            {
                AccountActionDialog.show(this) { authStateViewModel.handleAction(activityResultLauncher) }
            }
        )
        // Loading is mapped to the unsubscribed menu, so the subscribed menu appears only once a
        // subscription is confirmed; the service menu resource is the same in every case.
        val menuRes = when (bonusSubscriptionState) {
            is BonusSubscriptionState.Loading,
            is BonusSubscriptionState.Unsubscribed -> R.menu.menu_drawer_bonus_unsubscribed
            is BonusSubscriptionState.Subscribed -> R.menu.menu_drawer_bonus_subscribed
        }
        loginMenu.bind(
            authState,
            menuView,
            menuActions,
            DrawerMenuBinder.MenuResources(menuRes, R.menu.menu_drawer_service)
        )
    }

    private fun updateNotificationActionView(show: Boolean) {
        // Only one level of submenus is searched: top-level items without a submenu are skipped,
        // so aboutItem is found only when it sits inside a submenu.
        for (item in MenuSequences.items(navigationView.menu)) {
            val subMenu = item.subMenu ?: continue
            for (subItem in MenuSequences.items(subMenu)) {
                if (subItem.itemId == R.id.aboutItem) {
                    if (show) {
                        // Every matching sub-item gets the dot layout as its action view; clearing
                        // the action view removes it again.
                        subItem.setActionView(R.layout.drawer_notification_dot)
                    } else {
                        subItem.actionView = null
                    }
                }
            }
        }
    }

    private fun closeDrawerIfOpen() {
        // Checks the navigation view itself and closes the start edge, so that view must be the
        // drawer on the start side for this to close it.
        if (navDrawer.isDrawerOpen(navigationView)) {
            navDrawer.closeDrawer(Gravity.START)
        }
    }

    /**
     * These header views are the ones whose top margins show() and hide() adjust.
     */
    fun getNavigationMenuViews(): List<View> {
        val navHeader = binding.content.drawerNavView.header
        return listOf(
            navHeader.userDataHeaderImage,
            navHeader.userDataHeaderContent,
            navHeader.loggedOutContainer
        )
    }

    override fun show() {
        for (menuView in getNavigationMenuViews()) {
            // The first seen top margin is cached so that later insets are added to it, not to themselves
            val initialPadding = topMarginCache[menuView.id]
                ?: ((menuView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                    .also { topMarginCache[menuView.id] = it }
            // Each inset pass sets the margin to the cached base plus the cutout's safe top inset,
            // or the status bar height when there is no cutout. With a base of 16 px and a 32 px
            // cutout the margin becomes 48; with no cutout and a 24 px status bar it becomes 40.
            // The insets are returned unchanged so they keep propagating.
            menuView.onApplyInsets { _: View, insets: WindowInsetsCompat, _: Rect ->
                val addedPadding = insets.displayCutout?.safeInsetTop
                    ?: statusBarHeight(this@MainActivity)
                (menuView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                    params.topMargin = initialPadding + addedPadding
                    // Reassigning the layout params makes the view request a new layout with the
                    // changed margin.
                    menuView.layoutParams = params
                }
                insets
            }
        }
    }

    override fun hide() {
        for (menuView in getNavigationMenuViews()) {
            // Restores the base margin cached by show(); the margin added from the insets is
            // dropped.
            val cachedPadding = topMarginCache[menuView.id] ?: break
            // Views whose layout params carry no margins are left as they are.
            val params = menuView.layoutParams as? ViewGroup.MarginLayoutParams ?: continue
            params.topMargin = cachedPadding
            menuView.layoutParams = params
        }
    }

    private fun handleRegistrationDeepLink(deepLink: Uri) {
        // Only paths containing this segment open a web page with the full URI; the same URI has
        // already been passed to deepLinkViewModel in onResume.
        if (deepLink.path?.contains("/lsfk/registration") == true) {
            navigationHandler.openWebPage(resources, "MLS Freischaltungsanfrage", deepLink.toString())
        }
    }
}
