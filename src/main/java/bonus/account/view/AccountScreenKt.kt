/*
 * Builds the bonus account screen in Jetpack Compose. AccountScreen collects state from four view
 * models, watches subscription events, reloads data on resume, and wraps navigation and tracking
 * calls into an AccountActions value. AccountScaffold receives only plain state and callbacks and
 * chooses between a network error view and a two-pane adaptive layout. The head pane depends on
 * subscription state: a loading indicator, the member header with a logout button, or the
 * promotion teaser. The body pane holds the household teaser for subscribers and the FAQ list. A
 * one-time snackbar is shown after a successful unsubscribe event.
 */
package bonus.account.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.bonus.subscription.BonusTeaserViewModel
import app.navigation3.AppNavigator
import de.mineto.app.navigation.main.view.NavigatorActivity
import app.push.subscription.PushSubscriptionState
import app.push.subscription.SubscriptionUiState
import app.click.debounce.formatDate
import bonus.account.R
import account.AccountActions
import state.FaqState as AccountState
import account.BelreRaViewModel
import app.bonusdata.Subscription as BonusData
import bonus.VeldeDexTracker
import bonus.household.viewmodel.VeldeDexSharedViewModel
import bonus.household.viewmodel.VeldeDexState
import bonusnav.BonusNavigation
import app.teaser4.TeaserClickHandlers
import app.banner.BannerState as PromotionTeaserState
import clock.Clock as BonusTeaserTracking
import bonus.balance.ui.BonusTeaser
import bonus.balance.ui.BorderStyle as BonusTeaserVariant
import de.mineto.app.style.composable.adaptive.model.AdaptiveBackgroundImages
import de.mineto.app.style.composable.adaptive.twopane.TwoPaneAdaptiveScaffold
import de.mineto.app.style.composable.extensions.collectInLaunchedEffect
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton
import de.mineto.app.style.composable.view.loading.LoadingIndicator
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import de.mineto.app.style.composable.view.topbar.TransparentTopBar
import environment.EnvironmentUrls
import faq.FrequentlyAskedQuestions
import login.navigation.LoginGuard

@Composable
private fun BoxScope.UnsubscribedHeader(
    accountActions: AccountActions,
    teaserClickHandlers: TeaserClickHandlers,
    teaserState: PromotionTeaserState,
    modifier: Modifier = Modifier,
    widthSizeClass: WindowWidthSizeClass = currentWindowWidthSizeClass(),
) {
    // Horizontal inset shrinks as the window widens: Compact gets SM_2, Medium gets SM_4, and any
    // wider class gets NONE, so the teaser spans its pane edge to edge there.
    val horizontalSpace = when (widthSizeClass) {
        WindowWidthSizeClass.Compact -> Dimensions.Spacing.SM_2
        WindowWidthSizeClass.Medium -> Dimensions.Spacing.SM_4
        else -> Dimensions.Spacing.NONE
    }
    // Vertical inset is SM_3 for Compact and Medium and NONE otherwise. An Expanded window
    // therefore ends up with no padding on either axis.
    val verticalSpace = if (widthSizeClass == WindowWidthSizeClass.Compact || widthSizeClass == WindowWidthSizeClass.Medium) {
        Dimensions.Spacing.SM_3
    } else {
        Dimensions.Spacing.NONE
    }

    // Only the Visible teaser state is drawn. Every other state leaves the header box empty
    // instead of reserving space.
    if (teaserState is PromotionTeaserState.Visible) {
        // The teaser is pinned to the top centre of the enclosing BoxScope, which is why this
        // composable is an extension on BoxScope. Its click is routed to
        // accountActions.onQuadeTiaClick.
        BonusTeaser(
            teaserState,
            accountActions.onQuadeTiaClick,
            teaserClickHandlers,
            modifier
                .align(Alignment.TopCenter)
                .padding(horizontal = horizontalSpace, vertical = verticalSpace),
            borderStyle = BonusTeaserVariant.Default(),
        )
    }
}

/**
 * Lays out the scrollable body. Items are separated by a uniform SM_3 gap, and the top padding
 * depends on the window width class.
 */
@Composable
private fun BodyContent(
    uiState: SubscriptionUiState,
    dataState: VeldeDexState,
    accountActions: AccountActions,
    webBasedContent: AccountState,
    modifier: Modifier = Modifier,
) {
    // In the expanded two-pane layout the list starts directly at the top of its pane
    val topSpace = if (currentWindowWidthSizeClass() == WindowWidthSizeClass.Expanded) {
        Dimensions.Spacing.NONE
    } else {
        Dimensions.Spacing.SM_3
    }

    Column(
        modifier = modifier.padding(
            top = topSpace,
            bottom = Dimensions.Spacing.SM_3,
        ),
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_3),
    ) {
        // The household teaser needs an active subscription. The FAQ section below is shown in
        // every subscription state, including Loading.
        if (uiState is SubscriptionUiState.Subscribed) {
            HouseholdAccountTeaser(dataState, accountActions.onHouseholdAccountOptInClick)
        }
        FrequentlyAskedQuestions(webBasedContent)
    }
}

/**
 * Header for a subscribed member: registration date, full name, and a logout button whose width
 * follows the window size.
 */
@Composable
private fun SubscribedHeader(
    bonusData: BonusData.Subscribed,
    accountActions: AccountActions,
    modifier: Modifier = Modifier,
    widthSizeClass: WindowWidthSizeClass = currentWindowWidthSizeClass(),
) {
    // Both values are declared without initialisers, so every branch of the when below must assign
    // both of them.
    val topSpace: Dp
    val buttonModifier: Modifier
    when (widthSizeClass) {
        // Expanded and Medium share the fixed tablet button width. Only Medium adds the larger
        // SM_3 top space, while Expanded keeps SM_2 like Compact.
        WindowWidthSizeClass.Expanded -> {
            topSpace = Dimensions.Spacing.SM_2
            buttonModifier = Modifier.width(Dimensions.Size.BONUS_SUBSCRIBED_HEADER_TABLET_WIDTH)
        }

        WindowWidthSizeClass.Medium -> {
            topSpace = Dimensions.Spacing.SM_3
            buttonModifier = Modifier.width(Dimensions.Size.BONUS_SUBSCRIBED_HEADER_TABLET_WIDTH)
        }

        else -> {
            topSpace = Dimensions.Spacing.SM_2
            // Compact windows (the else branch) stretch the button across the full padded column
            // width.
            buttonModifier = Modifier.fillMaxWidth()
        }
    }

    Column(
        modifier = modifier.padding(
            start = Dimensions.Spacing.SM_2,
            top = topSpace,
            end = Dimensions.Spacing.SM_2,
            bottom = Dimensions.Spacing.SM_2,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The localized string serves as the format pattern, and the formatted registration date
        // is substituted into it.
        Text(
            text = String.format(
                stringResource(R.string.bonus_account_registration_date),
                bonusData.registrationDate.formatDate(),
            ),
            style = Body.B3.regular.copy(
                color = AppColors.bonus,
                fontWeight = FontWeight.Bold,
            ),
        )
        VerticalSpacer(Dimensions.Spacing.SM_0_5)

        // First and last name are joined with a single space. If either part is empty, the text
        // keeps a leading or trailing space.
        Text(
            text = "${bonusData.firstName} ${bonusData.lastName}",
            style = Headline.H3.mato,
        )
        VerticalSpacer(Dimensions.Spacing.SM_3)

        // Logout triggers onBonusOptOutClick, which AccountScreen wires to the bonus navigation's
        // logout.
        SecondaryButton(
            stringResource(R.string.bonus_account_logout),
            accountActions.onBonusOptOutClick,
            buttonModifier,
        )
    }
}

/**
 * Stateless scaffold that maps the already-collected states to the layout. It owns only the
 * snackbar host state and the background image set.
 */
@Composable
private fun AccountScaffold(
    accountActions: AccountActions,
    teaserClickHandlers: TeaserClickHandlers,
    teaserState: PromotionTeaserState,
    uiState: SubscriptionUiState,
    veldeDexState: VeldeDexState,
    webBasedContent: AccountState,
    showOptInResultSnackbar: Boolean,
    modifier: Modifier = Modifier,
) {
    // The host state is remembered so that a snackbar in progress survives recompositions of this
    // scaffold.
    val snackbarHostState = remember { SnackbarHostState() }
    // Remembering the image set means it is created once per composition instead of on every
    // recomposition.
    val images = remember {
        AdaptiveBackgroundImages(
            R.drawable.bonus_account_background_phone,
            R.drawable.bonus_account_background_landscape,
            R.drawable.bonus_account_background_tablet,
        )
    }

    AppTheme {
        // A failed FAQ load or a household error replaces the whole layout with the network error
        // view. Either failure alone is enough.
        if (webBasedContent !is AccountState.Failed && veldeDexState !is VeldeDexState.ErrorState) {
            TwoPaneAdaptiveScaffold(
                containerColor = AppColors.bonusBackground,
                headPane = {
                    when (uiState) {
                        is SubscriptionUiState.Loading ->
                            LoadingIndicator(Modifier.padding(Dimensions.Spacing.SM_3))

                        is SubscriptionUiState.Subscribed ->
                            SubscribedHeader(uiState.accountData, accountActions)

                        is SubscriptionUiState.Unsubscribed ->
                            UnsubscribedHeader(accountActions, teaserClickHandlers, teaserState)
                    }
                },
                bodyPane = {
                    item {
                        BodyContent(uiState, veldeDexState, accountActions, webBasedContent)
                    }
                },
                modifier = modifier,
                backgroundImages = images,
                topBar = {
                    TransparentTopBar(
                        stringResource(R.string.bonus_account_title),
                        accountActions.onNavigationBackClick,
                        Modifier.statusBarsPadding(),
                    )
                },
                snackbarHost = {
                    SnackbarHost(snackbarHostState, Modifier.navigationBarsPadding())
                },
            )
            // The snackbar block is active only while the flag is true. LaunchedEffect is keyed on
            // Unit, so it starts once each time this block enters composition, not on every
            // recomposition.
            if (showOptInResultSnackbar) {
                // The message is resolved here because stringResource is composable and cannot be
                // called inside the coroutine below.
                val message = stringResource(R.string.bonus_account_opt_in_result)
                LaunchedEffect(Unit) {
                    snackbarHostState.showSnackbar(
                        message = message,
                        duration = SnackbarDuration.Short,
                    )
                }
            }
        } else {
            // The error view gets the same actions, which give it access to the back and retry
            // callbacks.
            AccountNetworkError(modifier, accountActions)
        }
    }
}

/**
 * Entry point that wires view models, navigation and tracking to the stateless scaffold.
 */
@Composable
fun AccountScreen(
    navigation: AppNavigator,
    subscriptionViewModel: BonusSubscriptionSharedViewModel,
    solsaNiaViewModel: LoginGuard,
    veldeDexViewModel: VeldeDexSharedViewModel,
    belreRaViewModel: BelreRaViewModel,
    bonusTeaserTracking: BonusTeaserTracking,
    bonusTeaserSharedViewModel: BonusTeaserViewModel,
    veldeDexTracking: VeldeDexTracker,
    environmentUrls: EnvironmentUrls,
    modifier: Modifier = Modifier,
) {
    val resources = LocalView.current.resources
    // The safe cast yields null when the view's context is not a NavigatorActivity. In that case
    // the drawer reset on resume is skipped.
    val navigatorActivity = LocalView.current.context as? NavigatorActivity
    // Subscription and teaser state use plain collectAsState and keep collecting while composed.
    // Household and FAQ state use the lifecycle-aware variant, which collects only while the
    // lifecycle is at least started.
    val uiState by subscriptionViewModel.state.collectAsState()
    val veldeDexState by veldeDexViewModel.state.collectAsStateWithLifecycle()
    val webContent by belreRaViewModel.state.collectAsStateWithLifecycle()
    val teaserState by bonusTeaserSharedViewModel.state.collectAsState()
    // The flag is remembered across recompositions and starts out false.
    var showOptInResultSnackbar by remember { mutableStateOf(false) }

    // Among subscription events, only UnsubscribedSuccessfully has an effect: it sets the flag
    // that shows the snackbar. All other events are ignored.
    subscriptionViewModel.events.collectInLaunchedEffect { event ->
        when (event) {
            is PushSubscriptionState.UnsubscribedSuccessfully -> showOptInResultSnackbar = true
            else -> Unit
        }
    }

    // Re-checks the login and reloads household and FAQ data whenever the screen resumes
    ListenToLifecycleEvents(onResume = {
        navigatorActivity?.resetDrawerState()
        solsaNiaViewModel.checkLogin(navigation, destinationId = BonusNavigation.balanceDestination())
        veldeDexViewModel.load(veldeDexTracking::trackVeldeDexView)
        belreRaViewModel.launchLoadData()
    })

    // The teaser is fetched once when the screen enters composition, not on every resume like the
    // other data.
    LaunchedEffect(Unit) {
        bonusTeaserSharedViewModel.fetchBonusTeaser()
    }
    // A new AccountActions is created on each recomposition from method references and lambdas
    // over the current navigation and view models.
    val accountActions = AccountActions(
        navigation::navigateBack,
        navigation.getBonusNavigation()::landing,
        navigation.getBonusNavigation()::logout,
        { veldeDex ->
            veldeDexTracking.trackVeldeDexClick(veldeDex)
            // Opens the households URL from the environment, using the account title resource,
            // after tracking the click for the given household item.
            navigation.openResourceUrl(
                resources,
                R.string.bonus_account_title,
                environmentUrls.householdsUrl(),
                true,
            )
        },
        {
            // This retry lambda reloads household and FAQ data. Unlike the resume path, it calls
            // load without the view-tracking callback, so a retry records no view event.
            veldeDexViewModel.load()
            belreRaViewModel.launchLoadData()
        },
    )

    // Teaser view and click tracking are bound to their bonus-account variants here. The scaffold
    // itself stays free of tracking dependencies.
    AccountScaffold(
        accountActions = accountActions,
        teaserClickHandlers = TeaserClickHandlers(
            bonusTeaserTracking::onViewFromBonusAccount,
            bonusTeaserTracking::onClickFromBonusAccount,
        ),
        teaserState = teaserState,
        uiState = uiState,
        veldeDexState = veldeDexState,
        webBasedContent = webContent,
        showOptInResultSnackbar = showOptInResultSnackbar,
        modifier = modifier,
    )
}
