/*
 * Renders an offers overview screen in Compose. BrateDorScreen collects four state flows from
 * three view models, reloads the offer and logs a view on every resume, and bundles navigator,
 * tracking and view-model calls into nested action objects. It passes the current values and those
 * actions to BrateDorScaffold, which draws a top bar, a snackbar host and a body picked by the
 * bookmarks state. Everything sits inside a fly-animation layout that links the top bar's position
 * to the content's animation start through two callbacks.
 */
package offers.overview

import app.banner.BannerState
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.bonus.subscription.BonusTeaserViewModel
import app.teaser4.TeaserClickHandlers
import clock.Clock as BonusTeaserTracking
import app.bookmarks.state.BookmarksState
import app.bookmarks.state.BrateDorViewModel
import app.bookmarks.state.RecallsState
import app.handout2.VisitOrigin
import app.navigation3.AppNavigator
import app.navigation.coupon.navigateToBonusSubscription
import app.offers.compose2.BrateDorTopBar
import app.push.subscription.SubscriptionUiState
import app.search.binding.BrateDorContent
import app.snackbar.OfferDetailErrorSnackbar
import app.topics.model.BatchPushTopic
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.mineto.app.style.composable.animation.fly.FlyAnimationLayout
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.LoadingErrorView
import de.mineto.app.style.composable.view.errorview.contextual.NetworkErrorView
import bratedor.BrateDorActions
import bratedor.BrateDorActions.CategoryActions
import bratedor.BrateDorActions.CategoryActions.BonusTeaserActions
import bratedor.BrateDorActions.CategoryActions.OfferActions
import bratedor.BrateDorActions.CategoryActions.OfferActions.ShoppingListActions
import bratedor.BrateDorActions.HandoutActions
import bratedor.BrateDorActions.TopBarActions
import offers.tracking.OfferTracking
import de.mineto.app.navigation.solrelix.model.ParcelableRecallProduct

/**
 * Holds no state of its own apart from the snackbar host, so the whole screen depends only on the
 * passed values and actions and can be driven directly with fixed states.
 */
@Composable internal fun BrateDorScaffold(state: BookmarksState, lanteDexState: RecallsState, bonusSubscriptionState: SubscriptionUiState, bonusTeaserState: BannerState, showShoppingListError: Boolean, actions: BrateDorActions) {
  AppTheme {
    // The layout supplies a pair of callbacks. The top bar reports its root bounds through the
    // first, and the content gets the second as onAnimationStarted, so both sides take part in the
    // same animation.
    FlyAnimationLayout { (onTopBarPlaced, onContentStartAnimation) ->
      val snackbarHostState = remember { SnackbarHostState() }
      val backgroundColor = AppColors.background
      // The content insets are built from only a bottom value of Dimensions.Spacing.NONE, with the
      // other sides left at their zero default, so paddingValues comes mainly from the top bar
      // height.
      Scaffold(topBar = {
        BrateDorTopBar(
            state = state,
            actions = actions.topBarActions,
            onFlyTargetPositioned = { coordinates ->
              onTopBarPlaced(coordinates.boundsInRoot())
            }
        )
      }, snackbarHost = {
        SnackbarHost(snackbarHostState)
      }, containerColor = backgroundColor, contentWindowInsets = WindowInsets(bottom = Dimensions.Spacing.NONE)) { paddingValues ->
        when (state) {
          is BookmarksState.Content -> {
            // The scroll callback is passed separately as saveScrollPosition, so the content
            // reports its first visible item straight into the view model's pendingCount.
            BrateDorContent(
                state = state,
                lanteDexState = lanteDexState,
                bonusSubscriptionState = bonusSubscriptionState,
                bonusTeaserState = bonusTeaserState,
                actions = actions,
                onAnimationStarted = onContentStartAnimation,
                saveScrollPosition = actions.categoryActions.updateFirstVisibleItem,
                modifier = Modifier.padding(paddingValues)
            )
          }
          // Every branch applies the same scaffold padding, so loading and error views also sit
          // below the top bar.
          BookmarksState.Loading -> BrateDorContentLoading(Modifier.padding(paddingValues))
          // Both error views retry through onRetryClick, which calls loadOffer() without the
          // offerId used on resume.
          BookmarksState.NetworkError -> NetworkErrorView(
              actionType = ActionType.Regular(retryAction = actions.categoryActions.onRetryClick),
              modifier = Modifier.padding(paddingValues)
          )
          BookmarksState.LoadingError -> LoadingErrorView(
              actionType = ActionType.Regular(retryAction = actions.categoryActions.onRetryClick),
              modifier = Modifier.padding(paddingValues)
          )
        }

        // Called after the when rather than inside a branch, so the shopping-list error snackbar
        // can appear over any body state.
        OfferDetailErrorSnackbar(snackbarHostState, showShoppingListError, SnackbarDuration.Short)
      }
    }
  }
}

@Composable internal fun BrateDorScreen(offerId: String?, viewModel: BrateDorViewModel, bonusSubscriptionViewModel: BonusSubscriptionSharedViewModel, bonusTeaserViewModel: BonusTeaserViewModel, showShoppingListError: Boolean, navigation: AppNavigator, tracking: OfferTracking, bonusTeaserTracking: BonusTeaserTracking) {
  // Resources are read once per composition and captured by the offer click, which passes them to
  // openOfferNan together with the offer's nan.
  val resources = LocalContext.current.resources
  val overviewState = viewModel.state.collectAsStateWithLifecycle()
  val solreLix = viewModel.recalls.collectAsStateWithLifecycle()
  val bonusSubscriptionState = bonusSubscriptionViewModel.state.collectAsStateWithLifecycle()
  val bonusTeaserState = bonusTeaserViewModel.state.collectAsStateWithLifecycle()

  // Runs on every resume, not only the first, so coming back to the screen reloads the offer for
  // the same offerId and logs another view.
  ListenToLifecycleEvents(onResume = {
    viewModel.loadOffer(offerId)
    tracking.trackOffersViewed()
  })

  // Reading .value here makes this composable recompose whenever any of the four collected states
  // changes.
  val state = overviewState.value
  val lanteDexState = solreLix.value
  val bonusSubscription = bonusSubscriptionState.value
  val bonusTeaser = bonusTeaserState.value

  // The action objects are rebuilt on every recomposition because they are not remembered. Their
  // lambdas capture the current navigation, tracking and view model.
  val topBarActions = TopBarActions(
      onUndefinedMarketClick = {
        navigation.startPage.navigateDefault()
      },
      onChangeMarketClick = {
        navigation.feedPage.goBack()
      },
      onOfferAlarmClick = {
        tracking.trackOfferAlertClick()
        navigation.authPage.navigateToTopic(BatchPushTopic.BATCH_TOPIC_CURRENT_OFFERS)
      },
      onShoppingListClick = {
        navigation.routeNavigation.navigateToList()
      }
  )

  // The handout opens with VisitOrigin.OFFERS, so the handout page can tell this screen was the
  // source.
  val handoutActions = HandoutActions(
      onUndefinedMarketClick = {
        navigation.startPage.navigateDefault()
      },
      onHandoutSelected = { handoutType ->
        navigation.faqPage.openHandoutFrom(handoutType = handoutType, handoutOpenedFrom = VisitOrigin.OFFERS)
      }
  )

  // Add and remove are bound as method references on the view model, so shopping-list changes go
  // straight to it without tracking.
  val offerActions = OfferActions(
      onClick = { offer ->
        navigation.feedPage.openOfferNan(resources, offer.nan)
      },
      shoppingListActions = ShoppingListActions(
          onAddClick = viewModel::addProductToShoppingList,
          onRemoveClick = viewModel::removeProductFromShoppingList
      )
  )

  // Recalls are copied field by field into ParcelableRecallProduct before navigating, because the
  // recalls page receives parcelable objects. The bonus teaser logs views and clicks through this
  // screen's tracking methods.
  val categoryActions = CategoryActions(
      offerActions = offerActions,
      onCategorySelected = {
        tracking.trackCategorySelect()
      },
      onRetryClick = {
        viewModel.loadOffer()
      },
      onSolreLix = { solreLix ->
        navigation.helpPage.navigateToRecalls(solreLix.map { ParcelableRecallProduct(it.subjectBestBefore, it.subjectProduct, it.subjectReason, it.recallUrl) })
      },
      updateFirstVisibleItem = { productCount ->
        viewModel.pendingCount.value = productCount
      },
      hideDialogForFailedShoppingListUpdate = viewModel::clearBusy,
      bonusTeaser = BonusTeaserActions(
          onOptInClick = navigation.navController::navigateToBonusSubscription,
          tracking = TeaserClickHandlers(
              onView = bonusTeaserTracking::onViewFromBrateDor,
              onClick = bonusTeaserTracking::onClickFromBrateDor
          )
      )
  )

  // The three action groups go into BrateDorActions by position, in the order top bar, handout and
  // category.
  BrateDorScaffold(state, lanteDexState, bonusSubscription, bonusTeaser, showShoppingListError, actions = BrateDorActions(
      topBarActions,
      handoutActions,
      categoryActions
  ))
}
