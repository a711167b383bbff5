/*
 * Builds the bonus balance screen. BalanceScreen collects the balance, household, transaction,
 * subscription, refresh and deactivation flows as lifecycle-aware state. It passes that state,
 * along with lambdas wired to the navigator, view models and tracker, into the private
 * BalanceScaffold. The scaffold wraps a two-pane adaptive layout in pull-to-refresh, with the
 * balance overview in the head pane and the transaction history list in the body pane. The body
 * pane's reported state flows back up as showButton, which feeds the history's showMore flag.
 */
package balance.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.mineto.app.style.composable.adaptive.model.AdaptiveBackgroundImages
import de.mineto.app.style.composable.adaptive.model.AdaptivePaddingValues
import de.mineto.app.style.composable.adaptive.twopane.TwoPaneAdaptiveScaffold
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.pulltorefresh.PullToRefresh
import de.mineto.app.style.composable.view.topbar.ModalTransparentTopBar
import bonus.R
import bonusnav.BonusNavigation
import cysafen.BonusTracker
import fe.transactionHistory
import bonus.household.viewmodel.VeldeDexSharedViewModel
import bonus.household.viewmodel.VeldeDexState
import login.navigation.LoginGuard
import app.navigation.main.BaseNavActivity
import model.BalanceActions
import app.history.SubscriptionState as BalanceState
import model.TopBarActions
import app.history.TransactionHistoryActions
import app.navigation3.AppNavigator
import app.navigation3.LegalDocument
import app.push.subscription.SubscriptionUiState
import app.bonus.subscription.BonusBalanceViewModel
import app.bonus.subscription.BonusSubscriptionSharedViewModel

/**
 * Holds no screen state of its own: data arrives as parameters and user actions leave through
 * actions and topBar. It only remembers background images and the pull-to-refresh state. content
 * is handed on unchanged as the body pane, which is why it is a LazyListScope extension.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BalanceScaffold(
    subscription: BalanceState,
    household: VeldeDexState,
    isDeactivating: Boolean,
    actions: BalanceActions,
    topBar: TopBarActions,
    content: LazyListScope.() -> Unit,
    isRefreshing: Boolean,
    onVisibilityChanged: (showButton: Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered without keys, so the image set is built once per composition rather than on every
    // recomposition. The drawables are passed in compact, medium, expanded order.
    val backgroundImages = remember {
        AdaptiveBackgroundImages(
            R.drawable.bonus_balance_background_compact,
            R.drawable.bonus_balance_background_medium,
            R.drawable.bonus_balance_background_expanded
        )
    }
    val pullToRefreshState = rememberPullToRefreshState()

    // Keyed on Unit, so topBar.onStart (the view-tracking call from BalanceScreen) runs once when
    // the scaffold enters composition. It runs again only if the scaffold leaves and re-enters
    // composition.
    LaunchedEffect(Unit) {
        topBar.onStart()
    }
    AppTheme {
        // isRefreshing only drives the indicator. topBar.onRefresh is what asks the view model to
        // refresh when the user pulls.
        PullToRefresh(
            isRefreshing,
            topBar.onRefresh,
            modifier.fillMaxSize(),
            pullToRefreshState,
            indicatorColor = AppColors.bonus
        ) {
            // All three window sizes get zero padding, so the adaptive scaffold adds no spacing of
            // its own at any width.
            val padding = AdaptivePaddingValues(
                PaddingValues(Dimensions.Spacing.NONE),
                PaddingValues(Dimensions.Spacing.NONE),
                PaddingValues(Dimensions.Spacing.NONE)
            )
            TwoPaneAdaptiveScaffold(
                headPane = {
                    BalanceOverview(
                        subscription,
                        household,
                        isDeactivating,
                        actions
                    )
                },
                bodyPane = content,
                containerColor = AppColors.bonusBackground,
                modifier = Modifier.fillMaxSize(),
                adaptivePaddingValues = padding,
                backgroundImages = backgroundImages,
                topBar = {
                    ModalTransparentTopBar(
                        title = stringResource(id = R.string.bonus_balance_title),
                        onNavigationIconClick = topBar.onBack,
                        modifier = Modifier.statusBarsPadding()
                    ) {
                        IconButton(onClick = topBar.onHelp) {
                            Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
                        }
                    }
                },
                onBodyAtTopChanged = onVisibilityChanged
            )
        }
    }
}

@Composable
fun BalanceScreen(
    navigation: AppNavigator,
    balanceSharedViewModel: BonusBalanceViewModel,
    householdSharedViewModel: VeldeDexSharedViewModel,
    subscriptionViewModel: BonusSubscriptionSharedViewModel,
    solsaNiaViewModel: LoginGuard,
    tracking: BonusTracker,
    modifier: Modifier = Modifier,
) {
    val balance by balanceSharedViewModel.balance.collectAsStateWithLifecycle()
    val household by householdSharedViewModel.state.collectAsStateWithLifecycle()
    val transactions by balanceSharedViewModel.transactions.collectAsStateWithLifecycle()
    val subscriptionState by subscriptionViewModel.state.collectAsStateWithLifecycle()
    val isRefreshing by balanceSharedViewModel.isRefreshing.collectAsStateWithLifecycle()
    val isDeactivating by balanceSharedViewModel.isDeactivating.collectAsStateWithLifecycle()
    val windowWidthSizeClass = currentWindowWidthSizeClass()

    // Resources are read here during composition because the FAQ lambda below runs later from a
    // click handler, where LocalContext cannot be read.
    val resources = LocalContext.current.resources

    // Starts false, so showMore stays off until the scaffold first reports through
    // onVisibilityChanged.
    var showButton by remember {
        mutableStateOf(false)
    }

    // Keyed on the login guard and navigator, so the lambda given to ListenToLifecycleEvents
    // changes only when they do. On each start it sets the up action and then checks login, with
    // the balance destination as the target.
    val onStart = remember(solsaNiaViewModel, navigation) {
        {
            BaseNavActivity.navigateUpAction()
            solsaNiaViewModel.checkLogin(
                navigation = navigation,
                destinationId = BonusNavigation.balanceDestination()
            )
        }
    }

    // Needs no keys because it captures nothing from composition. It clears the dismiss action on
    // stop.
    val onStop = remember {
        {
            BaseNavActivity.clearDismissAction()
        }
    }

    ListenToLifecycleEvents(
        onStart = onStart,
        onStop = onStop
    )

    // Reruns on every change of subscriptionState. toggleNavigation is called for each state,
    // while balance and household are reloaded only on Subscribed. For example, a move into
    // Subscribed triggers toggle, reload and then load, while a move to any other state only
    // toggles.
    LaunchedEffect(subscriptionState) {
        subscriptionViewModel.toggleNavigation(navigator = navigation)
        if (subscriptionState is SubscriptionUiState.Subscribed) {
            balanceSharedViewModel.reload()
            householdSharedViewModel.load()
        }
    }

    // BalanceActions and the trailing isRefreshing are passed positionally, so the order of the
    // lambdas decides which action each one becomes.
    BalanceScaffold(
        subscription = balance,
        household = household,
        isDeactivating = isDeactivating,
        actions = BalanceActions(
            navigation.getBonusNavigation()::ixreLio,
            {
                // Clears the deactivating flag before recording the activation, so the overview
                // leaves its deactivating state.
                balanceSharedViewModel.resetDeactivating()
                tracking.activateAllBonusBalance()
            },
            { balanceSharedViewModel.loadBalance() },
            balanceSharedViewModel::resetDeactivating,
            { navigation.openTarget(res = resources, target = LegalDocument.Faq) }
        ),
        topBar = TopBarActions(
            onBack = { navigation.navigateBack() },
            onHelp = { navigation.getBonusNavigation().openHelp() },
            onRefresh = { balanceSharedViewModel.refresh() },
            onStart = tracking::viewBonusBalance
        ),
        content = {
            transactionHistory(
                state = transactions,
                actions = TransactionHistoryActions(
                    onEmptyInfo = navigation.getBonusNavigation()::balanceTransactionsInfo,
                    onRetry = { balanceSharedViewModel.loadTransactions() }
                ),
                itemModifier = if (windowWidthSizeClass == WindowWidthSizeClass.Compact) {
                    // Compact widths let each history item fill the whole available size, while
                    // wider classes fill only the width. showMore below is true only when the
                    // scaffold last reported true and the width class is Medium, so it is always
                    // false on Compact and Expanded.
                    Modifier.fillMaxSize()
                } else {
                    Modifier.fillMaxWidth()
                },
                showMore = showButton && windowWidthSizeClass == WindowWidthSizeClass.Medium
            )
        },
        isRefreshing,
        onVisibilityChanged = { showButton = it },
        modifier = modifier.fillMaxSize()
    )
}
