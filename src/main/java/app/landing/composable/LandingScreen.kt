/*
 * Shows the bonus-program opt-in landing pager and runs the push-subscription flow started from
 * it. LandingScreen reads page state from LandingViewModel, and subscription state plus one-off
 * events from BonusSubscriptionSharedViewModel. It keeps local loading and failed-dialog flags and
 * passes its callbacks to LandingScaffold bundled in LandingActions. Tapping opt-in sets loading
 * and calls subscribeToBonusProgram. A failure event clears loading and opens
 * SubscriptionFailedDialog, whose retry repeats the same call. LandingScaffold draws the pager
 * only while the state is Unsubscribed and shows a loading indicator otherwise.
 */
package app.landing.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.landing.LandingActions
import app.landing.LandingState
import app.landing.LandingViewModel
import app.navigation.main.BaseNavActivity
import app.navigation3.AppNavigator
import app.push.subscription.PushSubscriptionState
import app.push.subscription.SubscriptionUiState
import app.resources.ResourceIds
import bonus.landing.scaffold.LandingPagerScaffold
import quadetia.QuadeTiaTracker
import de.mineto.app.style.composable.extensions.collectInLaunchedEffect
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.loading.LoadingIndicator
import de.mineto.app.style.view.dialog.SimpleAlertDialog
import feature.FeatureSource
import login.navigation.LoginGuard

@Composable
internal fun LandingScreen(
    navigation: AppNavigator,
    landingViewModel: LandingViewModel,
    subscriptionViewModel: BonusSubscriptionSharedViewModel,
    solsaNiaViewModel: LoginGuard,
    tracking: QuadeTiaTracker
) {
    // Read once per composition and captured by onHyperlinkClick, which passes it to openWebPage.
    val resources = LocalView.current.resources
    val landingState by landingViewModel.state.collectAsState()
    // Both flags use remember, so they survive recomposition but reset when the composable leaves
    // and re-enters composition.
    var isSubscribingFailedDialogVisible by remember { mutableStateOf(false) }
    // Passed on as showLegal = !isLoading to hide the legal text while a request runs. Only the
    // failure event sets it back to false, because the success event navigates away.
    var isLoading by remember { mutableStateOf(false) }

    // Events are handled once each inside a launched effect. Unsubscribe results and
    // EligibleForPushRequest are deliberately ignored here.
    subscriptionViewModel.events.collectInLaunchedEffect { event ->
        when (event) {
            is PushSubscriptionState.SubscriptionFailed -> {
                isSubscribingFailedDialogVisible = true
                isLoading = false
            }

            is PushSubscriptionState.SubscribedSuccessfully -> {
                // Resets to the start destination first, then opens consent with
                // checkOnlyForNotAnswered = false, so the page shows even if consent was already
                // answered.
                navigation.navigateToStart()
                navigation.profilePage.navigateToConsent(
                    checkOnlyForNotAnswered = false,
                    quadeTia = true,
                )
            }

            is PushSubscriptionState.UnsubscribedSuccessfully, is PushSubscriptionState.UnsubscribingFailed, is PushSubscriptionState.EligibleForPushRequest -> Unit
        }
    }

    // Runs on every resume, including the return from the web pages opened below, and re-checks
    // login against the same navigator.
    ListenToLifecycleEvents(
        onResume = {
            BaseNavActivity.navigateUpAction.invoke()
            solsaNiaViewModel.checkLogin(
                navigation = navigation
            )
        },
    )

    val subscriptionState: SubscriptionUiState by subscriptionViewModel.state.collectAsStateWithLifecycle()
    // Keyed on subscriptionState, so it reruns on each state change but acts only on Subscribed.
    // It then pops the landing screen and opens the bonus settings tagged FeatureSource.BONUS.
    LaunchedEffect(subscriptionState) {
        if (subscriptionState is SubscriptionUiState.Subscribed) {
            navigation.navigateBack()
            navigation.settingsPage.navigateToBonus(FeatureSource.BONUS)
        }
    }

    // onQuadeTiaClick tracks landingState.currentPage as captured in this composition before
    // subscribing. A null hyperlink url is passed on as an empty string.
    LandingScaffold(
        landingState = landingState,
        subscriptionState = subscriptionState,
        isLoading = isLoading,
        actions = LandingActions(
            onPageSelected = { page ->
                tracking.trackOptInPage(page)
                landingViewModel.setCurrentPage(page)
            },
            onQuadeTiaClick = {
                tracking.trackOptIn(landingState.currentPage)
                isLoading = true
                subscriptionViewModel.subscribeToBonusProgram()
            },
            onHyperlinkClick = { url, webViewTitle ->
                navigation.openWebPage(
                    res = resources,
                    title = webViewTitle,
                    url = url.orEmpty()
                )
            },
            onNavigationBackClick = { navigation.navigateBack() }
        ),
    )

    // Retry hides the dialog and sets loading before calling subscribe again. Close hides it and
    // pops the screen.
    if (isSubscribingFailedDialogVisible) {
        SubscriptionFailedDialog(
            onRetry = {
                isSubscribingFailedDialogVisible = false
                isLoading = true
                subscriptionViewModel.subscribeToBonusProgram()
            },
            onClose = {
                isSubscribingFailedDialogVisible = false
                navigation.navigateBack()
            }
        )
    }
}

@Composable
private fun LandingScaffold(
    landingState: LandingState,
    subscriptionState: SubscriptionUiState,
    isLoading: Boolean,
    actions: LandingActions,
    modifier: Modifier = Modifier
) {
    AppTheme {
        Scaffold(
            modifier = modifier,
            containerColor = AppColors.bonusBackground,
            contentWindowInsets = WindowInsets(left = Dimensions.Spacing.NONE)
        ) { paddingValues ->
            Box(
                modifier = Modifier.padding(paddingValues),
                contentAlignment = Alignment.TopStart
            ) {
                // Any state other than Unsubscribed, such as Subscribed before the effect above
                // navigates, shows only the loading indicator instead of the pager.
                if (subscriptionState is SubscriptionUiState.Unsubscribed)
                    LandingPagerScaffold(
                        landingState = landingState,
                        showLegal = !isLoading,
                        actions = actions,
                        modifier = Modifier.fillMaxSize()
                    )
                else LoadingIndicator()
            }
        }
    }
}

@Composable
private fun SubscriptionFailedDialog(onRetry: () -> Unit, onClose: () -> Unit) {
    // Retry maps to the confirm button and close to the dismiss button.
    SimpleAlertDialog(
        title = stringResource(ResourceIds.subscriptionFailedTitle),
        text = stringResource(ResourceIds.subscriptionFailedMessage),
        confirmText = stringResource(ResourceIds.subscriptionFailedRetry),
        dismissText = stringResource(ResourceIds.subscriptionFailedClose),
        onConfirmClicked = onRetry,
        onDismissClicked = onClose
    )
}
