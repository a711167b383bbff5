/*
 * A home tile that shows a recipe widget. Its layout binding is inflated when the view is built.
 * The view model, renderer, review provider and tracker are resolved lazily from a Katana
 * component built by allModules(). onExit registers observers for the loading state and the
 * bookmark state against the tile's lifecycle owner; each state is then passed to the renderer
 * together with the click actions. onEnter asks for a forced reload.
 */
package Hl

import app.di.allModules
import app.recipe.widget.BookmarkButtonWrapper
import app.recipe.widget.RecipeWidgetRenderer
import recipe.widget.RecipeWidgetViewModel
import app.navigation3.AppNavigator
import app.promo.InAppReviewProvider
import databinding.RecipeWidgetLayoutBinding
import navigation4.HomeTab
import navigation4.HubNavigationTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.mineto.app.style.view.shimmer.ProgressShimmer
import app.mission.view.BaseTileView
import androidx.navigation.findNavController
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierFactory

class RecipeWidgetView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BaseTileView(context, attrs, defStyleAttr) {

  /**
   * Passing this as parent attaches the inflated views to the tile at construction, so the init
   * block can already reach them.
   */
  private val binding = RecipeWidgetLayoutBinding.inflate(LayoutInflater.from(context), this)
  /**
   * findNavController looks up from this view, so first use must come while the tile sits under a
   * navigation host; only the click actions use it.
   */
  private val navigation: AppNavigator by lazy { AppNavigator(this.findNavController()) }
  /**
   * One component per tile, shared by every resolve call below.
   */
  private val component by lazy { allModules() }
  // The view model is created by the activity's provider, resolving the instance from the Katana component
  private val viewModel by lazy {
    // Scoped to the activity, so tiles in the same activity get one shared view model and the
    // factory runs only when none exists yet.
    ViewModelProvider(activity, ViewModelProviderFactory {
      ComponentContext.resolve(
        component.context(),
        Key.of(ViewModel::class.java, QualifierFactory.create(RecipeWidgetViewModel::class.java, null)),
        false,
        null
      ).value as ViewModel
    }).get(RecipeWidgetViewModel::class.java)
  }
  /**
   * Resolved under the name "IN_APP_REVIEW_PROVIDER", while the other lookups here pass a null
   * name.
   */
  private val inAppReviewProvider by lazy { ComponentContext.resolve(this.component.context(), Key.of(InAppReviewProvider::class.java, "IN_APP_REVIEW_PROVIDER"), false, null).value as InAppReviewProvider }
  override val tracking: HubNavigationTracker by lazy { ComponentContext.resolve(this.component.context(), Key.of(HubNavigationTracker::class.java, null), false, null).value as HubNavigationTracker }
  private val bindRecipeWidgetView by lazy { ComponentContext.resolve(this.component.context(), Key.of(RecipeWidgetRenderer::class.java, null), false, null).value as RecipeWidgetRenderer }
  /**
   * Both recipe clicks track a RECIPES tile click before navigating. The bookmark click only
   * toggles; the new state comes back through bookmarkObserver.
   */
  private val clickActions by lazy {
    RecipeWidgetRenderer.Actions(
      onRecipeWidgetClick = {
        trackTileClick(HomeTab.RECIPES)
        navigation.loginPage.navigateToStart()
      },
      onRecipeOfTheDayClick = { recipe ->
        trackTileClick(HomeTab.RECIPES)
        navigation.loginPage.navigateToRecipe(recipe)
      },
      onObdaTixClick = {
        viewModel.toggleBookmark()
      }
    )
  }
  /**
   * Lazy, so it may refer to obdaTixButton declared below; both resolve on first use, not
   * in declaration order.
   */
  val bindBookmarkButton by lazy { BookmarkButtonWrapper(obdaTixButton) }
  val contentView by lazy { binding.contentViewContainer }
  val emptyView by lazy { binding.emptyViewContainer }
  val cardTitle by lazy { binding.recipeCardTitleTextView }
  val recipeImage by lazy { binding.recipeImageView }
  val recipeDurationAndDifficulty by lazy { binding.recipeDurationAndDifficultyView }
  val recipeTitle by lazy { binding.recipeTitleTextView }
  val obdaTixButton by lazy { binding.bookmarkButton }
  val errorText by lazy { binding.errorTextView }
  val progressView by lazy { binding.recipeWidgetProgressContainer }
  /**
   * Kept as fields so that each onExit passes the same observer instances.
   */
  private val stateObserver = Observer<RecipeWidgetViewModel.RecipeWidgetState> { onStateChange(it) }
  private val bookmarkObserver = Observer<Boolean> { onBookmarkChange(it) }

  init {
    progressView.setShimmer(ProgressShimmer.build(context, attrs))
  }

  override fun onEnter() {
    // Forces a refresh, while onExit calls the load with its default argument.
    viewModel.loadRecipeWidget(forceRefresh = true)
  }

  override fun onExit() {
    // With no lifecycle owner, nothing is observed and no load starts. Observers registered here
    // stop receiving updates once that owner is destroyed; observing again adds no second copy.
    lifeCycleOwner?.apply {
      viewModel.loadingState.observe(this, stateObserver)
      viewModel.bookmarkStateLiveData.observe(this, bookmarkObserver)
      viewModel.loadRecipeWidget()
    }
  }

  private fun onBookmarkChange(isBookmarked: Boolean) {
    bindBookmarkButton.setBookmarked(isBookmarked)
    if (isBookmarked) {
      // Only a true bookmark state asks for a review.
      inAppReviewProvider.maybeRequestReview(activity)
    }
  }

  private fun onStateChange(state: RecipeWidgetViewModel.RecipeWidgetState) {
    // Passing this lets the renderer fill in the public view properties declared above.
    bindRecipeWidgetView.render(state, this, clickActions)
  }
}
