/*
 * Shows one recipe's detail screen. It reads a parcelable recipe and a recipe id from the fragment
 * arguments, builds a katana scope from the recipe, and lazily resolves renderers, adapters,
 * decorators, a mapper, analytics and two view models from that scope. onViewCreated wires
 * swipe-to-refresh and the collapsible header, requests the recipe by id, attaches the lists and
 * then observes three view model streams. Each emission is handed to a renderer together with the
 * binding's views and the fragment's click callbacks. Header collapse and expand callbacks switch
 * the refresh gesture, back icon and bookmark background, waiting for layout when the header is
 * not laid out yet.
 */
package de.mineto.app.recipes.detail.view

import recipes.RecipeAnalytics
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.recipe.renleza.RecipeRenleZaMapper
import app.binding5.RecipeDetailViewBinding
import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.navigation.recipes.model.ParcelableRecipe
import de.mineto.app.repository.recipe.detail.model.internal.Recipe
import de.mineto.app.style.R as AppResources
import de.mineto.app.style.view.ReweSwipeRefreshLayout
import de.mineto.app.style.view.fragment.FullScreenFragment
import de.mineto.app.style.view.header.image.view.CollapsibleImageHeaderAppBar
import de.mineto.app.style.view.header.image.viewmodel.CollapsibleImageHeaderViewModel
import de.mineto.app.style.view.listitem.AlternatingBackgroundItemDecorator
import app.recipe.di.recipeModules
import compat.ContextColors
import app.click.debounce.observeLiveDataInView
import app.click.debounce.observeLiveEventInView
import app.click.debounce.showSnackbarRes
import app.identifier.Identifier
import app.recipe.ingredients.IngredientAdapter
import app.recipe.ingredients.IngredientItemDecoration
import app.recipe.ingredients.StepAdapter
import kotlinx.coroutines.launch
import app.navigation.main.BaseNavActivity
import resources.StringIds
import app.navigation3.AppNavigator
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import app.navigation.search.SearchNavigator
import app.resources2.LayoutResources
import app.resources2.RecipeStrings
import recipe.detail.ui.ActionStateRenderer
import recipe.detail.ui.BookmarkRenderer
import recipe.detail.ui.ContentStateRenderer
import recipe.detail.ui.HeaderRenderer
import app.promo.InAppReviewProvider
import app.shortcut.TrackingPage
import fennelix.FenneLixViewModel
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierFactory

class FenneLixDetailsFragment : FullScreenFragment(LayoutResources.fragment_recipe_hub_details) {

  /**
   * Assigned only in bindViews during onViewCreated, so every method that reads binding depends on
   * that call having run first.
   */
  private var binding: RecipeDetailViewBinding by autoCleared()
  /**
   * Passes function references rather than values, so binding is read only when the base class
   * invokes them, not at construction when it is still unset.
   */
  override fun getScreenType() = FullScreenFragment.ScreenType.BigImageToolbarScreen(
    ::provideCollapsingToolbar,
    ::provideScrollTargets
  )

  private val navigator by lazy(::createNavigator)
  /**
   * The first access to any scope-backed member builds this scope, which reads parcelableRecipe
   * and therefore the fragment arguments; arguments must be set before then.
   */
  private val katanaScope by lazy(::createKatanaScope)
  private val headerRenderer by lazy(::provideHeaderRenderer)
  private val detailPresenter by lazy(::provideDetailPresenter)
  private val bookmarkPresenter by lazy(::provideBookmarkPresenter)
  private val headerPresenter by lazy(::provideHeaderPresenter)
  private val ingredientAdapter by lazy(::provideIngredientAdapter)
  private val stepAdapter by lazy(::provideStepAdapter)
  private val alternatingDecorator by lazy(::provideAlternatingDecorator)
  private val stepDecorator by lazy(::provideStepDecorator)
  private val recipeMapper by lazy(::provideRecipeMapper)
  private val inAppReviewProvider by lazy(::provideInAppReviewProvider)
  private val analyticsTracker by lazy(::provideAnalyticsTracker)

  private val headerViewModel by lazy(::provideHeaderViewModel)
  private val viewModel by lazy(::provideViewModel)
  private val parcelableRecipe by lazy(::readRecipeArgument)
  private val recipeId by lazy(::readRecipeIdArgument)

  /**
   * Kept as a stored lambda so the bookmark renderer can hand a loaded LeanRecipe back into
   * onLeanRecipeLoaded.
   */
  private val recipeLoadedHandler: (LeanRecipe) -> Unit = { onLeanRecipeLoaded(it) }

  private fun createNavigator() = AppNavigator((findNavController()))

  /**
   * parcelableRecipe can be null here when the arguments carry no recipe.
   */
  private fun createKatanaScope() = recipeModules(parcelableRecipe)

  private fun provideHeaderRenderer(): HeaderRenderer {
    // Resolves by class with a null qualifier; the unchecked cast throws ClassCastException if the
    // scope binds something else under that key.
    return ComponentContext.resolve(katanaScope.context(), Key.of(HeaderRenderer::class.java, null), false).value as HeaderRenderer
  }

  private fun provideInAppReviewProvider(): InAppReviewProvider {
    // Unlike the other lookups, this one uses a named qualifier, so the binding must be registered
    // under that exact name.
    return ComponentContext.resolve(
      katanaScope.context(),
      Key.of(InAppReviewProvider::class.java, "IN_APP_REVIEW_PROVIDER"),
      false
    ).value as InAppReviewProvider
  }

  private fun provideAlternatingDecorator(): AlternatingBackgroundItemDecorator {
    return ComponentContext.resolve(
      katanaScope.context(),
      Key.of(AlternatingBackgroundItemDecorator::class.java, null),
      false
    ).value as AlternatingBackgroundItemDecorator
  }

  private fun provideIngredientAdapter(): IngredientAdapter {
    return ComponentContext.resolve(katanaScope.context(), Key.of(IngredientAdapter::class.java, null), false).value as IngredientAdapter
  }

  private fun provideHeaderViewModel(): CollapsibleImageHeaderViewModel {
    val katana = katanaScope

    // The factory ignores the requested class and always returns whatever ViewModel the scope
    // binds under a qualifier built from CollapsibleImageHeaderViewModel.
    val factory = ViewModelProviderFactory {
      val key = QualifierFactory.create(CollapsibleImageHeaderViewModel::class.java, null)

      return@ViewModelProviderFactory ComponentContext.resolve(katana.context(), Key.of(ViewModel::class.java, key), false).value as ViewModel
    }

    // ViewModelProvider keyed on this fragment runs the factory only when it holds no stored
    // instance for the class; otherwise it returns the existing one.
    return ViewModelProvider(this, factory).get(CollapsibleImageHeaderViewModel::class.java)
  }

  private fun provideViewModel(): FenneLixViewModel {
    val katana = katanaScope

    // Same pattern as the header view model, but qualified by FenneLixViewModel.
    val factory = ViewModelProviderFactory {
      val key = QualifierFactory.create(FenneLixViewModel::class.java, null)

      return@ViewModelProviderFactory ComponentContext.resolve(katana.context(), Key.of(ViewModel::class.java, key), false).value as ViewModel
    }

    return ViewModelProvider(this, factory).get(FenneLixViewModel::class.java)
  }

  private fun provideBookmarkPresenter(): BookmarkRenderer {
    return ComponentContext.resolve(katanaScope.context(), Key.of(BookmarkRenderer::class.java, null), false).value as BookmarkRenderer
  }

  private fun provideHeaderPresenter(): ActionStateRenderer {
    return ComponentContext.resolve(katanaScope.context(), Key.of(ActionStateRenderer::class.java, null), false).value as ActionStateRenderer
  }

  private fun provideDetailPresenter(): ContentStateRenderer {
    return ComponentContext.resolve(katanaScope.context(), Key.of(ContentStateRenderer::class.java, null), false).value as ContentStateRenderer
  }

  private fun provideStepAdapter(): StepAdapter {
    return ComponentContext.resolve(katanaScope.context(), Key.of(StepAdapter::class.java, null), false).value as StepAdapter
  }

  private fun provideStepDecorator(): IngredientItemDecoration {
    return ComponentContext.resolve(
      katanaScope.context(),
      Key.of(IngredientItemDecoration::class.java, null),
      false
    ).value as IngredientItemDecoration
  }

  private fun provideRecipeMapper(): RecipeRenleZaMapper {
    return ComponentContext.resolve(
      katanaScope.context(),
      Key.of(RecipeRenleZaMapper::class.java, null),
      false
    ).value as RecipeRenleZaMapper
  }

  private fun provideAnalyticsTracker(): RecipeAnalytics {
    return ComponentContext.resolve(katanaScope.context(), Key.of(RecipeAnalytics::class.java, null), false).value as RecipeAnalytics
  }

  /**
   * Bundles the five animated views, the action and two click callbacks; both callbacks only show
   * a snackbar.
   */
  private fun onActionTriggered(action: FenneLixViewModel.AnimationAction) {
    headerPresenter.render(
      ActionStateRenderer.TransitionParams(
        ActionStateRenderer.TransitionViews(
          binding.headerImage,
          binding.cardView,
          binding.bodyLayout,
          binding.progressView,
          binding.bookmarkButton,
        ),
        action,
        { onIngredientsClick() },
        { onStepsClick() }
      )
    )
  }

  private fun onIngredientsClick() {
    showSnackbarRes(binding.coordinatorLayout, RecipeStrings.recipe_detail_ingredients_message)
  }

  private fun onStepsClick() {
    showSnackbarRes(binding.coordinatorLayout, RecipeStrings.recipe_detail_steps_message)
  }

  private fun onBookmarkStateChanged(state: FenneLixViewModel.BookmarkEvent) {
    bookmarkPresenter.render(
      BookmarkRenderer.BookmarkParams(
        state,
        binding.bookmarkButton,
        recipeLoadedHandler
      )
    )
  }

  /**
   * Every state emission is rendered twice: first the header views, then the content views with
   * the fragment's click actions and both adapters.
   */
  private fun onStateChanged(state: FenneLixViewModel.ScreenState) {
    headerRenderer.render(
      state,
      HeaderRenderer.HeaderViews(
        binding.headerImage,
        binding.titleText,
        binding.subtitleText,
        binding.difficultyView
      )
    )
    detailPresenter.render(
      state,
      ContentStateRenderer.ContentViews(
        binding.loadingErrorView,
        binding.networkErrorView,
        binding.emptyView,
        binding.noteText,
        binding.closeButton,
        binding.backButton,
        binding.tertiaryButton,
        binding.loadingProgress,
        binding.progressView
      ),
      ContentStateRenderer.ClickActions(
        { reloadRecipe() },
        { onIncreasePortions(it) },
        { onDecreasePortions(it) },
        { addToCart(it) },
        { openCart() }
      ),
      ContentStateRenderer.Adapters(
        ingredientAdapter,
        stepAdapter
      )
    )
  }

  /**
   * Does nothing when no recipe id was passed; otherwise refreshes by name, e.g. id "abc" becomes
   * Identifier.ByName("abc").
   */
  private fun reloadRecipe() {
    recipeId?.let { Identifier.ByName(it) }
      ?.let(viewModel::refresh)
  }

  private fun onIncreasePortions(recipeId: Identifier) {
    viewModel.increasePortions(recipeId)
  }

  private fun onDecreasePortions(recipeId: Identifier) {
    viewModel.decreasePortions(recipeId)
  }

  /**
   * Maps the detail Recipe to the RenleZa model before navigating, because the navigator takes the
   * mapped type.
   */
  private fun addToCart(recipe: Recipe) {
    val renleZaRecipe = recipeMapper.toRenleZaRecipe(recipe)
    navigator.loginPage.navigateToRenleZa(renleZaRecipe)
  }

  private fun openCart() {
    navigator.loginPage
      .navigateToSearch(false)
  }

  private fun refreshRecipe(swipeRefreshView: ReweSwipeRefreshLayout) {
    // The spinner is stopped right away in both branches; it does not wait for the reload to
    // finish.
    if (recipeId != null) reloadRecipe() else viewModel.showPartialRecipe()
    swipeRefreshView.isRefreshing = false
  }

  private fun onLeanRecipeLoaded(leanRecipe: LeanRecipe) {
    // The callback reports the new favourite state and the saved recipe, which are passed on to
    // onRecipeSaved.
    viewModel.toggleBookmark(leanRecipe) { isFavourite, savedRecipe ->
      onRecipeSaved(isFavourite, savedRecipe)
    }
  }

  private fun onRecipeSaved(
    isFavourite: Boolean,
    savedRecipe: LeanRecipe
  ) {
    // Only the switch to favourite is tracked and may prompt a review; removing a bookmark does
    // nothing here, so the tracked flag is always true.
    if (isFavourite) {
      analyticsTracker.trackFavoriteToggle(
        TrackingPage.MY_RECIPES,
        savedRecipe.id,
        savedRecipe.title,
        isFavourite
      )
      inAppReviewProvider.maybeRequestReview(requireActivity())
    }
  }

  /**
   * Uses a light status bar, disables pull-to-refresh, sets the circled back icon and shows the
   * bookmark background.
   */
  private fun onToolbarCollapsing() {
    // The local copy is what the layout listener captures, so the deferred branch uses the binding
    // as it was when this was called.
    val binding = binding
    setLightStatusBarEnabled(true)

    when {
      // Applies at once only when the header is laid out and no layout is pending; otherwise the
      // changes wait for the next layout pass.
      binding.headerAppBar.isLaidOut && binding.headerAppBar.isLayoutRequested.not() -> {
        binding.refreshLayout.isEnabled = false

        binding.headerAppBar.toolbar.navigationIcon =
          ContextColors.getDrawable(requireContext(), AppResources.drawable.ic_arrow_back_circle)
        binding.bookmarkButton.showBackground()
      }

      else -> binding.headerAppBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          view: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
        ) {
          // Removing itself first makes the listener one-shot; without it every later layout would
          // reapply these changes.
          view.removeOnLayoutChangeListener(this)

          binding.refreshLayout.isEnabled = false

          binding.headerAppBar.toolbar.navigationIcon =
            ContextColors.getDrawable(requireContext(), AppResources.drawable.ic_arrow_back_circle)
          binding.bookmarkButton.showBackground()
        }
      })
    }
  }

  /**
   * Mirrors onToolbarCollapsing, except that the status bar is not light and pull-to-refresh is
   * enabled again.
   */
  private fun onToolbarExpanded() {
    val binding = binding
    setLightStatusBarEnabled(false)
    when {
      binding.headerAppBar.isLaidOut && binding.headerAppBar.isLayoutRequested.not() -> {
        binding.refreshLayout.isEnabled = true

        binding.headerAppBar.toolbar.navigationIcon =
          ContextColors.getDrawable(requireContext(), AppResources.drawable.ic_arrow_back_circle)
        binding.bookmarkButton.showBackground()
      }

      else -> binding.headerAppBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          view: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
        ) {
          view.removeOnLayoutChangeListener(this)

          binding.refreshLayout.isEnabled = true

          binding.headerAppBar.toolbar.navigationIcon =
            ContextColors.getDrawable(requireContext(), AppResources.drawable.ic_arrow_back_circle)
          binding.bookmarkButton.showBackground()
        }
      })
    }
  }

  private fun provideCollapsingToolbar(): CollapsingToolbarLayout {
    return binding.collapsingToolbar
  }

  private fun provideScrollTargets(): List<ViewGroup> {
    return listOf(binding.cardView, binding.contentFrame)
  }

  private fun bindViews(binding: RecipeDetailViewBinding) {
    this.binding = binding
  }

  /**
   * The decorators and adapters are fragment-level lazies, so a recreated view gets the same
   * instances attached to its new lists.
   */
  private fun setupRecyclerViews() {
    binding.ingredientsList.addItemDecoration(alternatingDecorator)

    // Set adapters
    binding.ingredientsList.setAdapter(ingredientAdapter)

    binding.stepsList.addItemDecoration(stepDecorator)

    // Set adapters
    binding.stepsList.setAdapter(stepAdapter)
  }

  /**
   * The four callbacks are passed by position, so swapping them changes which one runs for each
   * header state; the return value is unused by onViewCreated.
   */
  private fun setupHeader(): CollapsibleImageHeaderAppBar {
    val binding = this.binding
    val headerAppBar = binding.headerAppBar
    // The header observes the header view model with this fragment as owner.
    headerAppBar.observe(this, headerViewModel)
    headerAppBar.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
    headerAppBar.onStateChangedActions = (
      CollapsibleImageHeaderAppBar.OnStateChangedActions(
        ::onToolbarExpanded,
        { applyExpandedHeaderState(headerAppBar, binding) },
        { applyCollapsedHeaderState(headerAppBar, binding) },
        ::onToolbarCollapsing
      )
    )

    return headerAppBar
  }

  /**
   * Returns null when the arguments hold no recipe, and the katana scope is built with that null.
   */
  private fun readRecipeArgument(): ParcelableRecipe? {
    return SearchNavigator.getRecipe(arguments)
  }

  private fun readRecipeIdArgument(): String? {
    // Null when arguments are missing or lack the key; the key string itself comes from a string
    // resource.
    return arguments?.getString(getString(StringIds.recipe_id_key))
  }

  private fun onNavigationClick(view: View) {
    navigator.navigateBack()
  }

  /**
   * Same body as applyCollapsedHeaderState: refresh off, plain back arrow, bookmark background
   * hidden. It uses the view's context, so it does not need the fragment to be attached the way
   * requireContext does.
   */
  private fun applyExpandedHeaderState(
    toolbar: CollapsibleImageHeaderAppBar,
    binding: RecipeDetailViewBinding
  ) {
    when {
      toolbar.isLaidOut && !toolbar.isLayoutRequested -> {
        binding.refreshLayout.isEnabled = false

        toolbar.toolbar.navigationIcon = ContextColors.getDrawable(toolbar.context, AppResources.drawable.ic_arrow_back)
        binding.bookmarkButton.hideBackground()
      }

      else -> toolbar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          view: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
        ) {
          view.removeOnLayoutChangeListener(this)

          binding.refreshLayout.isEnabled = false

          toolbar.toolbar.navigationIcon =
            ContextColors.getDrawable(toolbar.context, AppResources.drawable.ic_arrow_back)
          binding.bookmarkButton.hideBackground()
        }
      })
    }
  }


  /**
   * Identical to applyExpandedHeaderState; both states lead to the same view changes.
   */
  private fun applyCollapsedHeaderState(
    toolbar: CollapsibleImageHeaderAppBar,
    binding: RecipeDetailViewBinding
  ) {
    when {
      toolbar.isLaidOut && !toolbar.isLayoutRequested -> {
        binding.refreshLayout.isEnabled = false

        toolbar.toolbar.navigationIcon = ContextColors.getDrawable(toolbar.context, AppResources.drawable.ic_arrow_back)
        binding.bookmarkButton.hideBackground()
      }

      else -> toolbar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          view: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
        ) {
          view.removeOnLayoutChangeListener(this)

          binding.refreshLayout.isEnabled = false

          toolbar.toolbar.navigationIcon =
            ContextColors.getDrawable(toolbar.context, AppResources.drawable.ic_arrow_back)
          binding.bookmarkButton.hideBackground()
        }
      })
    }
  }

  override fun onDestroyView() {
    // Runs before super so the view is still available to clear.
    clearRecyclerViews()
    super.onDestroyView()
  }

  private fun clearRecyclerViews() {
    // Rebinds from the view instead of the binding property; when the view is null, nothing is
    // cleared.
    view
      ?.let(RecipeDetailViewBinding::bind)
      ?.let { binding ->
        // Clear views & memory leaks:
        binding.ingredientsList.apply {
          // The adapters outlive the view, so detaching the layout manager and adapter cuts the
          // link between them and the destroyed lists.
          this.setLayoutManager(null)
          this.setAdapter(null)
        }
        binding.stepsList.apply {
          this.setLayoutManager(null)
          this.setAdapter(null)
        }
      }
  }

  override fun onResume() {
    super.onResume()
    BaseNavActivity.navigateUpAction()

    // With no recipe loaded yet, nothing is tracked; otherwise each resume sends one details
    // event.
    val recipe = viewModel.recipe ?: return
    // lifecycleScope is cancelled when the fragment is destroyed, so a pending bookmark lookup
    // will not report afterwards.
    lifecycleScope.launch {
      val recipeId = recipe.id
      val isBookmarked = viewModel.isRecipeBookmarked(recipeId)
      analyticsTracker.trackRecipeDetails(
        recipeId,
        recipe.title,
        isBookmarked
      )
    }
  }

  override fun onStart() {
    super.onStart()
    // A light status bar is used while the header is not expanded; onStop resets it to light.
    val headerState = headerViewModel.isCollapsibleHeaderStateExpanded()
    setLightStatusBarEnabled(!headerState)
  }

  override fun onStop() {
    super.onStop()
    setLightStatusBarEnabled(true)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The refresh listener is set before bindViews, which works because refreshRecipe reads only
    // recipeId and viewModel, never binding.
    val binding = RecipeDetailViewBinding.bind(view)

    // Setup refresh
    val swipeRefreshView = binding.refreshLayout
    swipeRefreshView.setOnRefreshListener { refreshRecipe(swipeRefreshView) }

    swipeRefreshView.setColorSchemeResources(
      AppResources.color.swipeToRefreshPrimary,
      AppResources.color.swipeToRefreshSecondary
    )

    // Must come before setupHeader and setupRecyclerViews, since both read the binding property.
    bindViews(binding)

    // Headers
    setupHeader()

    // Load recipe by the id passed in the arguments
    val recipeId = recipeId
    // Without an id, nothing is requested here, and swipe-to-refresh then calls showPartialRecipe
    // instead.
    when {
      recipeId != null -> viewModel.refresh(Identifier.ByName(recipeId))
    }

    setupRecyclerViews()

    // Observers are registered last, so the first state renders into lists that already have their
    // adapters.
    observeLiveDataInView(viewModel.state, ::onStateChanged)

    observeLiveDataInView(viewModel.bookmarkState, ::onBookmarkStateChanged)

    // headerState is observed as an event stream and drives header transition animations through
    // onActionTriggered.
    observeLiveEventInView(viewModel.headerState, ::onActionTriggered)
  }
}
