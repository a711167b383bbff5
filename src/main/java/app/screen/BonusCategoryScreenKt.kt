/*
 * Builds the bonus category screen. BonusCategoryScreen collects the paged products, coupon state,
 * subscription state and registration teaser state from its view models. It also registers
 * refreshes on resume and collectors for favorite events and basket changes, and bundles every
 * callback into BonusCategoryActions. BonusCategoryScaffold then chooses the top bar from the
 * grid's scroll position and hosts BonusCategoryScreenContent. That content shows either an error
 * view, an empty view, or a grid whose full-width header is the coupon slider for subscribers or a
 * registration teaser for everyone else. The private helpers at the end turn favorite events into
 * snackbars or navigation, retry loading, and apply basket updates plus purchase tracking.
 */
package app.screen

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.banner.BannerState
import app.navigation.main.BaseNavActivity
import app.basket.BasketStateViewModel
import app.basket.state.BasketState
import app.productlist.BonusCategoryActions
import app.productlist.ProductListViewModel
import shop.bonus.BonusShop as BonusCategoryTracking
import couponactions.CouponActions
import privozo.PrivoZoViewModel
import coupons.CouponsState
import app.bonus.tracking.BonusCouponTracker
import app.bonus.tracking.PrivoZoTrackingActions
import app.bonus.tracking.CouponSourceScreen
import de.mineto.app.style.composable.extensions.collectInLaunchedEffect
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.modifier.fillWidthOfParent
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import de.mineto.app.style.composable.view.topbar.DefaultTopBar
import de.mineto.app.style.composable.view.topbar.TransparentTopBar
import app.emptyinfo.CategoryEmptyInfoKt
import androidx.compose.runtime.currentComposer
import category.error.CategoryNetworkError as CategoryErrorLoadingView
import category.error.CategoryLoadingError
import app.favorite2.FavoriteAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.favorites.navigation.ListingOrigin
import login.navigation.LoginGuard
import availability.EComGalviRiaViewModel
import app.navigation3.AppNavigator
import shop.catalog.ProductCompound
import app.bonus.product.addProductList
import shop.screen.ShopScreen.ProductFilter
import app.tracking.adobe.ProductPromoTypeResolver
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.placeholder.ServiceSelectionNavigation
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.bonus.subscription.BonusTeaserViewModel
import app.checkout4.ShopState
import slider.BonusCouponSlider
import feature.FeatureSource
import start.StartNavigator
import app.push.subscription.SubscriptionUiState
import bonus.balance.ui.BonusTeaser
import app.teaser4.TeaserClickHandlers
import clock.Clock as BonusTeaserTracking
import shop.screen.ShopScreen

/**
 * Picks one body for the scaffold from the coupon state and the paging state, where the first
 * matching branch wins. For example, CouponsState.Empty with 5 paged items matches no earlier
 * branch, so the grid is shown.
 */
@Composable
private fun BonusCategoryScreenContent(
    state: CouponsState,
    pagingItems: LazyPagingItems<ProductCompound>,
    subscriptionUiState: SubscriptionUiState,
    contentPadding: PaddingValues,
    gridScrollState: LazyGridState,
    actions: BonusCategoryActions,
    teaserClickHandlers: TeaserClickHandlers,
    registrationTeaserState: BannerState,
    couponSlider: @Composable () -> Unit
) {
    when {
        // Coupon network and loading errors are checked first, so either one replaces the whole
        // screen, including a product list that has already loaded.
        state is CouponsState.NetworkError || state is CouponsState.LoadingError -> {
            CategoryErrorLoadingView(
                actions.onCategoryErrorRetry,
                Modifier.padding(contentPadding)
            )
        }

        // A paging error is only shown while coupons are Content; with coupons Empty and no items,
        // the empty info is shown instead.
        state is CouponsState.Content && pagingItems.loadState.hasError -> {
            CategoryLoadingError(
                actions.onCategoryErrorRetry,
                Modifier.padding(contentPadding)
            )
        }

        // Both conditions must hold: if coupons are Empty but products exist, the grid is still
        // shown and its header handles the coupon area.
        state is CouponsState.Empty && pagingItems.itemCount == 0 -> {
            CategoryEmptyInfoKt.CategoryEmptyInfo(Modifier.padding(contentPadding), currentComposer, 0, 0)
        }

        else -> LazyVerticalGrid(
            columns = GridCells.Adaptive(Dimensions.Size.LG_6),
            modifier = Modifier
                .padding(contentPadding)
                .padding(horizontal = Dimensions.Spacing.SM_1),
            state = gridScrollState,
            contentPadding = PaddingValues(bottom = Dimensions.Spacing.SM_1)
        ) {
            // Header spanning the full row: coupon slider for subscribers, registration teaser otherwise
            item(span = { GridItemSpan(maxLineSpan) }) {
                // Any subscription state other than Subscribed, Unsubscribed included, shows the
                // registration teaser.
                if (subscriptionUiState is SubscriptionUiState.Subscribed) {
                    couponSlider()
                } else {
                    BonusCategoryRegistrationTeaser(
                        onClick = actions.onQuadeTiaClick,
                        registrationTeaserState = registrationTeaserState,
                        teaserClickHandlers = teaserClickHandlers,
                        modifier = Modifier.widthIn(
                            max = Dimensions.Size.BONUS_COUPON_REGISTRATION_TEASER_WIDTH
                        )
                    )
                }
            }
            // Product items follow the header in the same grid, so the header is always item 0;
            // the scaffold's isScrolled check depends on this.
            addProductList(pagingItems, actions)
        }
    }
}

/**
 * Owns the grid scroll state so that the top bar and the content read the same position.
 */
@Composable
private fun BonusCategoryScaffold(
    couponSlider: @Composable () -> Unit,
    pagingItems: LazyPagingItems<ProductCompound>,
    couponsState: CouponsState,
    subscriptionUiState: SubscriptionUiState,
    actions: BonusCategoryActions,
    teaserClickHandlers: TeaserClickHandlers,
    snackbarHostState: SnackbarHostState,
    registrationTeaserState: BannerState,
    modifier: Modifier = Modifier,
) {
    // Created here rather than in the content so that the topBar slot can observe
    // firstVisibleItemIndex.
    val gridScrollState = rememberLazyGridState()
    // The top bar becomes opaque once the grid has been scrolled past its first item
    val isScrolled by remember { derivedStateOf { gridScrollState.firstVisibleItemIndex > 0 } }
    AppTheme {
        // contentWindowInsets is zero, so contentPadding carries no system insets; each top bar
        // applies statusBarsPadding itself.
        Scaffold(
            modifier = modifier,
            topBar = {
                if (isScrolled) {
                    DefaultTopBar(
                        stringResource(ResourceIds.bonus_category_title),
                        actions.onNavigationBackClick,
                        Modifier.statusBarsPadding(),
                        navigationIcon = DrawableIds.top_bar_icon
                    )
                } else {
                    TransparentTopBar(
                        stringResource(ResourceIds.bonus_category_title),
                        actions.onNavigationBackClick,
                        Modifier.statusBarsPadding()
                    )
                }
            },
            snackbarHost = { SnackbarHost(snackbarHostState) },
            containerColor = AppColors.background,
            contentWindowInsets = WindowInsets(Dimensions.Spacing.NONE)
        ) { contentPadding ->
            BonusCategoryScreenContent(
                state = couponsState,
                pagingItems = pagingItems,
                subscriptionUiState = subscriptionUiState,
                contentPadding = contentPadding,
                gridScrollState = gridScrollState,
                actions = actions,
                teaserClickHandlers = teaserClickHandlers,
                registrationTeaserState = registrationTeaserState,
                couponSlider = couponSlider
            )
        }
    }
}

/**
 * Shows the registration teaser only when the banner state is Visible; Invisible leaves a small
 * vertical gap so the grid still starts with spacing.
 */
@Composable
private fun BonusCategoryRegistrationTeaser(
    onClick: () -> Unit,
    registrationTeaserState: BannerState,
    teaserClickHandlers: TeaserClickHandlers,
    modifier: Modifier = Modifier,
) {
    when (registrationTeaserState) {
        is BannerState.Invisible -> VerticalSpacer(Dimensions.Spacing.SM_0_5)
        is BannerState.Visible -> BonusTeaser(
            state = registrationTeaserState,
            onButtonClick = onClick,
            trackingActions = teaserClickHandlers,
            modifier = modifier.padding(
                start = Dimensions.Spacing.SM_1,
                top = Dimensions.Spacing.SM_1,
                end = Dimensions.Spacing.SM_1,
                bottom = Dimensions.Spacing.SM_2
            )
        )
    }
}

/**
 * Entry composable that connects the view models, navigation and tracking to the scaffold; every
 * state below is read here and passed down as plain values.
 */
@Composable
internal fun BonusCategoryScreen(
    navigation: AppNavigator,
    bonusCategoryViewModel: ProductListViewModel,
    bonusTeaserSharedViewModel: BonusTeaserViewModel,
    couponsViewModel: PrivoZoViewModel,
    subscriptionViewModel: BonusSubscriptionSharedViewModel,
    basketStateViewModel: BasketStateViewModel,
    eComGalviRiaViewModel: EComGalviRiaViewModel,
    solsaNiaViewModel: LoginGuard,
    bonusCategoryTracking: BonusCategoryTracking,
    couponsTracking: BonusCouponTracker,
    bonusTeaserTracking: BonusTeaserTracking,
    modifier: Modifier = Modifier,
) {
    val pagingItems = bonusCategoryViewModel.state.collectAsLazyPagingItems()
    // Coupon and subscription states use lifecycle-aware collection, which stops while the screen
    // is below STARTED.
    val couponState by couponsViewModel.viewStateFlow.collectAsStateWithLifecycle()
    val subscriptionState by subscriptionViewModel.state.collectAsStateWithLifecycle()
    // The teaser state uses collectAsState, which keeps collecting for as long as the composition
    // lives, whatever the lifecycle.
    val bonusTeaserState by bonusTeaserSharedViewModel.state.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val resources = context.resources

    // Runs on every resume, not only the first: coupons are refreshed and basket observation is
    // restarted each time the screen comes back.
    ListenToLifecycleEvents(onResume = {
        BaseNavActivity.navigateUpAction()
        bonusCategoryViewModel.observeBasketChanges()
        couponsViewModel.refreshCoupons()
        if (!eComGalviRiaViewModel.isValidServiceTypeSelected()) {
            // If no valid service type is selected, the back stack is cleared and the service
            // selection start page opens with the BONUS_CATEGORY origin; openBonusShop tracking
            // still runs afterwards.
            navigation.resetBackStack()
            navigation.startPage.navigateDefault(ServiceSelectionNavigation.ServiceSelectionOrigin.BONUS_CATEGORY)
        }
        bonusCategoryTracking.openBonusShop()
    })
    // Keyed on the subscription state, so the effect restarts on each change; the teaser is
    // fetched only for Unsubscribed, matching the header that shows it only when not Subscribed.
    LaunchedEffect(subscriptionState) {
        if (subscriptionState is SubscriptionUiState.Unsubscribed) {
            bonusTeaserSharedViewModel.fetchBonusTeaser()
        }
    }
    // Favorite events from the product list view model are handled here; handleEvent suspends
    // while a snackbar is on screen.
    bonusCategoryViewModel.events.collectInLaunchedEffect { event ->
        handleEvent(event, snackbarHostState, navigation, resources)
    }
    // Only BasketState.Basket values are forwarded to the product list; any other basket state is
    // ignored.
    basketStateViewModel.basketState.collectInLaunchedEffect { basketState ->
        if (basketState is BasketState.Basket) {
            bonusCategoryViewModel.onBasketChanged(basketState)
        }
    }
    // Arguments are positional, so their order must match BonusCategoryActions' parameters. The
    // third callback retries both coupons and products, the fourth retries only the paging source,
    // and the fifth handles collected products.
    val actions = BonusCategoryActions(
        navigation::navigateBack,
        navigation.getBonusNavigation()::landing,
        { retryAll(couponsViewModel, pagingItems) },
        pagingItems::retry,
        { position, shouldTrack, compound ->
            onCompoundCollected(bonusCategoryTracking, basketStateViewModel, position, shouldTrack, compound)
        },
        { count ->
            showMessageSnackbar(coroutineScope, snackbarHostState, context, count)
        },
        { productCompound ->
            solsaNiaViewModel.checkLogin(navigation, false, StartNavigator.defaultTarget())
            // Runs after the login check with the same product, so the view model receives the
            // click in either login state.
            bonusCategoryViewModel.onFavoriteClicked(productCompound)
        },
        { id ->
            navigation.sharePage.navigateToProduct(id, resources)
        }
    )
    // View and click tracking for the registration teaser, bound to the bonus category variants.
    val teaserClickHandlers = TeaserClickHandlers(
        bonusTeaserTracking::onViewFromBonusCategory,
        bonusTeaserTracking::onClickFromBonusCategory
    )
    // The first argument is a composable lambda that the content invokes only for subscribed
    // users, so the slider is never composed otherwise.
    BonusCategoryScaffold(
        {
            val sliderModifier = Modifier
                .fillWidthOfParent(Dimensions.Spacing.SM_2)
                .padding(horizontal = Dimensions.Spacing.SM_1)
            // Every coupon action here uses FeatureSource.E_COM; show-all tracks before it
            // navigates, and reaching the slider's end is tracked with the SLIDER source screen.
            BonusCouponSlider(
                couponState,
                CouponActions(
                    onShowAllClick = {
                        couponsTracking.trackShowAllCoupons(FeatureSource.E_COM)
                        navigation.settingsPage.navigateToCoupons()
                    },
                    onRetry = { couponsViewModel.launchPrivoZoLoad() },
                    onCouponClick = { coupon ->
                        navigation.settingsPage.navigateToCouponDetail(coupon.id, FeatureSource.E_COM)
                    },
                    onCouponButtonClick = { coupon ->
                        couponsViewModel.activateCoupon(coupon, FeatureSource.E_COM, CouponSourceScreen.SLIDER)
                    },
                    onActivationToggleFailedDismiss = couponsViewModel::clearNotification,
                    onDeactivationToggleFailedDismiss = couponsViewModel::clearError,
                    onInvalidCouponDismiss = couponsViewModel::clearSuccess
                ),
                PrivoZoTrackingActions(onSliderDidScrollToEnd = {
                    couponsTracking.trackLastCouponShown(FeatureSource.E_COM, CouponSourceScreen.SLIDER)
                }),
                sliderModifier
            )
        },
        pagingItems,
        couponState,
        subscriptionState,
        actions,
        teaserClickHandlers,
        snackbarHostState,
        bonusTeaserState,
        modifier
    )
}

/**
 * Maps one favorite event to UI feedback: the three result events show a localized snackbar
 * message, and ShowFavoritesBottomSheet opens the bottom sheet instead.
 */
private suspend fun handleEvent(
    event: FavoriteAction,
    snackbarHostState: SnackbarHostState,
    navigation: AppNavigator,
    resources: Resources,
) {
    when (event) {
        is FavoriteAction.AddFavorite -> {
            val message = resources.getString(ResourceIds.favorite_added)
            // showSnackbar suspends until the snackbar is dismissed or times out, so this call
            // returns only after that.
            snackbarHostState.showSnackbar(message)
        }

        is FavoriteAction.RemoveFavorite -> {
            val message = resources.getString(ResourceIds.favorite_removed)
            snackbarHostState.showSnackbar(message)
        }

        // Matched without is, so UpdateFavoriteFailed is a singleton object rather than a class
        // carrying data.
        FavoriteAction.UpdateFavoriteFailed -> {
            val message = resources.getString(ResourceIds.favorite_update_failed)
            snackbarHostState.showSnackbar(message)
        }

        is FavoriteAction.ShowFavoritesBottomSheet -> {
            // Passes the product and its number of lists, tagged with the BONUS_CATEGORY origin so
            // the sheet knows where it was opened.
            navigation.onboardingPage.navigateToFavoritesBottomSheet(
                event.product,
                event.numberOfLists,
                ListingOrigin.BONUS_CATEGORY
            )
        }
    }
}

/**
 * Called from a non-suspending action callback, so it launches into the screen's remembered scope.
 * That scope is cancelled when the screen leaves composition, which also drops a pending snackbar.
 */
private fun showMessageSnackbar(
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    context: Context,
    count: Int,
) {
    coroutineScope.launch {
        // The count fills the format argument of bonus_category_count_message; for example, 3
        // gives that string with 3 substituted.
        snackbarHostState.showSnackbar(context.getString(ResourceIds.bonus_category_count_message, count))
    }
}

/**
 * Reloads coupons and retries the paging source together, since the header slider and the product
 * grid come from separate sources.
 */
private fun retryAll(couponsViewModel: PrivoZoViewModel, pagingItems: LazyPagingItems<ProductCompound>) {
    couponsViewModel.launchPrivoZoLoad()
    pagingItems.retry()
}

/**
 * Handles a product added from the grid: it updates the basket when the product has a listing id
 * and tracks the purchase when shouldTrack is set. The two steps are independent, so a product
 * with a null listingId and shouldTrack true is tracked but sends no basket update.
 */
private fun onCompoundCollected(
    bonusCategoryTracking: BonusCategoryTracking,
    basketStateViewModel: BasketStateViewModel,
    position: Int,
    shouldTrack: Boolean,
    compound: ProductCompound,
) {
    val listingId = compound.product.listingId
    if (listingId != null) {
        // The grid position travels with the listing id in BasketUpdateData.
        basketStateViewModel.updateBasketItem(ShopState.BasketUpdateData(listingId, position))
    }

    if (shouldTrack) {
        // Tracks the product id, current price and whether it has tiers, under the BONUS filter
        // and the promo type resolved from the product.
        bonusCategoryTracking.purchaseBonus(
            compound.product.id,
            compound.product.currentPrice,
            compound.product.hasTiers(),
            ProductFilter.BONUS,
            ProductPromoTypeResolver.resolveCatalogPromoType(compound.product)
        )
    }
}
