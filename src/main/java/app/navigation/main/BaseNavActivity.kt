/*
 * Base activity that wires a side drawer, a bottom navigation bar, drawer-aware back handling and
 * deep links for its subclasses, which supply the views, controller and view models. Each onStart,
 * onResume or setupToolbar call builds a fresh DrawerController and rebinds the companion's shared
 * action lambdas to it, so other screens always reach the most recently set-up activity. The
 * bottom bar follows the navigator view model's state LiveData, and tab selections go to whatever
 * listener is set at that moment. Deep links are handled from the activity's intent on every
 * resume and from each new intent.
 */
package app.navigation.main

import android.content.Intent
import android.view.Gravity
import androidx.activity.result.ActivityResultLauncher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import einvoice.notice.EInvoiceNotificationViewModel
import einvoice.notice.NotificationStateViewModel
import einvoice.notice.NotificationStateViewModel.NotificationState as BottomNavState
import app.click.debounce.observeLiveDataInActivity
import app.drawer.DrawerController
import app.mappers.SnackbarHelper
import app.navigation3.AppNavigator
import environment.EnvironmentUrls
import forceupdate.ForceUpdateActivity
import java.lang.ref.WeakReference
import app.navigation.bottomnav.NavigationBinding
import de.mineto.app.navigation.main.view.NavigatorActivity
import resources.StringIds

abstract class BaseNavActivity : ForceUpdateActivity(), NavigatorActivity {

    companion object {

        /**
         * Lives in the companion, so it is shared by every instance; it holds whichever scroll
         * handler was set last and is a no-op until one is set.
         */
        var scrollToTopAction: () -> Unit = {}
            private set
        /**
         * These three are reassigned by setupDrawerNavigation each time it runs, capturing that
         * activity and its new DrawerController.
         */
        var navigateUpAction: () -> Unit = {}
            private set
        var startTabAction: () -> Unit = {}
            private set
        var rootTabAction: () -> Unit = {}
            private set
        /**
         * Set by setupDrawerNavigation to close the end drawer; clearDismissAction puts back a
         * no-op.
         */
        var dismissAction: () -> Unit = {}
            private set

        /** What a full-screen page runs on resume to have its look reapplied; a no-op until an activity binds one. */
        private var fullScreenAction: () -> Unit = {}

        /**
         * Returns the lambda held at call time; a caller keeping it does not see later
         * reassignments.
         */
        fun fullScreenCallback(): () -> Unit = fullScreenAction

        /**
         * Used lazily through navigationHandler, so navController is first read when
         * navigationHandler is first accessed.
         */
        private fun createNavigationHandler(activity: BaseNavActivity): AppNavigator {
            return AppNavigator(
                activity.navController
            )
        }

        private fun emptyLayoutAction() { /* no implementation */
        }

        /**
         * Runs only while the back callback is enabled, which the drawer listener limits to when
         * the drawer is open; does nothing before any DrawerController exists.
         */
        private fun handleBackPressed(activity: BaseNavActivity, callback: OnBackPressedCallback) {
            activity.apply {
                drawerState?.closeDrawerAction?.invoke()
            }
        }

        /**
         * Navigate-up shows the bottom bar and unlocks the drawer, start-tab shows it and locks
         * the drawer, root-tab hides it and locks the drawer.
         */
        private fun onNavigateUpTapped(activity: BaseNavActivity, drawer: DrawerController) {
            activity.apply {
                navigatorViewModel.show()
                drawer.setDrawerLocked(false)
            }
        }

        private fun onStartTabTapped(activity: BaseNavActivity, drawer: DrawerController) {
            activity.apply {
                navigatorViewModel.show()
                drawer.setDrawerLocked(true)
            }
        }

        private fun onRootTabTapped(activity: BaseNavActivity, drawer: DrawerController) {
            activity.apply {
                navigatorViewModel.hide()
                drawer.setDrawerLocked(true)
            }
        }

        /**
         * Closes only the END-side drawer and does nothing when contentDrawer is null.
         */
        private fun closeDrawerIfOpen(activity: BaseNavActivity) {
            activity.apply {
                contentDrawer?.closeDrawer(Gravity.END)
            }
        }

        private fun emptyDismissHandler() { /* no implementation */
        }

        fun setScrollHandler(action: () -> Unit) {
            scrollToTopAction = action
        }

        /**
         * Each call replaces the previous action rather than adding to it.
         */
        fun setDismissAction(action: () -> Unit) {
            dismissAction = {
                action()
            }
        }

        fun clearDismissAction() {
            dismissAction = { emptyDismissHandler() }
        }

        /**
         * The stored lambda keeps these views until another scroll handler replaces it; it expands
         * the app bar first, then smooth-scrolls to the top.
         */
        fun scrollToTopNested(recyclerView: NestedScrollView?, appBarLayout: AppBarLayout?) {
            setScrollHandler { scrollAppBarAndNested(appBarLayout, recyclerView) }
        }

        fun scrollToTopRecycler(recyclerView: RecyclerView?, appBarLayout: AppBarLayout?) {
            setScrollHandler { scrollAppBarAndRecycler(appBarLayout, recyclerView) }
        }

        private fun scrollAppBarAndNested(
            appBarLayout: AppBarLayout?,
            recyclerView: NestedScrollView?,
        ) {
            appBarLayout?.setExpanded(true)
            recyclerView?.smoothScrollTo(0, 0)
        }

        private fun scrollAppBarAndRecycler(appBarLayout: AppBarLayout?, recyclerView: RecyclerView?) {
            appBarLayout?.setExpanded(true)
            recyclerView?.smoothScrollToPosition(0)
        }
    }

    abstract val contentDrawer: DrawerLayout?
    abstract val navigationView: NavigationView
    abstract val bottomNavigationView: BottomNavigationView
    abstract val bottomNavigation: BottomNavigationView
    abstract val navDrawer: DrawerLayout
    abstract val navController: NavController
    abstract val navigatorViewModel: NotificationStateViewModel
    abstract val sideDrawerViewModel: EInvoiceNotificationViewModel
    abstract val environmentUrls: EnvironmentUrls
    abstract val activityResultLauncher: ActivityResultLauncher<Intent>
    abstract val rootView: View

    protected val navigationHandler: AppNavigator by lazy { createNavigationHandler(this) }

    /**
     * Replaced on each setupDrawerNavigation; null before the first call, which turns the drawer
     * calls below into no-ops.
     */
    private var drawerState: DrawerController? = null

    private var navBinding: NavigationBinding? = null

    /**
     * Both references are kept so registerDrawerBackCallback can remove the previous pair before
     * adding new ones, since onStart runs on every return to the foreground.
     */
    private var drawerBackCallback: OnBackPressedCallback? = null

    private var drawerListener: DrawerLayout.DrawerListener? = null

    /** The shown tab's listener for bottom tab selections; null while none is set. */
    private var bottomNavItemSelectedListener: ((Int) -> Unit)? = null

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        navigationHandler.handleDeepLink(resources, intent)
    }

    /**
     * Repeats the drawer and bottom-bar setup done in onStart, then handles the activity's current
     * intent as a deep link on every resume.
     */
    override fun onResume() {
        super.onResume()
        setupDrawerNavigation()
        setBottomNavCallback()
        val internalCallStart = intent
        navigationHandler.handleDeepLink(resources, internalCallStart)
    }

    /**
     * Drawer setup comes before registerDrawerBackCallback so the callback's initial enabled state
     * reads the new controller; a bar state arriving while navBinding is null is dropped.
     */
    override fun onStart() {
        super.onStart()
        setupDrawerNavigation()
        val stateViewModel = navigatorViewModel
        val liveData = stateViewModel.stateLiveData
        observeLiveDataInActivity(liveData, ::onNavBarStateChange)
        setBottomNavCallback()
        registerDrawerBackCallback()
    }

    /**
     * Builds a fresh controller first so the toolbar is attached to the current drawer, not a
     * stale one.
     */
    override fun setupToolbar(toolbar: Toolbar) {
        setupDrawerNavigation()
        drawerState?.setupDrawer(this, toolbar)
    }

    fun showErrorSnackbar() {
        SnackbarHelper.show(rootView, getString(StringIds.errorSnackbarText))
    }

    fun showRetrySnackbar() {
        SnackbarHelper.show(rootView, getString(StringIds.retrySnackbarText))
    }

    /**
     * Every call replaces navBinding; onItemSelected reads bottomNavItemSelectedListener when a
     * selection happens, so a listener set later takes effect without rebuilding. The lifecycle
     * calls pass no onNotSupported.
     */
    fun setBottomNavCallback(
        onNotSupported: ((Int) -> Unit)? = null,
    ) {
        navBinding = NavigationBinding(
            navController = navController,
            bottomView = WeakReference(bottomNavigationView),
            onNotSupported = onNotSupported,
            onItemSelected = { itemId -> bottomNavItemSelectedListener?.invoke(itemId) }
        )
    }

    override fun setOnBottomNavItemSelectedListener(listener: (Int) -> Unit) {
        bottomNavItemSelectedListener = listener
    }

    override fun resetBottomNavigationListener() {
        bottomNavItemSelectedListener = null
    }

    /**
     * Maps Shown to the binding's show action and Hidden to its hide action.
     */
    private fun onNavBarStateChange(navigationState: BottomNavState) {
        val binding = navBinding ?: return
        val action = when (navigationState) {
            is BottomNavState.Shown -> binding.showAction
            is BottomNavState.Hidden -> binding.hideAction
        }
        action.invoke()
    }

    /**
     * The initial enabled state mirrors the drawer: open at onStart gives an enabled callback,
     * closed or no controller gives a disabled one.
     */
    private fun registerDrawerBackCallback() {
        drawerBackCallback?.remove()
        drawerListener?.let { navDrawer.removeDrawerListener(it) }
        val isDrawerOpen = drawerState?.isDrawerOpen() ?: false
        val callback = onBackPressedDispatcher.addCallback(this, isDrawerOpen) {
            handleBackPressed(this@BaseNavActivity, this)
        }
        drawerBackCallback = callback

        // If the drawer reference is empty, the callback stays registered with its initial state
        // and no listener is stored.
        val weakReference = WeakReference(navDrawer)
        val drawerLayout = weakReference.get()
        if (drawerLayout == null) {
            return
        }

        // Back handling is only enabled while the drawer is open
        val listener = object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {
                callback.isEnabled = true
            }

            override fun onDrawerClosed(drawerView: View) {
                callback.isEnabled = false
            }

            override fun onDrawerStateChanged(newState: Int) {
                /* no implementation */
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                /* no implementation */
            }

        }
        drawerLayout.addDrawerListener(listener)
        drawerListener = listener
    }

    /**
     * Views and the action bar are held weakly by the controller; this activity is still captured
     * strongly by the companion lambdas set below.
     */
    private fun setupDrawerNavigation() {
        val activity = this
        val drawerWeakRef = WeakReference(navDrawer)
        val navWeakRef = WeakReference(navigationView)
        val weakReference = WeakReference<ActionBar>(supportActionBar)
        val drawer = DrawerController(
            drawerContainer = drawerWeakRef,
            drawer = navWeakRef,
            actionBar = weakReference,
            navController = navController,
            environmentUrls = environmentUrls,
            resources = resources,
            sideDrawerNotificationViewModel = sideDrawerViewModel
        )
        // Must run before drawerState is reassigned, so the old controller's toggle is detached,
        // not the new one's.
        resetDrawerState()
        drawerState = drawer


        navigateUpAction = { onNavigateUpTapped(activity, drawer) }
        startTabAction = { onStartTabTapped(activity, drawer) }
        // Publishes the current startTabAction value; a later reassignment of startTabAction
        // reaches onDockResumed only when this line runs again.
        NavigatorActivity.onDockResumed = startTabAction
        rootTabAction = { onRootTabTapped(activity, drawer) }


        // navigationListener is invoked to produce the listener that handles drawer menu
        // selections.
        navigationView.setNavigationItemSelectedListener(drawer.navigationListener.invoke())

        setDismissAction { closeDrawerIfOpen(this) }
    }

    /**
     * Toggles the drawer through the current controller and does nothing before setup.
     */
    fun runNavigateUpAction() {
        drawerState?.toggleDrawerAction?.invoke()
    }

    override fun resetDrawerState() {
        drawerState?.detachToggle()
    }

}
