/*
 * Builds a two-tab purchases screen whose first tab shows the zenbeVio (eBon) content and whose
 * second tab shows orders. PurchasesScreen turns the requested tab into a pager index and bundles
 * the view model calls, navigation and tracking into one PurchasesActions object. It then hands
 * everything to PurchasesScreenContent. That composable draws a scaffold with the toolbar and a
 * tabbed pager, and it reports each visible tab to the matching tracker.
 */
package app.purchases.toolbar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.navigation.main.BaseNavActivity
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.view.pager.HorizontalPagerWithTabBar
import app.zenbevio.view.ZenbevioScreen
import app.zenbevio.ZenbevioActions
import app.zenbevio.ZenbevioViewModel
import tracking.EbonTracker
import kotlinx.collections.immutable.persistentListOf
import app.logging2.Logger2
import app.navigation3.AppNavigator
import app.navigation3.LegalDocument
import orders.overview.view.OrdersScreen
import orders2.OrdersNavigator
import orders.state.OrdersActions
import orders.state.OrdersViewModel
import tracking.OrdersTracking
import app.purchases.actions.PurchasesActions
import push.PushNotificationAttributesProvider
import app.topics.model.BatchPushTopic
import resources.R

/**
 * Entry composable that only wires callbacks: each click or error lambda either calls a view
 * model, navigates through AppNavigator, or does both and also fires an eBon tracking event.
 */
@Composable
fun PurchasesScreen(
    zenbevioViewModel: ZenbevioViewModel,
    ordersViewModel: OrdersViewModel,
    ordersTracking: OrdersTracking,
    ebonTracking: EbonTracker,
    navController: NavController,
    initialTab: OrdersNavigator.OrderTab,
    pushNotificationAttributesProvider: PushNotificationAttributesProvider,
) {
    // The navigator is built only when a callback first reads it; the lazy delegate is not
    // remembered, so each recomposition starts with a fresh one.
    val viewModel by lazy { AppNavigator(navController) }
    // Despite its name this holds the current Resources, not a Context, and that Resources object
    // is what openTarget and navigateToOrderDetail receive.
    val context = LocalContext.current.resources
    // Runs BaseNavActivity.navigateUpAction every time the lifecycle reaches resume, not only on
    // the first display.
    ListenToLifecycleEvents(onResume = {
        BaseNavActivity.navigateUpAction.invoke()
    })

    // Must match the order of tabTitles and the pager's page branches: index 0 is zenbeVio and index
    // 1 is orders.
    val tabIndex = when(initialTab) {
        // The when is used as a value and has no else branch, so a new OrderTab entry will not
        // compile until it is given an index here.
        OrdersNavigator.OrderTab.ZENBEVIO -> 0
        OrdersNavigator.OrderTab.ORDERS -> 1
    }

    // The theme wraps the whole content, so the toolbar and both tab screens share the same
    // styling.
    AppTheme {
        PurchasesScreenContent(
            zenbevioViewModel = zenbevioViewModel,
            ordersViewModel = ordersViewModel,
            initialTabIndex = tabIndex,
            actions = PurchasesActions(
                onNavigationBackClick = { viewModel.navigateBack() },
                onToolbarNotificationActionClick = {
                    viewModel.authPage.navigateToTopic(BatchPushTopic.BATCH_TOPIC_MY_PURCHASES)
                },
                zenbevioActions = ZenbevioActions(
                    onEbonClick = { ebon, position ->
                        zenbevioViewModel.selectEbon(ebon, position)
                        ebonTracking.trackInvoiceDownload()
                    },
                    onEbonSwipe = { TODO("AN-4840: List of zenbevio") },
                    onZenbevioDeleteClick = zenbevioViewModel::onDeleteZenbevio,
                    onZenbevioDeactivateClick = { optIn ->
                        zenbevioViewModel.setOptIn(optIn)
                        ebonTracking.trackStopEbon()
                    },
                    onError = { zenbevioViewModel.refreshSubscription() },
                    unsubscribedActions = ZenbevioActions.ZenbevioUnsubscribedActions(
                        onLoginClick = {
                            zenbevioViewModel.registerForEbon()
                            ebonTracking.trackStartEbon()
                        },
                        onParticipationConditionsClick = {
                            viewModel.openTarget(context, LegalDocument.TermsOfUse)
                        },
                        onPrivacyPolicyClick = {
                            viewModel.openTarget(context, LegalDocument.Privacy)
                        },
                    )
                ),
                ordersActions = OrdersActions(
                    reloadData = { ordersViewModel.refresh() },
                    openOrderActions = OrdersActions.OpenOrderActions(
                        // A tap on an open order (OpenOrderItem reports it as onClick) opens its details.
                        onClick = { orderId ->
                            viewModel.contactPage.navigateToOrderDetail(context, orderId)
                        },
                        onOrderModifyClick = {},
                    ),
                    onClosedOrderClick = { order ->
                        viewModel.contactPage.navigateToOrderDetail(context, order.id)
                    },
                    onError = {},
                    emptyListButtonClick = {
                        viewModel.reportPage.openFeatureDestination()
                    }
                )
            ),
            ordersTracking = ordersTracking,
            ebonTracking = ebonTracking,
            pushNotificationAttributesProvider = pushNotificationAttributesProvider,
        )
    }
}

/**
 * Renders the screen from ready-made actions; it decides nothing about navigation itself and only
 * picks tracking events and the page to draw.
 */
@Composable
private fun PurchasesScreenContent(
    zenbevioViewModel: ZenbevioViewModel,
    ordersViewModel: OrdersViewModel,
    initialTabIndex: Int,
    actions: PurchasesActions,
    ordersTracking: OrdersTracking,
    ebonTracking: EbonTracker,
    pushNotificationAttributesProvider: PushNotificationAttributesProvider,
    modifier: Modifier = Modifier,
) {
    // The size of this list sets the pager's page count, so a new tab needs both a title here and
    // a page branch below.
    val tabTitles = persistentListOf(
        stringResource(R.string.purchases_tab_zenbevio),
        stringResource(R.string.purchases_tab_orders),
    )
    // initialPage only takes effect when the pager state is first created; a later change of
    // initialTabIndex does not move an existing pager.
    val pagerState = rememberPagerState(initialPage = initialTabIndex, pageCount = { tabTitles.size })
    // This scope is handed to the pager with the tab bar, which runs its coroutine work in it.
    val scope = rememberCoroutineScope()
    // This value is nullable, and a null value makes the tracking effect below skip the zenbeVio
    // page.
    val ebonActivated = zenbevioViewModel.isEbonActivated.collectAsState().value

    // Tracks the visible tab whenever the page or the eBon activation state changes
    LaunchedEffect(pagerState.currentPage, ebonActivated) {
        // Example: on page 0 a null value tracks nothing, and when it turns true the effect
        // restarts and calls trackOrderHistory. On page 1 a change of ebonActivated also restarts
        // the effect, so trackOrdersPage fires again.
        when (pagerState.currentPage) {
            0 -> when (ebonActivated) {
                true -> ebonTracking.trackOrderHistory()
                false -> ebonTracking.trackOrderHistoryRegistration()
                null -> Unit
            }
            1 -> ordersTracking.trackOrdersPage()
        }
    }

    // The toolbar receives the whole PurchasesActions, from which it uses the back and
    // notification callbacks.
    Scaffold(
        modifier = modifier,
        topBar = {
            PurchasesToolbar(actions)
        },
        containerColor = AppColors.background,
    ) { paddingValues ->
        HorizontalPagerWithTabBar(
            scope,
            pagerState,
            tabTitles,
            Modifier.padding(paddingValues),
        ) { page ->
            when (page) {
                // Both page screens get their view model directly, so their state comes from the
                // view model and not from this composable.
                0 -> ZenbevioScreen(zenbevioViewModel, actions.zenbevioActions)
                1 -> OrdersScreen(ordersViewModel, actions.ordersActions, pushNotificationAttributesProvider)
                else -> {
                    // The exception is only created to be attached to the debug log entry; it is
                    // never thrown, so an unexpected index does not crash the screen.
                    Logger2.logDebug(
                        "No tab available for index $page",
                        IllegalArgumentException("No tab available for index $page"),
                        "PurchasesScreenContent",
                    )
                    // Any page index without its own screen falls back to the zenbeVio page, so the
                    // pager never shows an empty page.
                    ZenbevioScreen(zenbevioViewModel, actions.zenbevioActions)
                }
            }
        }
    }
}
