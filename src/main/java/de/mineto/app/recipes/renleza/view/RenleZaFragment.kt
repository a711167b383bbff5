/*
 * Runs a full-screen, step-by-step cooking mode for one recipe. A pager shows the steps, and a tab
 * row linked to it by a TabLayoutMediator shows one StepIndicatorView per step. onViewCreated
 * builds the adapter and listeners, hands pager, tabs and adapter to the injected binder, restores
 * the saved page and observes the view model's tab state. The page listener is registered in
 * onResume and removed in onPause, and it reports page flags and indices back to the view model,
 * while tab events restyle the matching indicator. The screen is kept on while cooking mode is
 * shown, and reaching the last page may ask for an in-app review.
 */
package de.mineto.app.recipes.renleza.view

import app.recipe.steps.RecipeStepsAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.animation.ViewAnimator
import app.navigation.search.SearchNavigator
import autoclear.autoCleared
import app.renleza.RenleZaBinder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.mineto.app.recipes.R
import tabs.TabViewModel as RenleZaViewModel
import app.binding5.TabbedScreenBinding
import de.mineto.app.style.view.fragment.FullScreenFragment
import di.DiContainer
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.garrorel.RenleZaPageListener
import app.garrorel.TabSelectionTracker
import app.click.debounce.observeLiveDataInView
import res.ViewIds
import app.navigation.main.BaseNavActivity
import app.navigation3.AppNavigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.androidx.viewmodel.viewModel
import app.promo.InAppReviewProvider
import recipes.RecipeAnalytics

class RenleZaFragment : FullScreenFragment(R.layout.fragment_cooking_mode) {

    /**
     * Created once, so getScreenType returns the same instance on every call.
     */
    private val fullscreenType: FullScreenFragment.ScreenType.Fullscreen = FullScreenFragment.ScreenType.Fullscreen()

    /**
     * Assigned in onViewCreated, and the autoCleared delegate ties its lifetime to the fragment's
     * view.
     */
    private var binding: TabbedScreenBinding by autoCleared()

    /**
     * Lazy because findNavController needs the fragment to be attached to a navigation host, which
     * holds by the time the first back action runs.
     */
    private val navigator by lazy { AppNavigator(findNavController()) }
    /**
     * Fetched on first use, and the injected fields below resolve their dependencies from this
     * component.
     */
    private val katana: Component by lazy { DiContainer.get() }
    private val stepsInteractor: RenleZaBinder by katana.inject()
    private val tabController: ViewAnimator by katana.inject()
    /**
     * Resolved from a named binding, only when a review is first requested.
     */
    private val reviewProvider: InAppReviewProvider by lazy { katana.injectNow("IN_APP_REVIEW_PROVIDER") }
    private val tracker: RecipeAnalytics by katana.inject()
    /**
     * Holds the page position and tab state that bindSteps and configureTab read back when the
     * view is rebuilt.
     */
    private val viewModel: RenleZaViewModel by katana.viewModel(this)
    /**
     * Read from the fragment arguments on first access, which is in onViewCreated when the page
     * listener is built.
     */
    private val recipe by lazy { SearchNavigator.getRenleZaRecipe(arguments) }

    override fun getScreenType(): FullScreenFragment.ScreenType.Fullscreen = fullscreenType

    override fun onResume() {
        super.onResume()
        BaseNavActivity.navigateUpAction()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // pageChangeListener is set in onViewCreated, which runs before onResume. Registering here
        // and unregistering in onPause means page callbacks reach the view model only while the
        // fragment is resumed.
        binding.pager.registerOnPageChangeCallback(pageChangeListener)
        // Runs on every resume, so coming back to the screen records another cooking view.
        recordRecipeView()
    }

    private fun recordRecipeView() {
        tracker.trackRecipeCookingView(recipe.id, recipe.title, null)
    }

    /**
     * Each lambda ends in Unit so that all three share the type (StepIndicatorView) -> Unit,
     * whatever the show methods return.
     */
    private val selectedIndicatorAction = { indicator: StepIndicatorView ->
        indicator.showSelected()
        Unit
    }
    private val unselectedIndicatorAction = { indicator: StepIndicatorView ->
        indicator.showUnselected()
        Unit
    }
    private val completedIndicatorAction = { indicator: StepIndicatorView ->
        indicator.showCompleted()
        Unit
    }

    /**
     * All three are created in onViewCreated, and reading any of them earlier throws.
     */
    private lateinit var cookingStepsAdapter: RecipeStepsAdapter
    private lateinit var pageChangeListener: RenleZaPageListener
    private lateinit var tabSelectedListener: TabSelectionTracker

    /**
     * Used as the step click handler, so tapping a step leaves cooking mode.
     */
    private val onBackAction = { navigator.navigateBack() }

    override fun onPause() {
        // Clears the keep-screen-on flag added in onResume once cooking mode is no longer in
        // the foreground.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.pager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout is already inflated by the constructor argument, so the binding is only bound
        // to the existing view.
        val binding: TabbedScreenBinding = TabbedScreenBinding.bind(view)
        this.binding = binding
        binding.toolbar.setNavigationOnClickListener { navigator.navigateBack() }

        // These three objects must exist before bindStepsAndTabs and bindSteps, which both read
        // them.
        cookingStepsAdapter = RecipeStepsAdapter(this)
        pageChangeListener = RenleZaPageListener(recipe)
        tabSelectedListener = TabSelectionTracker(binding.tabs)

        // Keep the screen on while cooking mode is shown
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The binder receives the pager, tabs and adapter before bindSteps sets the adapter on the
        // pager.
        bindStepsAndTabs()

        bindSteps(binding)

        // Every state emission launches a new coroutine that animates the tab views.
        observeLiveDataInView(viewModel.state) { onStateChange(it) }
    }

    // Shows or hides the tab bar, its divider and the header space
    private fun onStateChange(state: RenleZaViewModel.TabState): Job {
        // A local copy lets the coroutines capture the current binding instead of reading the
        // delegated property later.
        val binding = binding
        return when (state) {
            // Divider, tabs and spacer are updated in this order inside one coroutine in the
            // fragment's lifecycle scope.
            RenleZaViewModel.TabState.TabVisible -> lifecycleScope.launch {
                tabController.applyVisibility(
                    true,
                    ViewAnimator.ViewPair(ViewIds.tabsDivider, binding.divider)
                )
                tabController.applyVisibility(
                    true,
                    ViewAnimator.ViewPair(ViewIds.tabs, binding.tabs)
                )
                tabController.applyVisibility(
                    true,
                    ViewAnimator.ViewPair(ViewIds.tabsSpacer, binding.spacer)
                )
            }
            RenleZaViewModel.TabState.TabInvisible -> lifecycleScope.launch {
                tabController.applyVisibility(
                    false,
                    ViewAnimator.ViewPair(ViewIds.tabsDivider, binding.divider)
                )
                tabController.applyVisibility(
                    false,
                    ViewAnimator.ViewPair(ViewIds.tabs, binding.tabs)
                )
                tabController.applyVisibility(
                    false,
                    ViewAnimator.ViewPair(ViewIds.tabsSpacer, binding.spacer)
                )
            }
        }
    }

    private fun bindStepsAndTabs() {
        with(binding) {

            val views = RenleZaBinder.RenleZaViews(pager, tabs, cookingStepsAdapter)
            stepsInteractor.bind(recipe, RenleZaBinder.BindParams(views))
        }
    }

    private fun bindSteps(binding: TabbedScreenBinding) {
        cookingStepsAdapter.onStepClick = onBackAction

        (binding.pager.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
        binding.pager.adapter = cookingStepsAdapter

        // A null position leaves the pager on its default page.
        viewModel.position.value
            ?.let {
                binding.pager.currentItem = it
            }

        // The listener reports page flags to onPageSelected and raw indices to onPageIndexChanged.
        pageChangeListener.onPageChangeListener = ::onPageSelected
        pageChangeListener.onPositionChangeListener = ::onPageIndexChanged
        tabSelectedListener.setEventListener(::onTabStatusChanged)

        // The mediator is attached only while the fragment has a context.
        context
            ?.also { context ->
                val currentPosition = viewModel.position.value
                    ?: -1
                // The position is captured once here, and the mediator calls configureTab for each
                // tab it creates.
                TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
                    configureTab(currentPosition, this, context, tab, position)
                }.attach()
            }
    }

    private fun onPageSelected(page: RenleZaPageListener.PageFlag) {
        viewModel.onPageChanged(page)
        when (page) {
            RenleZaPageListener.PageFlag.LAST_PAGE -> {
                // Only the last page triggers a review request. requireActivity throws if the
                // fragment is detached.
                reviewProvider.maybeRequestReview(requireActivity())
            }
            else -> { /* no need to do anything */
            }
        }
    }

    /**
     * The index stored here is what bindSteps restores onto the pager.
     */
    private fun onPageIndexChanged(index: Int) = viewModel.setPosition(index)

    private fun onTabStatusChanged(tabStatus: TabSelectionTracker.TabEvent, selectedTab: TabLayout.Tab) {
        when (tabStatus) {
            // The cast holds because configureTab sets a StepIndicatorView as each tab's custom
            // view.
            TabSelectionTracker.TabEvent.SELECTED -> selectedIndicatorAction(selectedTab.customView as StepIndicatorView)
            TabSelectionTracker.TabEvent.UNSELECTED -> unselectedIndicatorAction(selectedTab.customView as StepIndicatorView)
            TabSelectionTracker.TabEvent.COMPLETED -> completedIndicatorAction(selectedTab.customView as StepIndicatorView)
        }
    }

    companion object {

        /**
         * Lives in the companion object, so it takes the fragment explicitly to read its view
         * model.
         */
        private fun configureTab(
            currentPosition: Int,
            fragment: RenleZaFragment,
            context: Context,
            tab: TabLayout.Tab,
            position: Int
        ) {
            // With a stored position of 2, tabs 0 and 1 count as completed. Every tab counts as
            // completed while the tab state is TabInvisible.
            val stepCompleted = position < currentPosition ||
                    fragment.viewModel.state.value == RenleZaViewModel.TabState.TabInvisible
            // The label is the zero-based position.
            tab.setText("$position")
            val indicator = StepIndicatorView(context)
            indicator.setStatus(
                step = position,
                status = when {
                    // The branches are checked in order, so a selected indicator is styled white
                    // even if its step is completed.
                    indicator.isSelected ->
                        StepIndicatorView.StepStatus.SELECTED_WHITE
                    stepCompleted ->
                        StepIndicatorView.StepStatus.COMPLETED_GREEN
                    else ->
                        StepIndicatorView.StepStatus.UNSELECTED_GREY
                }
            )
            tab.customView = indicator
            // Taps on a tab are not handled as clicks, so the step changes by paging.
            tab.view.isClickable = false
        }

    }

}
