/*
 * Shows the shopping list screen: two RecyclerViews fed by two adapters, a toolbar menu, and a
 * search view that opens a search destination with a shared-element transition. onViewCreated
 * binds the layout, configures the views, subscribes to the list view model's state and the
 * bottom-sheet view model's events, then asks for items to load. Each state goes to an empty-view
 * renderer and a content renderer that gets the views and both adapters. Collaborators are built
 * lazily, most of them resolved from one Katana component returned by modules(). Item clicks
 * animate the wrapper, update the item and report the outcome to the tracker.
 */
package de.mineto.app.shoppinglist.overview.view

import adapter.ShoppingListAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.transition.TransitionManager
import autoclear.autoCleared
import databinding.FragmentShoppingListBinding
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import de.mineto.app.style.R
import de.mineto.app.style.view.fragment.FullScreenFragment
import de.mineto.app.style.view.searchview.SearchView2Preview
import app.di.modules.modules
import screenaction.MainAction
import app.navigation3.AppNavigator
import app.click.debounce.observeLiveDataInView
import app.click.debounce.observeLiveEventInView
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import app.shoppinglist.ui.EmptyViewRenderer
import app.shoppinglist.ui.SecondStore
import resources.FragmentDeliveryAddressBinding
import resources.GridIds
import app.resources.ids.LayoutIds
import resources.MenuIds
import res.ViewIds
import app.recipes.RecipeCache
import app.shoppinglist.viewmodel.ShoppingListActionsViewModel as ShoppingListBottomSheetViewModel
import app.shoppinglist.viewmodel.ShoppingListViewModel
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierFactory

class ShoppingListFragment : FullScreenFragment(LayoutIds.fragment_shopping_list) {

  private val screenType = ScreenType.FitsSystemWindowScreen(
    shouldAdjustInput = true
  )

  override fun getScreenType() = screenType

  /**
   * Each lazy field is built on first access and then kept for the fragment's lifetime, so the
   * renderers, tracker and view models all come from the single scope component created below.
   */
  private val navigator: AppNavigator by lazy { createNavigator() }
  private val listAdapter: ShoppingListAdapter by lazy { createListAdapter() }
  private val secondaryAdapter: ShoppingListAdapter by lazy { createSecondaryAdapter() }
  private val scope: org.rewedigital.katana.Component by lazy { createScope() }
  private val emptyViewRenderer: EmptyViewRenderer by lazy { createEmptyViewRenderer() }
  private val contentRenderer: SecondStore by lazy { createContentRenderer() }
  private val shoppingListTracker: RecipeCache by lazy { createShoppingListTracker() }
  private val viewModel: ShoppingListViewModel by lazy { createViewModel() }
  private val bottomSheetViewModel: ShoppingListBottomSheetViewModel by lazy { createBottomSheetViewModel() }
  /**
   * Both adapters share this listener, so a click in either list goes through onItemClicked.
   */
  private val itemClickListener: (ShoppingListItem) -> Unit = { onItemClicked(it) }
  private var binding: FragmentShoppingListBinding by autoCleared()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Binding is assigned before setupViews and observeViewModels, which both read it; loading is
    // requested last so its state reaches an observer that is already registered.
    binding = FragmentShoppingListBinding.bind(view)
    setupViews()
    observeViewModels()

    viewModel.loadItems()
  }

  override fun onDestroyView() {
    // Runs while the view still exists; the adapters are fragment fields that outlive the view and
    // are attached again by setupViews on the next view.
    clearRecyclerViews()
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()

    MainAction.resumeAction.invoke()
    // Called on every resume, not only the first, so the tracker hears each return of the screen
    // to the foreground.
    shoppingListTracker.onScreenResumed()
  }

  /**
   * The return value is the search view, from the final apply block; onViewCreated ignores it.
   */
  private fun setupViews(): SearchView2Preview = with(binding) {
    setupToolbar()

    resultList.apply {
      // Only resultList gets a layout manager here, a grid whose span count is an integer
      // resource.
      layoutManager = createLayoutManager()
      setHasFixedSize(false)
      adapter = listAdapter
      // Default item animations are off on both lists; item clicks animate through
      // TransitionManager on the wrapper instead.
      itemAnimator = null
    }

    list.apply {
      setHasFixedSize(false)
      adapter = secondaryAdapter
      itemAnimator = null
    }

    searchView.apply {
      setSearchIconDrawable(R.drawable.ic_plus)
      setOnSearchClickListener { onSearchClick() }
      setOnVoiceClickListener { onVoiceClick() }
    }
  }

  private fun setupToolbar() {
    binding.toolbar.apply {
      inflateMenu(MenuIds.shopping_list_menu)
      setNavigationOnClickListener { onNavigationClick(it) }
      setOnMenuItemClickListener { onMenuItemClick(it) }
    }
  }

  private fun onNavigationClick(view: View) {
    navigator.navigateBack()
  }

  private fun onMenuItemClick(item: MenuItem): Boolean {
    if (item.itemId == ViewIds.action_options) {
      // Passes whether the secondary list currently holds any items, e.g. 0 items gives false.
      navigator.paymentPage.navigateToCheckedItems(secondaryAdapter.itemCount > 0)
    }

    // Returns true for every menu item, so clicks are consumed even when they are not
    // action_options.
    return true
  }

  private fun onSearchClick() {
    openSearch(voiceRecognition = false)
  }

  private fun onVoiceClick() {
    openSearch(voiceRecognition = true)
  }

  private fun openSearch(voiceRecognition: Boolean) = with(binding) {
    searchView.apply {
      // The transition name and the extras pair below use the same string resource, so the view's
      // name matches the name it is shared under.
      transitionName =
        resources.getString(FragmentDeliveryAddressBinding.search_transition_name)
    }

    navigator.paymentPage
      .navigateToVoiceRecognition(
        startVoiceRecognition = voiceRecognition,
        extras = FragmentNavigatorExtras(
          searchView to resources.getString(FragmentDeliveryAddressBinding.search_transition_name)
        )
      )
  }

  private fun observeViewModels() {
    observeLiveDataInView(viewModel.state) { onStateChanged(it) }
    observeLiveEventInView(bottomSheetViewModel.events) { onBottomSheetResult(it) }
  }

  private fun onStateChanged(state: ShoppingListViewModel.State) = with(binding) {
    // Every state goes to both renderers; the content renderer decides how the filter bar, bottom
    // bar, divider, scroll view and both adapters reflect it.
    emptyViewRenderer.render(state, emptyView)

    contentRenderer.render(
      state,
      SecondStore.Views(
        filterBar = filterBar.root,
        bottomBar = shoppingListWrapper,
        divider = listDividerTop,
        scrollView = shoppingListScrollView
      ),
      SecondStore.Adapters(
        listAdapter = listAdapter,
        secondaryAdapter = secondaryAdapter
      )
    )

    // Rebuilds the options menu after each state; skipped when the fragment has no activity.
    activity?.invalidateOptionsMenu()
  }

  private fun onBottomSheetResult(action: ShoppingListBottomSheetViewModel.Event) {
    when (action) {
      ShoppingListBottomSheetViewModel.Event.DeleteAll -> viewModel.deleteAllItems()
      ShoppingListBottomSheetViewModel.Event.DeleteCheckedItems -> viewModel.deleteCheckedItems()
    }
  }

  /**
   * Binds afresh from the current view instead of reading the binding property; when the view is
   * null the receiver is null and the safe calls skip both blocks.
   */
  private fun clearRecyclerViews()  = with(this.view?.let { FragmentShoppingListBinding.bind(it) }) {
    this?.resultList?.apply {
      layoutManager = null
      adapter = null
    }

    this?.list?.apply {
      layoutManager = null
      adapter = null
    }
  }

  private fun onItemClicked(shoppingListItem: ShoppingListItem) {
    // The 100 ms AutoTransition on the wrapper is started before the update is requested.
    TransitionManager.beginDelayedTransition(
      binding.shoppingListWrapper,
      androidx.transition.AutoTransition().apply { duration = 100L }
    )
    // The callback's Boolean is forwarded as the add flag.
    viewModel.updateItem(shoppingListItem) { onItemToggled(shoppingListItem, it) }
  }

  private fun onItemToggled(item: ShoppingListItem, add: Boolean) {
    // True reports the clicked item as added; false reports a removal without the item.
    if (add) {
      shoppingListTracker.onItemAdded(item)
    } else {
      shoppingListTracker.onItemRemoved()
    }
  }

  private fun createNavigator(): AppNavigator {
    return AppNavigator(findNavController())
  }

  private fun createListAdapter(): ShoppingListAdapter {
    // The two adapters differ only in enableItemTransforms: false for resultList, true for the
    // secondary list.
    return ShoppingListAdapter(itemClickListener, enableItemTransforms = false)
  }

  private fun createSecondaryAdapter(): ShoppingListAdapter {
    return ShoppingListAdapter(itemClickListener, enableItemTransforms = true)
  }

  private fun createEmptyViewRenderer(): EmptyViewRenderer {
    // Each renderer and the tracker is resolved by its class with a null qualifier, then cast; a
    // binding of another type would throw ClassCastException.
    return scope.context().resolve(Key.of(EmptyViewRenderer::class.java, null), false).value as EmptyViewRenderer
  }

  private fun createContentRenderer(): SecondStore {
    return scope.context().resolve(Key.of(SecondStore::class.java, null), false).value as SecondStore
  }

  private fun createShoppingListTracker(): RecipeCache {
    return scope.context().resolve(Key.of(RecipeCache::class.java, null), false).value as RecipeCache
  }

  private fun createViewModel(): ShoppingListViewModel {
    val component = scope
    // View models are registered under the ViewModel key with a qualifier made from their class;
    // ViewModelProvider consults the factory only when the owner has no instance yet.
    val factory = ViewModelProviderFactory {
      // Resolves the view model instance from the Katana component
      val key = QualifierFactory.create(ShoppingListViewModel::class.java, null)
      component.context().resolve(Key.of(ViewModel::class.java, key), false).value as ViewModel
    }
    return ViewModelProvider(this, factory)[ShoppingListViewModel::class.java]
  }

  private fun createBottomSheetViewModel(): ShoppingListBottomSheetViewModel {
    val component = scope
    // The activity is the owner, so this view model and its events are shared with anything that
    // requests it from the same activity, such as the bottom sheet.
    val owner = requireActivity()
    val factory = ViewModelProviderFactory {
      // Resolves the view model instance from the Katana component
      val key = QualifierFactory.create(ShoppingListBottomSheetViewModel::class.java, null)
      component.context().resolve(Key.of(ViewModel::class.java, key), false).value as ViewModel
    }
    return ViewModelProvider(owner, factory)[ShoppingListBottomSheetViewModel::class.java]
  }

  private fun createScope(): org.rewedigital.katana.Component {
    return modules()
  }

  private fun createLayoutManager(): GridLayoutManager {
    // The span count is read from resources, so it can differ between configurations.
    return GridLayoutManager(context, resources.getInteger(GridIds.span_count))
  }
}
