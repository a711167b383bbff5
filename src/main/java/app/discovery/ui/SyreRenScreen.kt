/*
 * Builds the shop overview screen in Jetpack Compose. SyreRenScreen reads the overview state from
 * SyreRenViewModel and the reach state from BasketStateViewModel, turns one-off view-model events
 * into navigation, and runs reload and selection checks whenever the screen resumes. All clicks
 * are bundled into one SyreRenActions object and handed to SyreRenScaffold, so the composables
 * below it see no view models. The scaffold crossfades between ContentState values.
 * PullToRefreshErrorContent sends the loading, refreshing and content states to the category grid
 * in SyreRenContent and the two error states to retry views.
 */
package app.discovery.ui

import android.content.res.Resources
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.mineto.app.style.composable.extensions.collectInLaunchedEffect
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.view.progress.shimmer
import de.mineto.app.style.composable.view.pulltorefresh.PullToRefresh
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.LoadingErrorView
import de.mineto.app.style.composable.view.errorview.contextual.NetworkErrorView
import appnavigation.AppNavigation
import app.market.FulfillmentType
import app.shop.model.Category
import app.navigation.main.BaseNavActivity
import discovery.overview.topbar.SyreRenTopBar
import shop.overview.SyreRenViewModel
import app.shop4.SyreRenActions
import app.content.ContentState
import app.basket4.ReachState
import app.serviceinfo.ServiceInfoDialogState
import availability.EComGalviRiaViewModel
import app.basket.BasketStateViewModel
import shop.tracking.ShopTracker
import discovery.category.toParcelableCategory
import app.click.debounce.getAppCompatActivity
import res.R

/**
 * Entry composable that connects the passed-in view models, navigation and tracker to the
 * stateless scaffold. It creates none of them itself.
 */
@Composable
fun SyreRenScreen(
    syreRenViewModel: SyreRenViewModel,
    eComGalviRiaViewModel: EComGalviRiaViewModel,
    basketStateViewModel: BasketStateViewModel,
    navigation: AppNavigation,
    tracking: ShopTracker
) {

    val context = LocalContext.current
    // Null when the hosting activity is not a BaseNavActivity. The account click then does
    // nothing, because it calls runNavigateUpAction through a safe call.
    val navActivity = context.getAppCompatActivity() as? BaseNavActivity

    // Kept as a State and read through value below, while the reach state is unwrapped with a
    // delegate. Both stop collecting while the lifecycle is below STARTED.
    val state = syreRenViewModel.state.collectAsStateWithLifecycle()
    val basketState by basketStateViewModel.reachState.collectAsStateWithLifecycle()

    // Captured here and passed to the search navigation calls inside click lambdas, which run
    // outside composition and cannot read LocalContext themselves.
    val resources = LocalContext.current.resources

    // Every event emitted by the view model reaches this block. Only ShowServiceInfoDialog leads
    // to navigation; the when ignores any other event.
    syreRenViewModel
        .events
        .collectInLaunchedEffect {
            when (it) {
                is ServiceInfoDialogState.ShowServiceInfoDialog -> {
                    // DELIVERY and PICKUP each open their own service info destination. Any other
                    // fulfillment type falls into the empty else branch and shows nothing.
                    when (it.forMarketType) {
                        FulfillmentType.DELIVERY -> {
                            navigation.eComGalviRia.deliveryServiceInfo()
                        }

                        FulfillmentType.PICKUP -> {
                            navigation.eComGalviRia.pickupServiceInfo()
                        }

                        else -> {}
                    }
                }
            }
        }

    // Runs the resume side effects each time the lifecycle reports a resume, so the overview is
    // reloaded and tracked again on every return to the screen.
    ListenToLifecycleEvents(
        onResume = {
            sideEffectOnScreenResume(
                syreRenViewModel = syreRenViewModel,
                tracking = tracking,
                eComGalviRiaViewModel = eComGalviRiaViewModel,
                navigation = navigation
            )
        }
    )

    // Click wiring, as the code maps it. Pull-to-refresh calls showServiceInfo, while the error
    // views' retry calls refresh. The text search opens the shop search without the delivery flag,
    // and the voice search opens it with isForDelivery set. The your-products, online-offers and
    // bonus tiles go to their own destinations, the coupons tile calls an empty function, and a
    // category tile opens that category.
    SyreRenScaffold(
        state = state.value,
        reach = basketState,
        actions = SyreRenActions(
            overviewActions = SyreRenActions.OverviewActions(
                onRefresh = syreRenViewModel::showServiceInfo,
                onRetry = syreRenViewModel::refresh
            ),
            topBarActions = SyreRenActions.TopBarActions(
                onServiceSelectionClick = navigation.eComGalviRia::galviRia,
                onAccountClick = { navActivity?.runNavigateUpAction() },
                onBasketClick = navigation.reorder::overview,
            ),
            searchBarActions = SyreRenActions.SearchBarActions(
                onTextSearchClick = { showPickupSelection(navigation, resources) },
                onVoiceSearchClick = { showDeliverySelection(navigation, resources) }
            ),
            nonProductCategoriesActions = SyreRenActions.NonProductCategoriesActions(
                onYourProductsClick = { onSearchClick(navigation) },
                onOnlineOffersClick = { onOpenSettings(navigation) },
                onOnlineCouponsClick = { onNoOp() },
                onBonusClick = { onSelectionDone(tracking, navigation) }
            ),
            onProductCategoryClick = { categoryDto ->
                openCategory(
                    navigation = navigation,
                    category = categoryDto
                )
            }
        )
    )
}

// Without a selected market the user is sent back to the market selection.
private fun sideEffectOnScreenResume(
    syreRenViewModel: SyreRenViewModel,
    tracking: ShopTracker,
    eComGalviRiaViewModel: EComGalviRiaViewModel,
    navigation: AppNavigation
) {
    // The steps run in this order: the navigate-up action held on BaseNavActivity is invoked, the
    // overview is loaded and the view tracked, and only then is the service type checked. Loading
    // and tracking therefore happen even when the user is about to be sent to the selection.
    BaseNavActivity.navigateUpAction.invoke()
    syreRenViewModel.loadOverview()
    tracking.trackSyreRen()
    if (!eComGalviRiaViewModel.isValidServiceTypeSelected()) {
        navigation.popToRoot()
        navigation.eComGalviRia.galviRia()
    }
}

/**
 * Opens the shop search with only the resources, leaving the delivery flag at the search
 * function's default.
 */
private fun showPickupSelection(
    navigation: AppNavigation,
    resources: Resources
) {
    navigation.shop.search(
        resources = resources
    )
}

/**
 * Opens the same search destination as showPickupSelection, differing only by isForDelivery =
 * true.
 */
private fun showDeliverySelection(
    navigation: AppNavigation,
    resources: Resources
) {
    navigation.shop.search(
        isForDelivery = true,
        resources = resources
    )
}

/**
 * Bound to the online coupons tile; clicking it has no effect.
 */
private fun onNoOp() {}

/**
 * Records the bonus tile click first, then opens the bonus destination.
 */
private fun onSelectionDone(
    tracking: ShopTracker,
    navigation: AppNavigation
) {
    tracking.trackBonusTileClick()
    navigation.bonus.open()
}

/**
 * Bound to the online offers tile; opens the shop's online offers destination.
 */
private fun onOpenSettings(navigation: AppNavigation) {
    navigation.shop.onlineOffers()
}

/**
 * Bound to the your-products tile; opens the your-products destination.
 */
private fun onSearchClick(navigation: AppNavigation) {
    navigation.yourProducts.open()
}

/**
 * Converts the domain Category to its parcelable form for the navigation call. The category is
 * opened with isBreadCrumbList set to false.
 */
private fun openCategory(
    navigation: AppNavigation,
    category: Category
) {
    navigation.shop.category(
        parcelableCategory = category.toParcelableCategory(),
        isBreadCrumbList = false
    )
}

/**
 * Stateless screen body. Everything it shows comes from state and reach, and every interaction
 * leaves through actions, so it can be rendered with fixed values.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SyreRenScaffold(
    state: ContentState,
    reach: ReachState,
    actions: SyreRenActions
) {
    // Remembered here, outside Crossfade, so the outgoing and incoming content share one
    // pull-to-refresh state during a crossfade instead of each child creating its own.
    val pullToRefreshState = rememberPullToRefreshState()
    // The top bar gets the current state directly. The body is wrapped in a Crossfade keyed on the
    // ContentState, so a change such as Loading to Content fades the old body out and the new one
    // in.
    Scaffold(
        topBar = {
            SyreRenTopBar(
                state = state,
                reachState = reach,
                actions = actions.topBarActions
            )
        },
        content = { paddingValues ->
            Crossfade(
                targetState = state,
                label = "SyreRenScaffold"
            ) { targetState ->
                PullToRefreshContent(
                    state = state,
                    targetState = targetState,
                    actions = actions,
                    pullToRefreshState = pullToRefreshState,
                    paddingValues = paddingValues
                )
            }
        },
        contentWindowInsets = WindowInsets(bottom = Dimensions.Spacing.NONE),
        containerColor = AppColors.background
    )
}

/**
 * Receives both the live state and the crossfade's targetState. The refresh indicator follows the
 * live state, so it stops as soon as the state leaves Refreshing. The body below draws the state
 * that this crossfade child belongs to.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PullToRefreshContent(
    state: ContentState,
    targetState: ContentState,
    actions: SyreRenActions,
    pullToRefreshState: PullToRefreshState,
    paddingValues: PaddingValues
) {
    // The indicator shows only while the live state is ContentState.Refreshing. A pull calls
    // whatever onRefresh the overview actions supply.
    PullToRefresh(
        isRefreshing = state is ContentState.Refreshing,
        onRefresh = actions.overviewActions.onRefresh,
        state = pullToRefreshState,
        indicatorColor = AppColors.iconPrimary,
    ) {
        PullToRefreshErrorContent(
            state = targetState,
            actions = actions,
            paddingValues = paddingValues
        )
    }
}

@Composable
private fun PullToRefreshErrorContent(
    state: ContentState,
    actions: SyreRenActions,
    paddingValues: PaddingValues
) {
    // The three non-error states share one grid. Each error state gets its own full view, and its
    // retry calls onRetry.
    when (state) {
        ContentState.Loading,
        is ContentState.Refreshing,
        is ContentState.Content -> {
            SyreRenContent(
                state = state,
                actions = actions,
                modifier = Modifier
                    .padding(paddingValues = paddingValues)
            )
        }

        ContentState.NetworkError -> {
            NetworkErrorView(
                actionType = ActionType.Regular(
                    retryAction = actions.overviewActions.onRetry
                ),
                modifier = Modifier
                    .padding(paddingValues = paddingValues),
            )
        }

        ContentState.LoadingError -> {
            LoadingErrorView(
                actionType = ActionType.Regular(
                    retryAction = actions.overviewActions.onRetry
                ),
                modifier = Modifier
                    .padding(paddingValues = paddingValues),
            )
        }
    }
}

/**
 * Skeleton for a single category tile: a square block, from fillMaxWidth plus aspectRatio(1f),
 * with a text-height bar below it, both shimmering. Its minimum width matches the grid's adaptive
 * column width.
 */
@Composable
private fun CategoryItemPlaceholder() {
    Column(
        modifier = Modifier
            .sizeIn(
                minWidth = Dimensions.Size.SHOP_OVERVIEW_CATEGORY_MIN_WIDTH
            )
            .padding(all = Dimensions.Spacing.SM_1),
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .background(AppColors.skeletonDark)
                .shimmer()
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimensions.Size.SM_4)
                .background(AppColors.skeletonDark)
                .shimmer()
        )
    }
}

/**
 * Category grid. A full-width header holds the search bar, the non-product tiles and the section
 * title. Below it come one tile per category, or placeholders while loading.
 */
@Composable
fun SyreRenContent(
    state: ContentState,
    actions: SyreRenActions,
    modifier: Modifier = Modifier,
) {
    // The placeholder count is the columns times the rows of minimum-size tiles that fit the
    // constraints, each factor truncated. For example, 360 by 640 dp with a 100 dp minimum gives 3
    // × 6 = 18. Because remember has no keys, the count is computed on first composition and kept
    // when the size later changes.
    BoxWithConstraints {
        // Number of placeholder tiles that fill the available area while loading
        val placeholderCount = remember {
            (maxWidth / Dimensions.Size.SHOP_OVERVIEW_CATEGORY_MIN_WIDTH).toInt() *
                    (maxHeight / Dimensions.Size.SHOP_OVERVIEW_CATEGORY_MIN_WIDTH).toInt()
        }
        // Scrolling is turned off only while loading, so the placeholder grid stays still.
        // GridCells.Adaptive fits as many columns as the minimum tile width allows.
        LazyVerticalGrid(
            userScrollEnabled = state !is ContentState.Loading,
            modifier = modifier.padding(horizontal = Dimensions.Spacing.SM_1),
            columns = GridCells.Adaptive(Dimensions.Size.SHOP_OVERVIEW_CATEGORY_MIN_WIDTH),
            contentPadding = PaddingValues(bottom = Dimensions.Spacing.SM_1)
        ) {
            // Spans maxLineSpan so the header takes a whole row whatever the column count.
            item(span = { GridItemSpan(maxLineSpan) }) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = Dimensions.Spacing.SM_1)
                        .padding(bottom = Dimensions.Spacing.SM_1),
                    verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2)
                ) {
                    ShopSearchBar(
                        state = state,
                        actions = actions.searchBarActions
                    )
                    NonProductCategoriesRow(
                        state = state,
                        actions = actions.nonProductCategoriesActions
                    )
                    // While loading, a shimmering bar takes the place of the categories title.
                    if (state is ContentState.Loading) {
                        Box(
                            modifier = Modifier
                                .width(Dimensions.Size.LG_6)
                                .height(Dimensions.Size.SM_4)
                                .clip(RoundedCornerShape(Dimensions.Radius.S))
                                .background(AppColors.skeletonDark)
                                .shimmer()
                        )
                    } else {
                        Text(
                            text = stringResource(R.string.shop_overview_categories_title),
                            style = Headline.H3.mato
                        )
                    }
                }
            }
            when (state) {
                ContentState.Loading -> {
                    // Adds one grid item per placeholder; with a count of zero, only the header
                    // appears.
                    repeat(placeholderCount) {
                        item {
                            CategoryItemPlaceholder()
                        }
                    }
                }
                is ContentState.Refreshing -> {
                    // Refreshing keeps showing the categories of oldContent, so the grid stays
                    // filled while new data loads.
                    val categories = state.oldContent.combinedSyreRen.syreRen.categories
                    items(
                        items = categories
                    ) { category ->
                        ProductCategoryTile(
                            name = category.name,
                            imageUrl = category.imageUrl,
                            onClick = { actions.onProductCategoryClick(category) }
                        )
                    }
                }

                is ContentState.Content -> {
                    // Content shows its own categories, each tile passing its Category to
                    // onProductCategoryClick.
                    items(
                        items = state.combinedSyreRen.syreRen.categories
                    ) { category ->
                        ProductCategoryTile(
                            name = category.name,
                            imageUrl = category.imageUrl,
                            onClick = { actions.onProductCategoryClick(category) }
                        )
                    }
                }

                // Error states add nothing after the header. Through PullToRefreshErrorContent
                // they never reach this grid, since that function shows error views for them
                // instead.
                ContentState.NetworkError,
                ContentState.LoadingError -> {
                    // pass
                }
            }
        }
    }

}
