/*
 * Shows a loyalty points screen under a collapsible image header and wires its toolbar,
 * pull-to-refresh and click actions to a view model, renderer and router. All collaborators are
 * resolved lazily from one Katana component, so each is built on first use. `onViewCreated` binds
 * the view, observes `viewModel.state` and sets up the toolbar. Every state update is then handed
 * to the renderer together with the views and click callbacks. Data is loaded only once the login
 * check in `onResume` succeeds, and again on each pull-to-refresh or retry.
 */
package de.mineto.app.loyaltypoints.loyaltypoints.view

import viewcompat.MenuSequences
import app.navigation3.AppNavigator
import app.navigation3.LegalDocument
import app.navigation.main.BaseNavActivity
import app.click.debounce.observeLiveData
import autoclear.autoCleared
import ui.binding2.LoyaltyPointsBinding as FragmentLoyaltyPointsBinding
import loyaltypoints.LoyaltyPointsViewModel
import app.loyalty.navigation.LoyaltyPointsNavigator
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import de.mineto.app.style.R
import de.mineto.app.style.view.fragment.FullScreenFragment
import de.mineto.app.style.view.header.image.view.CollapsibleImageHeaderAppBar
import de.mineto.app.style.view.header.image.viewmodel.CollapsibleImageHeaderViewModel
import compat.ContextColors
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import app.discovery.resources.DiscoveryResourceIds
import app.discovery.resources.LoyaltyLayouts
import app.discovery.resources.LoyaltyStrings
import res.ViewIds
import app.topics.model.BatchPushTopic
import app.loyalty.mapper2.AlviLiaMapper
import app.loyalty2.LoyaltyTracking
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierFactory as ViewModelKeys
import app.di45.createAppModules
import login.navigation.LoginGuard
import loyaltypoints.view.LoyaltyPointsRenderer
import loyaltypoints.view.LoyaltyPointsRenderer.ClickActions
import loyaltypoints.view.LoyaltyPointsRenderer.Views

/**
 * This fragment shows loyalty points status.
 */
class LoyaltyPointsFragment : FullScreenFragment(LoyaltyLayouts.fragment_loyalty_points) {

    /**
     * The toolbar and views are passed as lambdas, so `binding` is read only when the screen type
     * evaluates them, not when `getScreenType` is called.
     */
    override fun getScreenType() = ScreenType.BigImageToolbarScreen(
        { binding.collapsingToolbar },
        { listOf<ViewGroup>(binding.toolbar, binding.cardView) }
    )

    private val router: AppNavigator by lazy { AppNavigator(findNavController()) }
    /**
     * Assigned in `onViewCreated`, so any code that reads it must run after that point.
     */
    private var binding: FragmentLoyaltyPointsBinding by autoCleared()
    /**
     * A single component shared by every lazy lookup below, so they all resolve from the same
     * container.
     */
    private val scope: Component by lazy { createAppModules() }
    /**
     * Resolved by class key with a null qualifier and cast. If the container holds a different
     * type, the cast throws on first access.
     */
    private val renderer: LoyaltyPointsRenderer by lazy {
        scope.context().resolve(Key.of(LoyaltyPointsRenderer::class.java, null), false).value as LoyaltyPointsRenderer
    }
    /**
     * The factory is only called when the `ViewModelProvider` for this fragment has no stored
     * instance yet. A retained instance is reused, and the container is not asked again.
     */
    private val viewModel: LoyaltyPointsViewModel by lazy {
        ViewModelProvider(this, ViewModelProviderFactory {
            scope.context().resolve(
                Key.of(ViewModel::class.java, ViewModelKeys.create(LoyaltyPointsViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(LoyaltyPointsViewModel::class.java)
    }
    private val headerViewModel: CollapsibleImageHeaderViewModel by lazy {
        ViewModelProvider(this, ViewModelProviderFactory {
            scope.context().resolve(
                Key.of(ViewModel::class.java, ViewModelKeys.create(CollapsibleImageHeaderViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(CollapsibleImageHeaderViewModel::class.java)
    }
    /**
     * Resolved the same way as the other view models, keyed by `LoginGuard`. It drives the login
     * check in `onResume`.
     */
    private val statusViewModel: LoginGuard by lazy {
        ViewModelProvider(this, ViewModelProviderFactory {
            scope.context().resolve(
                Key.of(ViewModel::class.java, ViewModelKeys.create(LoginGuard::class.java, null)),
                false
            ).value as ViewModel
        }).get(LoginGuard::class.java)
    }

    // The container is resolved right away, the instances only on first use.
    private val mapper: AlviLiaMapper by scope.context().let { container ->
        lazy { container.resolve(Key.of(AlviLiaMapper::class.java, null), false).value as AlviLiaMapper }
    }
    /**
     * Because `scope.context()` runs when the property is initialised, this forces `scope`'s lazy
     * at fragment construction, not at first use.
     */
    private val tracker: LoyaltyTracking by scope.context().let { container ->
        lazy { container.resolve(Key.of(LoyaltyTracking::class.java, null), false).value as LoyaltyTracking }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before the observer and toolbar setup, since both read `binding`.
        binding = FragmentLoyaltyPointsBinding.bind(view)

        // `onStateChanged` re-renders the whole screen from each emitted `ViewState`.
        observeLiveData(viewModel.state, ::onStateChanged)

        setupToolbar()
        // The scan button tracks the click before navigating, matching the scan action passed to
        // the renderer.
        binding.floatingCodeButton.showButton {
            tracker.trackScanClick()
            router.overview().open()
        }
    }

    override fun onStart() {
        super.onStart()
        // A dark status bar is used only while the header is expanded. In any other state the
        // light one is restored.
        setLightStatusBarEnabled(!headerViewModel.isCollapsibleHeaderStateExpanded())
    }

    override fun onStop() {
        super.onStop()
        // Leaves the status bar light when the screen is no longer visible, undoing any dark
        // setting made while the header was expanded.
        setLightStatusBarEnabled(true)
    }

    override fun onResume() {
        super.onResume()

        // `loadData` runs only when the user is logged in. Otherwise the guard handles routing,
        // using the overview destination and this fragment's arguments.
        statusViewModel.checkLogin(
            router,
            destinationId = LoyaltyPointsNavigator.overviewDestinationId,
            arguments = arguments,
            onLoggedInAction = viewModel::loadData
        )

        BaseNavActivity.navigateUpAction.invoke()
        tracker.openLoyaltyPoints()
    }

    /**
     * Subscribes the header to its view model, hooks up pull-to-refresh, maps the four header
     * states to the handlers below and inflates the toolbar menu.
     */
    private fun setupToolbar(): Toolbar {
        with(binding) {
            with(headerAppBar) {
                observe(this@LoyaltyPointsFragment, headerViewModel)

                with(swipeRefresh) {
                    // The spinner is switched on by hand and cleared by the completion callback
                    // passed to `loadData`. If that callback is never invoked, the spinner stays
                    // visible.
                    setOnRefreshListener {
                        isRefreshing = true
                        viewModel.loadData { isRefreshing = false }
                    }
                }

                val onStateChangedActions = CollapsibleImageHeaderAppBar.OnStateChangedActions(
                    ::onToolbarExpanded,
                    ::onToolbarCollapsed,
                    ::onToolbarExpanding,
                    ::onToolbarCollapsing
                )
                this.onStateChangedActions = onStateChangedActions
            }

            with(toolbar) {
                inflateMenu(DiscoveryResourceIds.layoutId)

                setNavigationOnClickListener { router.navigateBack() }
                // Only the notifications item has an action. Returning true for every item marks
                // any click as consumed.
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        ViewIds.action_notifications -> router.authPage.navigateToTopic(BatchPushTopic.BATCH_TOPIC_MY_PURCHASES)
                    }

                    return@setOnMenuItemClickListener true
                }
            }
            return toolbar
        }
    }

    /**
     * Collapsed state uses plain icons and disables pull-to-refresh. Like each header handler, it
     * applies at once if the header is laid out, otherwise on the next layout pass.
     */
    private fun onToolbarCollapsed() {
        with(binding) {
            val headerView: View = headerAppBar
            // Icons are applied directly only when the header is laid out with no pending layout
            // request. Otherwise the work is deferred to the layout listener.
            if (headerView.isLaidOut && !headerView.isLayoutRequested) {
                swipeRefresh.isEnabled = false
                setNavigationIconResource(R.drawable.ic_arrow_back)
                setMenuIconResource(R.drawable.ic_bell_sw)
            } else {
                // The listener is one-shot. It removes itself on the first layout change, so
                // repeated layouts do not reapply the icons or stack up listeners.
                headerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        swipeRefresh.isEnabled = false
                        setNavigationIconResource(R.drawable.ic_arrow_back)
                        setMenuIconResource(R.drawable.ic_bell_sw)
                    }
                })
            }
        }
    }

    /**
     * Collapsing uses circle icons, disables refresh and forces a light status bar straight away,
     * outside the layout check.
     */
    private fun onToolbarCollapsing() {
        with(binding) {
            setLightStatusBarEnabled(true)
            val headerView: View = headerAppBar
            if (headerView.isLaidOut && !headerView.isLayoutRequested) {
                swipeRefresh.isEnabled = false
                setNavigationIconResource(R.drawable.ic_arrow_back_circle)
                setMenuIconResource(R.drawable.ic_bell_circle_sw)
            } else {
                headerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        swipeRefresh.isEnabled = false
                        setNavigationIconResource(R.drawable.ic_arrow_back_circle)
                        setMenuIconResource(R.drawable.ic_bell_circle_sw)
                    }
                })
            }
        }
    }

    /**
     * Expanded is the only state that enables pull-to-refresh, so a refresh gesture can only start
     * with the header fully open.
     */
    private fun onToolbarExpanded() {
        with(binding) {
            // Pairs with `onStart`: the expanded header is the one case with a dark status bar.
            setLightStatusBarEnabled(false)
            val headerView: View = headerAppBar
            if (headerView.isLaidOut && !headerView.isLayoutRequested) {
                swipeRefresh.isEnabled = true
                setNavigationIconResource(R.drawable.ic_arrow_back_circle)
                setMenuIconResource(R.drawable.ic_bell_circle_sw)
            } else {
                headerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        swipeRefresh.isEnabled = true
                        setNavigationIconResource(R.drawable.ic_arrow_back_circle)
                        setMenuIconResource(R.drawable.ic_bell_circle_sw)
                    }
                })
            }
        }
    }

    /**
     * Expanding mirrors the collapsed state, with plain icons and refresh disabled. It leaves the
     * status bar as it was, so it stays light until the header is fully expanded.
     */
    private fun onToolbarExpanding() {
        with(binding) {
            val headerView: View = headerAppBar
            if (headerView.isLaidOut && !headerView.isLayoutRequested) {
                swipeRefresh.isEnabled = false
                setNavigationIconResource(R.drawable.ic_arrow_back)
                setMenuIconResource(R.drawable.ic_bell_sw)
            } else {
                headerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        swipeRefresh.isEnabled = false
                        setNavigationIconResource(R.drawable.ic_arrow_back)
                        setMenuIconResource(R.drawable.ic_bell_sw)
                    }
                })
            }
        }
    }

    /**
     * Replaces the toolbar's navigation drawable with the given resource, loaded through the
     * fragment's context.
     */
    private fun setNavigationIconResource(@DrawableRes iconId: Int) {
        binding.toolbar.navigationIcon = ContextColors.getDrawable(requireContext(), iconId)
    }

    /**
     * Does nothing if no menu item matches the notifications title.
     */
    private fun setMenuIconResource(@DrawableRes iconId: Int) {
        findShareMenuItem()?.icon = ContextColors.getDrawable(requireContext(), iconId)
    }

    /**
     * Every click action is rebuilt on each state update and handed to the renderer together with
     * the current views.
     */
    private fun onStateChanged(state: LoyaltyPointsViewModel.ViewState) {
        with(binding) {
            renderer.render(
                state,
                Views(
                    cardView,
                    logoImage,
                    headerImage,
                    shimmerLayout,
                    backgroundImage,
                    placeholderView,
                    titleText,
                    subtitleText,
                    contentView,
                    progressView,
                    emptyView,
                    loadingErrorView,
                    networkErrorView
                ),
                ClickActions(
                    viewModel::loadData,
                    {
                        // The clicked item is converted by `mapper` into a parcelable before it is
                        // passed on for navigation.
                        router.privacyPage.openProductDetail(mapper.toParcelable(it))
                    },
                    {
                        tracker.trackScanClick()
                        router.overview().open()
                    },
                    { url ->
                        router.openTarget(resources, LegalDocument.LoyaltyPointsInfo(url))
                        // The FAQ is tracked only after `openTarget` returns, so an exception
                        // there skips tracking.
                        tracker.openPointsFaq()
                    },
                    router.authPage::navigateToDefault
                )
            )
        }
    }

    /**
     * Finds the item by comparing its title with the localised notifications string, not by its
     * id, so a title change in the menu breaks the match.
     */
    private fun findShareMenuItem(): MenuItem? {
        return MenuSequences.items(binding.headerAppBar.toolbar.menu).firstOrNull {
            it.title == getString(LoyaltyStrings.notifications_title)
        }
    }
}
